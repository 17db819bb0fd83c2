package com.peldenia.android_apps.keeper.settings

/**
 * Defines the behavior of the settings storage
 */
interface SettingsInterface {
    /**
     * How settings data is stored
     */
    enum class Options {
        /**
         * Values that are saved using this option will be stored unencrypted (cleartext)
         */
        PLAINTEXT,

        /**
         * Values saved using this option will be stored in an encrypted form
         */
        ENCRYPT
    }

    /**
     * The method retrieves string setting data
     * @param settingName Name of setting
     * @return Value of setting as a String
     */
    fun getString(settingName: String): String

    /**
     * @param settingName Name of setting
     * @param defaultValue What value the method should return in case the setting isn't found
     * @return Value of setting, or defaultValue if it isn't found
     */
    fun getString(settingName: String, defaultValue: String): String

    /**
     * The method retrieves long setting data
     * @param settingName Name of setting
     * @return Value of setting as a long
     */
    fun getLong(settingName: String): Long

    /**
     * The method retrieves long setting data
     * @param settingName Name of setting
     * @param defaultValue What value the method should return in case the setting isn't found
     * @return Value of setting as a long, or defaultValue if it isn't found
     */
    fun getLong(settingName: String, defaultValue: Long): Long

    /**
     * The method retrieves boolean setting data
     * @param settingName Name of setting
     * @return Value of setting as a boolean
     */
    fun getBoolean(settingName: String): Boolean

    /**
     * The method retrieves boolean setting data
     * @param settingName Name of setting
     * @param defaultValue What value the method should return in case the setting isn't found
     * @return Value of setting as a boolean, or defaultValue if it isn't found
     */
    fun getBoolean(settingName: String, defaultValue: Boolean): Boolean

    /**
     * The method retrieves integer setting data
     * @param settingName Name of setting
     * @return Value of setting as an integer
     */
    fun getInt(settingName: String): Int

    /**
     * The method retrieves integer setting data
     * @param settingName Name of setting
     * @param defaultValue What value the method should return in case the setting isn't found
     * @return Value of setting as an integer, or defaultValue if it isn't found
     */
    fun getInt(settingName: String, defaultValue: Int): Int

    /**
     * The method retrieves ByteArray setting data
     * @param settingName Name of setting
     * @return ByteArray data of setting
     */
    fun getByteArray(settingName: String): ByteArray

    /**
     * The method saves string setting data
     * @param settingName Name of setting
     * @param value Value of setting to save
     * @return true if succeeded, false if failed
     */
    fun save(settingName: String, value: String): Boolean

    /**
     * The method saves string setting data
     * @param settingName Name of setting
     * @param value Value of setting to save
     * @param options Whether to store the value encrypted or in plaintext
     * @return true if succeeded, false if failed
     */
    fun save(settingName: String, value: String, options: Options): Boolean

    /**
     * The method saves long setting data
     * @param settingName Name of setting
     * @param value Value of setting to save
     * @return true if succeeded, false if failed
     */
    fun save(settingName: String, value: Long): Boolean

    /**
     * The method saves integer setting data
     * @param settingName Name of setting
     * @param value Value of setting to save
     * @return true if succeeded, false if failed
     */
    fun save(settingName: String, value: Int): Boolean

    /**
     * The method saves boolean setting data
     * @param settingName Name of setting
     * @param value Value of setting to save
     * @return true if succeeded, false if failed
     */
    fun save(settingName: String, value: Boolean): Boolean

    /**
     * The method saves ByteArray setting data
     * @param settingName Name of setting
     * @param value Value of setting to save
     * @return true if succeeded, false if failed
     */
    fun save(settingName: String, value: ByteArray): Boolean

    /**
     * The method saves ByteArray setting data
     * @param settingName Name of setting
     * @param value Value of setting to save
     * @param options Whether to store the value encrypted or in plaintext
     * @return true if succeeded, false if failed
     */
    fun save(settingName: String, value: ByteArray, options: Options): Boolean

    /**
     * The method saves encrypted setting data
     * @param settingName Name of setting
     * @param value Data to encrypt and save as setting value
     * @param cipherId Id of the cipher to use
     * @return true if succeeded, false if failed
     */
    fun saveEncryptedData(settingName: String, value: ByteArray, cipherId: Int): Boolean

    /**
     * The method clears the value of the given setting
     * @param settingName Name of setting
     * @return true if succeeded, false if failed
     */
    fun clear(settingName: String) : Boolean

    /**
     * Checks if the given setting is encrypted
     * @param settingName Name of setting
     * @return true if encrypted, false if not
     */
    fun isSettingEncrypted(settingName: String) : Boolean
}

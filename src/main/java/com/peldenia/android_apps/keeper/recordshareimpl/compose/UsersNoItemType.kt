package com.peldenia.android_apps.keeper.recordshareimpl.compose

/**
 * Default content type for user items: every item has a null content type.
 */
object UsersNoItemType : (Any?) -> Nothing? {
    /**
     * Nothing? lets this object stand in for an (AccessorState) -> Any? function.
     */
    override fun invoke(item: Any?): Nothing? = null
}

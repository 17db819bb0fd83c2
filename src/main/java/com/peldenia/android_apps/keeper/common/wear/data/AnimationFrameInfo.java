package com.peldenia.android_apps.keeper.common.wear.data;

/**
 * Class to hold info about animation frames
 */
public enum AnimationFrameInfo {

    /**
     * 30 frames starting at 1. Each filename is "orange_" plus the number formatted with "%01d".
     * For example, 7 gives "orange_7" and 12 gives "orange_12", with no zero padding.
     */
    PasscodeCountdown(30, 1, "orange_", "%01d");

    private int mNumToDownload;
    private int mDownloadStartNum;
    private String mFilenamePattern;
    private String mDigitFormat;


    /**
     * Creates animation info
     * @param numToDownload total number of frames in the animation
     * @param downloadStartNum downloads filenames starting from this number (like a for loop)
     * @param filenamePattern ex. orange_010
     * @param digitFormat ex. %02d
     */
    AnimationFrameInfo(int numToDownload, int downloadStartNum, String filenamePattern, String digitFormat) {
        // Being an enum, this value can go into intent extras and Bundles as a Serializable.
        mNumToDownload = numToDownload;
        mDownloadStartNum = downloadStartNum;
        mFilenamePattern = filenamePattern;
        mDigitFormat = digitFormat;
    }

    public int getNumToDownload() {
        return mNumToDownload;
    }

    public int getDownloadStartNum() {
        return mDownloadStartNum;
    }

    public String getFilenamePattern() {
        return mFilenamePattern;
    }

    public String getDigitFormat() {
        return mDigitFormat;
    }
}

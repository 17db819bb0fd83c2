/*
 * Maps a left or right direction to a rotation angle in degrees.
 */
package com.peldenia.android_apps.keeper;

public enum  Rotation {

    Left(180),
    Right(0);

    private int degrees;
    Rotation(int degrees){
        this.degrees = degrees;
    }

    public int getDegrees(){
        return degrees;
    }
}

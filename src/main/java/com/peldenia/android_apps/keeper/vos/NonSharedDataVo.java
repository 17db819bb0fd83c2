/*
 * Plain mutable holder pairing a record UID string with a data string; both fields start null and
 * are read and written only through the accessors.
 */
package com.peldenia.android_apps.keeper.vos;

public class NonSharedDataVo
{
    private static final String TAG = NonSharedDataVo.class.getSimpleName();

    private String recordUid;
    private String data;

    public String getRecordUid()
    {
        return recordUid;
    }

    public void setRecordUid(String recordUid)
    {
        this.recordUid = recordUid;
    }

    public String getData()
    {
        return data;
    }

    public void setData(String data)
    {
        this.data = data;
    }
}

/*
 * Declares the suggestion source: reactive streams of the list, from the source or from disk, and
 * of a last-modified time, plus a blocking download, saving a JSON array and clearing.
 */
package com.peldenia.android_apps.keeper.common.tasks;

import com.peldenia.android_apps.keeper.common.http.HttpException;

import io.reactivex.Observable;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public interface SuggestionsDataSource {

    Observable<List<SuggestedItem>> retrieve();

    Observable<List<SuggestedItem>> fromDisk();

    Observable<Long> checkLastModified();

    void download() throws HttpException;

    void saveToDisk(JSONArray responseArray) throws JSONException;

    void clear();
}

/*
 * Converts between Moshi models and org.json objects by round-tripping through JSON text. One
 * Moshi instance, built in the constructor with the app's adapter factories, serves every call.
 * Parsing wraps the result in an Observable that emits it once, or completes empty if Moshi throws
 * IOException. Serializing returns an empty JSONObject when org.json cannot read back the text
 * Moshi produced.
 */
package com.peldenia.android_apps.keeper.common.util;

import com.peldenia.android_apps.keeper.common.KeeperCommonMoshiAdapterFactory;
import com.peldenia.android_apps.keeper.identityandpaymentsapi.IdentityAndPaymentsApiMoshiAdapterFactory;
import com.peldenia.android_apps.keeper.identityandpaymentsapi.PhoneUidAdapter;
import com.peldenia.android_apps.keeper.json.KeepUnknownPropertiesJsonAdapter;
import com.peldenia.android_apps.keeper.json.TransientJsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import io.reactivex.Observable;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser<T> {
    private static final String TAG = JsonParser.class.getSimpleName();

    /**
     * Moshi consults the added factories in the order given, so an earlier one takes precedence
     * over a later one for the same type.
     */
    private Moshi moshi;

    public JsonParser() {
        this.moshi = new Moshi.Builder()
                .add(TransientJsonAdapter.FACTORY)
                .add(KeepUnknownPropertiesJsonAdapter.create())
                .add(KeeperCommonMoshiAdapterFactory.create())
                .add(IdentityAndPaymentsApiMoshiAdapterFactory.create())
                .add(PhoneUidAdapter.create())
                .build();
    }

    /**
     * The raw Class builds a List<type> type at runtime. The unchecked cast relies on the caller
     * passing a class whose instances are T.
     */
    public Observable<List<T>> fromJson(JSONArray json, Class type) {
        try {
            ParameterizedType listType = Types.newParameterizedType(List.class, type);
            List<T> list = (List<T>) moshi.adapter(listType).fromJson(json.toString());
            return Observable.just(list);
        } catch (IOException e) {
            return Observable.empty();
        }
    }

    public Observable<T> fromJson(JSONObject json, Class<T> clazz) {
        try {
            T value = moshi.adapter(clazz).fromJson(json.toString());
            return Observable.just(value);
        } catch (IOException e) {
            return Observable.empty();
        }
    }

    /**
     * Each element is serialized on its own. An element that fails becomes an empty object in the
     * array instead of aborting the whole list.
     */
    public JSONArray toJson(List<T> list, Class<T> tClass) {
        JSONArray jsonArray = new JSONArray();
        for (T t : list) {
            jsonArray.put(toJson(t, tClass));
        }

        return jsonArray;
    }

    public JSONObject toJson(T t, Class<T> tClass) {
        try {
            return new JSONObject(moshi.adapter(tClass).toJson(t));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}

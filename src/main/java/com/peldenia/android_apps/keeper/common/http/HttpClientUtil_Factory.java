/*
 * Dagger Factory that creates HttpClientUtil through its Context-only constructor. It pulls a
 * Context from the provider on every get(), so each call returns a new instance that has its own
 * default OkHttpClient.
 */
package com.peldenia.android_apps.keeper.common.http;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HttpClientUtil_Factory implements Factory<HttpClientUtil> {
    private final Provider<Context> contextProvider;

    public HttpClientUtil_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public HttpClientUtil get() {
        return newInstance(contextProvider.get());
    }

    public static HttpClientUtil_Factory create(Provider<Context> contextProvider) {
        return new HttpClientUtil_Factory(contextProvider);
    }

    public static HttpClientUtil newInstance(Context context) {
        return new HttpClientUtil(context);
    }
}

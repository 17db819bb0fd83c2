/*
 * Checked exception that HttpClientUtil throws to wrap a failed network call, keeping the original
 * IOException as its cause.
 */
package com.peldenia.android_apps.keeper.common.http;

public class HttpException extends Exception {

    private static final long serialVersionUID = -3684859678194555946L;

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }

}

/*
 * Volley error carrying a back-end error code and message, both set after construction. getMessage
 * returns the stored message, so it is null until setMessage is called. NetErrorHandler shows this
 * message in a toast.
 */
package com.obraren.sceneadsdk.net;

import com.android.volley.VolleyError;

/**
 * A back-end answer whose "code" is not the success code: the code and the server's "msg".
 */
public class StarbabaServerError extends VolleyError {

    private int errorCode;
    private String message;

    public StarbabaServerError() {
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }
}

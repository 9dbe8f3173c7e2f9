/*
 * Stand-in for the CSJ mediation (GroMore) SDK's AdError: the code and message a failed load
 * reports.
 */
package com.bytedance.msdk.api;

public class AdError {

    public static final int ERROR_CODE_NO_AD = 20001;

    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return code + ":" + message;
    }
}

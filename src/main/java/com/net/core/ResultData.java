/*
 * Holds an int code and an untyped payload that are set once in the constructor and only read
 * afterwards; callers cast the data themselves.
 */
package com.net.core;

/**
 * The result a ResultListener gets: a code and the data.
 */
public class ResultData {

    private int code;
    private Object data;

    public ResultData(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}

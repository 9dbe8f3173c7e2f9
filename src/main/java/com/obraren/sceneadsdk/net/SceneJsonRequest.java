/*
 * Sends a Volley JSON request whose response is expected to be an envelope with "code", "msg" and
 * "data". parseNetworkResponse turns the raw bytes into a JSONObject through ResponseDecoder.
 * deliverResponse then compares "code" with successCode: on a match the listener gets only the
 * "data" object, otherwise the error listener gets a StarbabaServerError. Any exception in either
 * step becomes a ParseError. A non-empty authorization string replaces the default headers with a
 * single Authorization header.
 */
package com.obraren.sceneadsdk.net;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.net.core.ResponseDecoder;
import com.obraren.sceneadsdk.core.SceneAdSdk;
import com.obraren.sceneadsdk.log.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 类描述：自定义Volley JSON请求类，服务端返回数据格式要求：
 * {
 * “code”: int,
 * "msg":string,
 * "data":{}
 * }
 *
 */
public class SceneJsonRequest extends JsonObjectRequest {

    public static final int CODE_SUCCESS = 0;
    public static final int CODE_FAILED = -1;
    public static final int CODE_TOKEN_INVALID = -2;
    public static final int CODE_PARAM_ERROR = -3;
    public static final int CODE_NO_NETWORK = -4;


    private String authorization;
    /**
     * The envelope "code" that counts as success; it is 0 unless the seven-argument constructor
     * supplies another value.
     */
    private int successCode = CODE_SUCCESS;

    public SceneJsonRequest(int method, String url, JSONObject jsonRequest, String authorization, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        this(method, url, jsonRequest, authorization, listener, errorListener, CODE_SUCCESS);
    }

    public SceneJsonRequest(int method, String url, JSONObject jsonRequest, String authorization, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, int successCode) {
        super(method, url, jsonRequest, listener, errorListener);
        this.authorization = authorization;
        this.successCode = successCode;
    }

    @Override
    public byte[] getBody() {
        return super.getBody();
    }

    @Override
    public String getBodyContentType() {
        // Declares the JSON body as UTF-8 regardless of what the superclass would report.
        return "application/json;charset=UTF-8";
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // Whatever ResponseDecoder.decode returns from the raw body is parsed as JSON. A
            // failure in decoding or in parsing becomes a ParseError, so deliverResponse only ever
            // sees a complete object.
            String jsonString = ResponseDecoder.decode(response.data);
            return Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        LogUtils.logi("NetResponse", "full response : " + response);

        try {
            // optInt returns 0 when "code" is missing or not numeric, so with the default
            // successCode of 0 an envelope without a code is treated as success.
            int code = response.optInt("code");
            if (code == successCode) {
                // optJSONObject yields null when "data" is absent or is not an object, so the
                // listener can receive null.
                super.deliverResponse(response.optJSONObject("data"));
            } else {
                String message = response.optString("msg");
                // Any other code is wrapped with the server's code and "msg" ("" when missing) and
                // passed to deliverError() instead of the listener.
                StarbabaServerError error = new StarbabaServerError();
                error.setErrorCode(code);
                error.setMessage(message);
                deliverError(error);
            }

        } catch (Exception e) {
            if (SceneAdSdk.isDebug()) {
                e.printStackTrace();
            }

            // Exceptions thrown here, including any thrown by the listener itself, are delivered
            // as a ParseError that carries the original stack trace.
            ParseError error = new ParseError(e);
            error.setStackTrace(e.getStackTrace());
            deliverError(error);
        }
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // The returned map holds only Authorization and drops whatever super.getHeaders() would
        // supply. A null or empty authorization falls back to the superclass headers.
        if (!TextUtils.isEmpty(authorization)) {
            Map<String, String> headers = new HashMap<>();
            headers.put("Authorization", authorization);
            return headers;
        } else {
            return super.getHeaders();
        }
    }
}

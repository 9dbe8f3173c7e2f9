// Replacement for DSBridge's DWebView (wendu.dsbridge), written from its callers. It holds the
// Java object whose @JavascriptInterface methods the page may call, and exposes one entry to the
// page under the JavaScript name "_dsbridge": call(method, args), where args is a JSON object
// {"data": <argument>, "callback": "<function name>"}.
// The call goes to the method of that name taking (JSONObject, CompletionHandler) or (JSONObject);
// a returned value is the synchronous answer, and the handler's complete/setProgressData answer
// the page by loadUrl("javascript:<callback>(<value as a JS string>)") on the main thread.
package wendu.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DWebView extends WebView {

    private static final String TAG = "DWebView";
    public static final String BRIDGE_NAME = "_dsbridge";

    private Object javascriptInterface;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        super.addJavascriptInterface(this, BRIDGE_NAME);
    }

    /** Registers the object whose methods the page calls. */
    public void setJavascriptInterface(Object object) {
        javascriptInterface = object;
    }

    /** What the page's JavaScript calls. Returns the synchronous answer ("" when there is none). */
    @JavascriptInterface
    public String call(String methodName, String args) {
        Object target = javascriptInterface;
        if (target == null) {
            Log.w(TAG, "no javascript interface for " + methodName);
            return "";
        }
        JSONObject data = null;
        String callback = null;
        try {
            JSONObject parsed = new JSONObject(args == null || args.isEmpty() ? "{}" : args);
            data = parsed.optJSONObject("data");
            callback = parsed.optString("callback", null);
        } catch (JSONException e) {
            Log.w(TAG, "bad arguments for " + methodName + ": " + args);
        }
        Method method = find(target.getClass(), methodName, JSONObject.class, CompletionHandler.class);
        boolean async = method != null;
        if (method == null) {
            method = find(target.getClass(), methodName, JSONObject.class);
        }
        if (method == null) {
            Log.w(TAG, "no @JavascriptInterface method " + methodName);
            return "";
        }
        try {
            Object result = async ? method.invoke(target, data, new Reply(callback)) : method.invoke(target, data);
            return result == null ? "" : String.valueOf(result);
        } catch (InvocationTargetException e) {
            Log.e(TAG, methodName + " failed", e.getCause());
        } catch (IllegalAccessException e) {
            Log.e(TAG, methodName + " not callable", e);
        }
        return "";
    }

    private static Method find(Class<?> cls, String name, Class<?>... types) {
        try {
            Method method = cls.getMethod(name, types);
            return method.isAnnotationPresent(JavascriptInterface.class) ? method : null;
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    private void answer(final String script) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            loadUrl(script);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    loadUrl(script);
                }
            });
        }
    }

    /** Delivers a bridge method's answers to the page's callback function. */
    private class Reply implements CompletionHandler<Object> {
        private final String callback;
        private boolean done;

        Reply(String callback) {
            this.callback = callback;
        }

        @Override
        public void complete(Object retValue) {
            send(retValue, true);
        }

        @Override
        public void complete() {
            send(null, true);
        }

        @Override
        public void setProgressData(Object value) {
            send(value, false);
        }

        private synchronized void send(Object value, boolean last) {
            if (done || callback == null || callback.isEmpty()) {
                return;
            }
            done = last;
            String text = value == null ? "" : String.valueOf(value);
            answer("javascript:" + callback + "(" + JSONObject.quote(text) + ")");
        }
    }
}

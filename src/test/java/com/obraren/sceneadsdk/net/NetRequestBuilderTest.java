package com.obraren.sceneadsdk.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.android.volley.VolleyError;
import com.obraren.backend.BackendStandIn;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The SDK request path: NetRequestBuilder sends a SceneJsonRequest to the back end; the listener
 * gets the answer's data, a non-zero code reaches the error listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetRequestBuilderTest {

    private Application app;
    private String base;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        base = BackendStandIn.start(app);
        BackendStandIn.route("/test/echo", request -> BackendStandIn.ok(new JSONObject()
                .put("echo", request.json().optString("word")).put("phead", request.json().has("phead"))));
        // An answer with code 1001 and a message; the SDK request turns a non-zero code into an
        // error rather than data.
        BackendStandIn.route("/test/refused", request -> BackendStandIn.result(1001, "已领取", null));
    }

    @Test
    public void successDeliversTheAnswersDataWithTheSentFields() throws Exception {
        AtomicReference<JSONObject> data = new AtomicReference<>();
        AtomicReference<VolleyError> error = new AtomicReference<>();
        NetRequestBuilder.getInstance(app).url(base + "test/echo").method(1)
                .json(new JSONObject().put("word", "成语"))
                .success(data::set).fail(error::set).build().request();

        // Exactly one listener should fire: here the error stays null and the data holds the
        // echoed fields.
        awaitEither(data, error);
        assertNull(error.get());
        assertEquals("成语", data.get().getString("echo"));
        assertTrue("the common header goes with the body", data.get().getBoolean("phead"));
    }

    @Test
    public void nonZeroCodeReachesTheErrorListenerWithCodeAndMessage() {
        AtomicReference<JSONObject> data = new AtomicReference<>();
        AtomicReference<VolleyError> error = new AtomicReference<>();
        NetRequestBuilder.getInstance(app).url(base + "test/refused").method(1)
                .success(data::set).fail(error::set).build().request();

        awaitEither(data, error);
        assertNull(data.get());
        // The server error keeps both the answer's code, 1001, and its message.
        assertTrue(error.get() instanceof StarbabaServerError);
        assertEquals(1001, ((StarbabaServerError) error.get()).getErrorCode());
        assertEquals("已领取", error.get().getMessage());
    }

    @Test
    public void unreachableHostReachesTheErrorListener() {
        AtomicReference<JSONObject> data = new AtomicReference<>();
        AtomicReference<VolleyError> error = new AtomicReference<>();
        // Port 1 on the loopback address has no listener, so the connection fails and only the
        // error listener is called.
        NetRequestBuilder.getInstance(app).url("http://127.0.0.1:1/nothing").method(0)
                .success(data::set).fail(error::set).build().request();

        awaitEither(data, error);
        assertNull(data.get());
        assertNotNull(error.get());
    }

    /** Volley works on its own threads and answers on the main looper. */
    static void awaitEither(AtomicReference<?> a, AtomicReference<?> b) {
        long end = System.currentTimeMillis() + 10000;
        while (a.get() == null && b.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}

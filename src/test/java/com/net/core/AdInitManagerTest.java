/*
 * Checks how AdInitManager fetches the OAID. It first runs with no identifier service to bind,
 * expects the error callback, and confirms the ad SDK still starts when onConfigReady is called.
 * It then registers a Binder for the bind intent and expects the id that Binder returns to reach
 * the callback and AdSwitch. Afterwards the service connection must be released.
 */
package com.net.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.Parcel;

import androidx.annotation.NonNull;

import com.obraren.base.utils.OaidHelper;
import com.obraren.business.utils.AdSwitch;
import com.obraren.sceneadsdk.core.SceneAdSdk;
import com.obraren.start.Idle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The OAID step of the start: the device's identifier service is bound and asked for the id. */
@RunWith(RobolectricTestRunner.class)
public class AdInitManagerTest {

    /**
     * Collects every callback result in order. The waits check that it is non-empty, so it must be
     * cleared between fetches.
     */
    private final List<String> answers = new ArrayList<>();

    private final OaidHelper.Callback callback = new OaidHelper.Callback() {
        @Override
        public void onOaidAvailable(@NonNull String oaid) {
            answers.add(oaid);
        }

        @Override
        public void onError(int code) {
            answers.add("error " + code);
        }
    };

    @Test
    public void oaidComesFromTheIdentifierServiceAndItsAbsenceDoesNotHoldTheSdkBack() {
        Application app = RuntimeEnvironment.getApplication();
        // No service answers: an error, and with the config ready the SDK starts all the same.
        AdInitManager.getInstance().fetchOaid(callback);
        // fetchOaid answers asynchronously, so the test idles until the first result arrives.
        Idle.until(() -> !answers.isEmpty());
        assertEquals("error " + OaidHelper.ERROR_NO_OAID, answers.get(0));
        // The SDK is still not initialised after the failed fetch; only onConfigReady starts it,
        // and the missing OAID does not block that.
        assertFalse(SceneAdSdk.hasSdkInit());
        AdInitManager.getInstance().onConfigReady();
        assertTrue(SceneAdSdk.hasSdkInit());

        // The device's identifier service, in its own process: getIdentifier is call 3.
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, @NonNull Parcel data, Parcel reply, int flags) {
                // enforceInterface throws unless the client wrote this descriptor first, so the
                // transaction also checks the caller's interface token.
                data.enforceInterface("com.bun.lib.MsaIdInterface");
                reply.writeNoException();
                reply.writeString(code == 3 ? "oaid-42" : null);
                return true;
            }
        };
        Intent intent = new Intent("com.bun.msa.action.bindto.service").setPackage("com.mdid.msa");
        // Robolectric hands this Binder to a bindService call whose intent matches this one, so
        // the action and package must match what the code binds to.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName("com.mdid.msa", "MsaService"), service);
        answers.clear();
        AdInitManager.getInstance().fetchOaid(callback);
        Idle.until(() -> !answers.isEmpty());
        assertEquals("oaid-42", answers.get(0));
        assertEquals("oaid-42", AdSwitch.getInstance().getOaid());
        // An empty list shows the service was unbound once the id had been read.
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
    }
}

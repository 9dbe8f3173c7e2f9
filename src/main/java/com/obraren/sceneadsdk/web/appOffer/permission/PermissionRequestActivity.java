/*
 * request checks every permission first and answers at once when all are granted. Otherwise it
 * parks the callback in a static field and starts this activity, which asks the system and reports
 * once through that callback. Only one callback can be pending, so a new request made before the
 * last one is answered replaces it.
 */
package com.obraren.sceneadsdk.web.appOffer.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Asks for runtime permissions on behalf of a caller that is no Activity (a web bridge) and
 * answers its callback: granted, or refused and whether the user ticked "don't ask again".
 */
public class PermissionRequestActivity extends Activity {

    private static final String EXTRA_PERMISSIONS = "extra_permissions";
    private static final int REQUEST_CODE = 1;

    public interface Callback {
        void onResult(boolean granted, boolean deniedAgain);
    }

    private static Callback pendingCallback;

    public static void request(Context context, String[] permissions, Callback callback) {
        // An empty array leaves granted true, so the callback is answered at once without opening
        // the activity.
        boolean granted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        if (granted) {
            callback.onResult(true, false);
            return;
        }
        pendingCallback = callback;
        Intent intent = new Intent(context, PermissionRequestActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        // Without permissions the activity just finishes, and the pending callback is not called.
        if (permissions == null || permissions.length == 0) {
            finish();
            return;
        }
        ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result, which the system gives when the request is interrupted, counts as not
        // granted.
        boolean granted = grantResults.length > 0;
        boolean deniedAgain = false;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                // deniedAgain turns true when any refused permission may no longer show a
                // rationale; results [GRANTED, DENIED] with a rationale still allowed give (false,
                // false).
                deniedAgain |= !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
            }
        }
        // The slot is cleared before the call, so the callback runs once and a request started
        // from inside it is kept.
        Callback callback = pendingCallback;
        pendingCallback = null;
        if (callback != null) {
            callback.onResult(granted, deniedAgain);
        }
        finish();
    }
}

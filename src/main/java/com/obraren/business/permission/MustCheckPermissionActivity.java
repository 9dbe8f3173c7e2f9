/*
 * Takes the user through two runtime permission checks in order, phone state then storage, and
 * closes when done. autoCheck reads checkMode[currentModeIndex]; PermissionRequester asks for the
 * permission and routes the outcome to one of the annotated handlers, and each handler calls
 * autoCheckNext to advance. A plain denial is time-stamped so that step is skipped for 24 hours; a
 * never-ask-again answer is collected in reject and shown as a settings hint after the last step.
 */
package com.obraren.business.permission;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.net.core.AdInitManager;
import com.net.core.PermissionEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.obraren.business.R;
import com.obraren.business.utils.AppContext;
import com.obraren.business.utils.SpUtils;

import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class MustCheckPermissionActivity extends AppCompatActivity {

	private static final String READ_PHONE_STATE_CHECK_MODE = "手机信息权限";
	private static final String STORAGE_CHECK_MODE = "存储空间权限";

	/**
	 * Read from the needCallBack extra in onCreate; when true, finish posts a PermissionEvent.
	 */
	private boolean needCallBack;

	private String[] checkMode = {
			READ_PHONE_STATE_CHECK_MODE,
			STORAGE_CHECK_MODE
	};

	/**
	 * Index into checkMode of the step in progress; a value at or past its length means every step
	 * has run.
	 */
	private int currentModeIndex = 0;

	/**
	 * Labels of permissions refused with never ask again; the set drops duplicates before they are
	 * joined into the hint.
	 */
	private Set<String> reject = new TreeSet<>();

	/**
	 * ignoreAuth is false only for the first call from onCreate; every call through autoCheckNext
	 * passes true, which lets autoShowRejectHintDialog finish the activity.
	 */
	private void autoCheck(boolean ignoreAuth) {
		if (checkMode.length <= currentModeIndex) {
			autoShowRejectHintDialog(ignoreAuth);
			return;
		}
		String mode = checkMode[currentModeIndex];
		switch (mode) {
			case READ_PHONE_STATE_CHECK_MODE:
				// A denial saved within the last day skips the request and moves straight to the
				// next step.
				if (!hasDenied(READ_PHONE_STATE_CHECK_MODE)) {
					PermissionRequester.requestPhoneStatePermission(this);
				} else {
					autoCheckNext();
				}
				break;
			case STORAGE_CHECK_MODE:
				if (!hasDenied(STORAGE_CHECK_MODE)) {
					PermissionRequester.requestStoragePermission(this);
				} else {
					autoCheckNext();
				}
				break;
			default:
				break;
		}
	}

	private void autoCheckNext() {
		currentModeIndex += 1;
		autoCheck(true);
	}

	/**
	 * Runs once the index is past the last step. With rejections it joins their labels with "/"
	 * and shows the settings guide, leaving the activity open. With none it finishes only when
	 * ignoreAuth is true.
	 */
	private void autoShowRejectHintDialog(boolean ignoreAuth) {
		if (!reject.isEmpty()) {
			currentModeIndex += 1;
			if (currentModeIndex >= checkMode.length) {
				StringBuilder builder = new StringBuilder();
				Iterator<String> it = reject.iterator();
				while (it.hasNext()) {
					builder.append(it.next());
					if (it.hasNext()) {
						builder.append("/");
					}
				}
				String permission = builder.toString();
				if (!permission.isEmpty()) {
					String appName = AppContext.getContext().getResources().getString(R.string.app_name);
					AppContext.showPermissionGuide(this, "在设置-应用-" + appName + "-权限中开启" + permission + "权限，以正常使用", true);
				}
			}
		} else {
			if (ignoreAuth) {
				finish();
			}
		}
	}

	/**
	 * Starts the checks from the application context, which is not an Activity, so
	 * FLAG_ACTIVITY_NEW_TASK is required; no needCallBack extra is set, so no PermissionEvent is
	 * posted.
	 */
	public static void checkPermission() {
		Context context = AppContext.getContext();
		Intent intent = new Intent(context, MustCheckPermissionActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void checkPermission(boolean needCallBack){
		// If the activity is already in the stack, no second one starts; a caller wanting a
		// callback gets its PermissionEvent at once instead.
		if(ActivityUtils.isActivityExistsInStack(MustCheckPermissionActivity.class)){
			if(needCallBack){
				EventBus.getDefault().post(new PermissionEvent());
			}
			return;
		}
		Context context = AppContext.getContext();
		Intent intent = new Intent(context, MustCheckPermissionActivity.class);
		intent.putExtra("needCallBack", needCallBack);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	private boolean hasDenied(String key) {
		// True when the last saved denial for this label is under 24 hours old (86,400,000 ms);
		// with nothing saved the default 0 makes the difference far larger, so the result is
		// false.
		long requestTime = SpUtils.getInstance(AppContext.getContext()).getLong("PERMISSION_DENIED_TIME_" + key, 0);
		return System.currentTimeMillis() - requestTime < 1000 * 60 * 60 * 24;
	}

	private void saveDenied(String key) {
		SpUtils spUtils = SpUtils.getInstance(AppContext.getContext());
		spUtils.putLong("PERMISSION_DENIED_TIME_" + key, System.currentTimeMillis());
		spUtils.apply();
	}

	private void uploadDeviceActivate() {
		AdInitManager.getInstance().markReported();
	}

	private void uploadSensors(boolean agree) {
		SpUtils spUtils = SpUtils.getInstance(this);
		// The first permission answer is reported once; the flag is stored before sending, so
		// later answers are ignored.
		if (spUtils.getBoolean("HAS_UPLOAD_PERMISSION_RESULT", false)) {
			return;
		}
		spUtils.putBoolean("HAS_UPLOAD_PERMISSION_RESULT", true);
		spUtils.apply();
		try {
			JSONObject obj = new JSONObject();
			obj.put("activity_state", "首次获取权限");
			obj.put("activity_state_order", 112);
			obj.put("is_agree_permission", agree);
			SensorsDataAPI.sharedInstance().track("DatiProcess", obj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void finish() {
		// Posting here means every exit that goes through finish reaches a caller waiting for the
		// event.
		if(needCallBack){
			EventBus.getDefault().post(new PermissionEvent());
		}
		super.finish();
		overridePendingTransition(0, 0);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		needCallBack = getIntent().getBooleanExtra("needCallBack", false);
		autoCheck(false);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// PermissionRequester picks the handler from the request code.
		PermissionRequester.dispatchPermissionResult(this, requestCode, grantResults);
	}

	@NeedsPermission(Manifest.permission.READ_PHONE_STATE)
	void checkReadPhoneStateNeedPermission() {
		autoCheckNext();
		uploadSensors(true);
		uploadDeviceActivate();
	}

	@OnPermissionDenied(Manifest.permission.READ_PHONE_STATE)
	void onReadPhoneStateDenied() {
		autoCheckNext();
		uploadSensors(false);
		uploadDeviceActivate();
		// Only a plain denial is time-stamped; a never-ask-again answer is added to reject
		// instead.
		saveDenied(MustCheckPermissionActivity.READ_PHONE_STATE_CHECK_MODE);
	}

	@OnShowRationale(Manifest.permission.READ_PHONE_STATE)
	void onReadPhoneStateShowRationale(final PermissionRequest request) {
		// Rationale handlers go straight to the system request without showing an explanation.
		request.proceed();
	}

	@OnNeverAskAgain(Manifest.permission.READ_PHONE_STATE)
	void onReadPhoneStateNeverAskAgain() {
		reject.add(MustCheckPermissionActivity.READ_PHONE_STATE_CHECK_MODE);
		autoCheckNext();
		uploadSensors(false);
		uploadDeviceActivate();
	}

	@NeedsPermission({
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE
	})
	void checkStorageNeedPermission() {
		autoCheckNext();
	}

	@OnPermissionDenied({
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE
	})
	void onStorageDenied() {
		autoCheckNext();
		saveDenied(MustCheckPermissionActivity.STORAGE_CHECK_MODE);
	}

	@OnShowRationale({
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE
	})
	void onStorageShowRationale(final PermissionRequest request) {
		request.proceed();
	}

	@OnNeverAskAgain({
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE
	})
	void onStorageNeverAskAgain() {
		reject.add(MustCheckPermissionActivity.STORAGE_CHECK_MODE);
		autoCheckNext();
	}

}

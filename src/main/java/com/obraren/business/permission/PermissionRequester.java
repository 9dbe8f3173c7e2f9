/*
 * Makes the runtime permission requests for MustCheckPermissionActivity and sends each outcome to
 * one of its annotated handlers, using the PermissionsDispatcher PermissionUtils helpers. A
 * request calls the granted handler at once if the permissions are already held. If the system
 * asks for a rationale, it passes a PermissionRequest to the rationale handler. Otherwise it asks
 * the system with request code 0 for phone state or 1 for storage. dispatchPermissionResult maps
 * the returned results back to a handler. The nested request classes hold the activity weakly, so
 * a pending request does not keep it alive.
 */
package com.obraren.business.permission;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PermissionRequester {

	private PermissionRequester() {
	}

	/**
	 * These codes must differ, because dispatchPermissionResult tells the two results apart only
	 * by them.
	 */
	private static final int PHONE_STATE_REQUEST_CODE = 0;
	private static final int STORAGE_REQUEST_CODE = 1;

	private static final String[] PHONE_STATE_PERMISSIONS = new String[]{Manifest.permission.READ_PHONE_STATE};

	/**
	 * Both storage permissions are requested together, and the storage step counts as granted only
	 * when both are held or granted.
	 */
	private static final String[] STORAGE_PERMISSIONS = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE};

	static void requestPhoneStatePermission(MustCheckPermissionActivity target) {
		if (PermissionUtils.hasSelfPermissions(target, PHONE_STATE_PERMISSIONS)) {
			target.checkReadPhoneStateNeedPermission();
		} else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PHONE_STATE_PERMISSIONS)) {
			target.onReadPhoneStateShowRationale(new PhoneStateRequest(target));
		} else {
			ActivityCompat.requestPermissions(target, PHONE_STATE_PERMISSIONS, PHONE_STATE_REQUEST_CODE);
		}
	}

	static void requestStoragePermission(MustCheckPermissionActivity target) {
		if (PermissionUtils.hasSelfPermissions(target, STORAGE_PERMISSIONS)) {
			target.checkStorageNeedPermission();
		} else if (PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
			target.onStorageShowRationale(new StorageRequest(target));
		} else {
			ActivityCompat.requestPermissions(target, STORAGE_PERMISSIONS, STORAGE_REQUEST_CODE);
		}
	}

	static void dispatchPermissionResult(MustCheckPermissionActivity target, int requestCode, int[] grantResults) {
		// Any other request code matches no case, so no handler runs and the activity does not
		// advance.
		switch (requestCode) {
			case PHONE_STATE_REQUEST_CODE:
				if (PermissionUtils.verifyPermissions(grantResults)) {
					target.checkReadPhoneStateNeedPermission();
				} else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PHONE_STATE_PERMISSIONS)) {
					target.onReadPhoneStateNeverAskAgain();
				} else {
					target.onReadPhoneStateDenied();
				}
				break;
			case STORAGE_REQUEST_CODE:
				if (PermissionUtils.verifyPermissions(grantResults)) {
					target.checkStorageNeedPermission();
				} else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
					target.onStorageNeverAskAgain();
				} else {
					target.onStorageDenied();
				}
				break;
		}
	}

	private static final class PhoneStateRequest implements PermissionRequest {
		private final WeakReference<MustCheckPermissionActivity> weakTarget;

		private PhoneStateRequest(MustCheckPermissionActivity target) {
			this.weakTarget = new WeakReference<MustCheckPermissionActivity>(target);
		}

		@Override
		public void proceed() {
			MustCheckPermissionActivity target = weakTarget.get();
			// If the activity has already been collected, the request is dropped.
			if (target == null) return;
			ActivityCompat.requestPermissions(target, PHONE_STATE_PERMISSIONS, PHONE_STATE_REQUEST_CODE);
		}

		@Override
		public void cancel() {
			// Cancelling counts as a plain denial, so the handler also records the 24-hour skip.
			MustCheckPermissionActivity target = weakTarget.get();
			if (target == null) return;
			target.onReadPhoneStateDenied();
		}
	}

	private static final class StorageRequest implements PermissionRequest {
		private final WeakReference<MustCheckPermissionActivity> weakTarget;

		private StorageRequest(MustCheckPermissionActivity target) {
			this.weakTarget = new WeakReference<MustCheckPermissionActivity>(target);
		}

		@Override
		public void proceed() {
			MustCheckPermissionActivity target = weakTarget.get();
			if (target == null) return;
			ActivityCompat.requestPermissions(target, STORAGE_PERMISSIONS, STORAGE_REQUEST_CODE);
		}

		@Override
		public void cancel() {
			MustCheckPermissionActivity target = weakTarget.get();
			if (target == null) return;
			target.onStorageDenied();
		}
	}
}

/*
 * Robolectric tests of CommonWebViewActivity, the web page screen that hosts a
 * WebViewContainerFragment in android.R.id.content. Each test builds the screen through
 * WebTestHost and then drives the WebView's shadow directly. It fires the client callbacks a real
 * page load would, presses back, calls the page bridge, or answers the chooser dialog, the gallery
 * and the permission screens. Work posted to the main looper only runs on WebTestHost.idle, so
 * every step that can post is followed by it before anything is asserted. The shadow's record,
 * such as the last loaded URL, is the only evidence of what the fragment asked the WebView to do.
 */
package com.obraren.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.blankj.utilcode.util.Utils;
import com.net.core.WebUrls;
import com.obraren.business.R;
import com.obraren.business.utils.Navigator;
import com.obraren.business.web.WebViewContainerFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class CommonWebViewFragmentTest {

    @Test
    public void loadsTheGivenUrlWithTheCommonHeaderAndShowsItWhenFinished() throws Exception {
        WebTestHost host = new WebTestHost("h5/page.html");
        assertEquals(host.url, host.shadow().getLastLoadedUrl());
        // The phead header must arrive as a JSON object with at least one field; its contents are
        // not checked.
        JSONObject phead = new JSONObject(host.shadow().getLastAdditionalHttpHeaders().get("phead"));
        assertTrue(phead.length() > 0);
        View loading = host.activity.findViewById(R.id.page_loading);
        assertEquals(View.VISIBLE, loading.getVisibility());

        host.shadow().performSuccessfulPageLoadClientCallbacks();
        host.shadow().getWebViewClient().onPageFinished(host.webView(), host.url);
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(View.VISIBLE, host.webView().getVisibility());
    }

    @Test
    public void aFailedLoadShowsTheErrorPageAndRetryLoadsAgain() throws Exception {
        WebTestHost host = new WebTestHost("h5/page.html");
        WebViewClient client = host.shadow().getWebViewClient();
        // The error comes before the page finishes, in the order a WebView reports them, and the
        // error view is only checked after both calls.
        client.onReceivedError(host.webView(), -2, "offline", host.url);
        client.onPageFinished(host.webView(), host.url);
        ViewGroup errorView = host.activity.findViewById(R.id.no_data_view);
        assertEquals(View.VISIBLE, errorView.getVisibility());
        assertEquals(View.GONE, host.webView().getVisibility());

        // Loading another URL first means the check below can only pass if the retry loads
        // host.url again, not because the first load is still the last one.
        host.webView().loadUrl("about:blank");
        // The retry control is found by type: every Button in the error view is clicked.
        for (int i = 0; i < errorView.getChildCount(); i++) {
            if (errorView.getChildAt(i) instanceof Button) {
                errorView.getChildAt(i).performClick();
            }
        }
        assertEquals(host.url, host.shadow().getLastLoadedUrl());
        assertEquals(View.GONE, errorView.getVisibility());
        assertEquals(View.VISIBLE, host.activity.findViewById(R.id.page_loading).getVisibility());
    }

    @Test
    public void backGoesBackInThePageThenToThePageScriptWhenItTakesOver() throws Exception {
        WebTestHost host = new WebTestHost("h5/page.html");
        // With history to go back to, back steps back once in the page and does not finish the
        // screen.
        host.shadow().setCanGoBack(true);
        host.activity.onBackPressed();
        assertEquals(1, host.shadow().getGoBackInvocations());
        assertTrue(!host.activity.isFinishing());

        // Once the page asks through the bridge to handle back itself, back runs its onBackPressed
        // script, and the goBack count stays at 1 although history remains.
        host.call("enableOnBackpressed", new JSONObject().put("enable", true));
        host.activity.onBackPressed();
        assertEquals("javascript:onBackPressed()", host.shadow().getLastLoadedUrl());
        assertEquals(1, host.shadow().getGoBackInvocations());
    }

    @Test
    public void aWebUrlsDeepLinkOpensTheWebPageWithItsUrl() throws Exception {
        WebTestHost host = new WebTestHost("h5/page.html");
        // Navigator.open routes the game URL from the host screen, and idle lets anything it
        // posted run before the started intent is read; a new CommonWebViewActivity is expected,
        // its htmlUrl extra ending in the game's path.
        Navigator.open(WebUrls.getIdiomGameUrl(), host.activity);
        WebTestHost.idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(CommonWebViewActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getStringExtra("htmlUrl").endsWith("idiom_cocos/"));
    }

    /** The page's file input opens the chooser; the answer the page's callback gets, once it gets one. */
    private static AtomicReference<Uri[]> chooseFile(WebTestHost host, int item, AtomicBoolean answered) {
        // The callback sets answered on every call, also when the value is null, so callers can
        // tell an answer of nothing from no answer yet; picked alone cannot.
        AtomicReference<Uri[]> picked = new AtomicReference<>();
        ValueCallback<Uri[]> callback = value -> {
            picked.set(value);
            answered.set(true);
        };
        // The chooser is opened with null parameters, and the item to click is looked up by the
        // given id in the latest dialog the fragment showed.
        host.shadow().getWebChromeClient().onShowFileChooser(host.webView(), callback, null);
        WebTestHost.idle();
        ShadowDialog.getLatestDialog().findViewById(item).performClick();
        WebTestHost.idle();
        return picked;
    }

    /** Picks a small image in the gallery the chooser opened; the page gets its answer off the main thread. */
    private static void pickImage(WebTestHost host, AtomicBoolean answered) throws Exception {
        // The gallery is the next activity started for a result, and it must be asked for with
        // ACTION_PICK.
        ShadowActivity shadowActivity = shadowOf(host.activity);
        ShadowActivity.IntentForResult pick = shadowActivity.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // An 8 by 8 PNG in the cache dir puts a real file behind the file Uri the gallery answers
        // with.
        File image = new File(host.activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowActivity.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        // The answer comes off the main thread, so this polls up to 50 rounds of 50 ms, about 2.5
        // s, and idles the main looper each round so an answer posted there is delivered; if none
        // comes, the caller's assertions fail.
        for (int i = 0; i < 50 && !answered.get(); i++) {
            Thread.sleep(50);
            WebTestHost.idle();
        }
    }

    @Test
    public void anImagePickedFromTheGalleryReachesThePageCallback() throws Exception {
        WebTestHost host = new WebTestHost("h5/page.html");
        // The media store keeps the image the page gets.
        shadowOf(host.activity.getContentResolver()).registerOutputStream(
                Uri.parse("content://media/external/images/media/1"), new ByteArrayOutputStream());
        AtomicBoolean answered = new AtomicBoolean();
        // The second dialog item is the gallery choice, as the ACTION_PICK check in pickImage
        // shows.
        AtomicReference<Uri[]> picked = chooseFile(host, R.id.info_update_second_item, answered);
        pickImage(host, answered);
        assertNotNull(picked.get());
        assertEquals(1, picked.get().length);
        // The gallery gave a file Uri, yet the page must get a content Uri, which comes from the
        // media store entry registered above.
        assertEquals("content", picked.get()[0].getScheme());
    }

    @Test
    public void theFileInputIsAnsweredWhenNoImageCanBeGiven() throws Exception {
        WebTestHost host = new WebTestHost("h5/page.html");
        // The media store takes no image: the page is told that no file was picked.
        AtomicBoolean answered = new AtomicBoolean();
        // No output stream is registered for the media store here, so the image cannot be kept,
        // and the callback must still be called, with null.
        AtomicReference<Uri[]> picked = chooseFile(host, R.id.info_update_second_item, answered);
        pickImage(host, answered);
        assertTrue(answered.get());
        assertNull(picked.get());

        // Camera chosen and its permission denied.
        answered.set(false);
        // The tool library that asks for permissions keeps the application of this process's first test.
        Utils.init(RuntimeEnvironment.getApplication());
        // The first dialog item is the camera choice, which asks for the camera permission first.
        chooseFile(host, R.id.info_update_first_item, answered);
        Intent request;
        // Started intents are taken off the queue until one names a component; that one is the
        // permission request's own screen.
        do {
            request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (request.getComponent() == null);
        // The permission request's own screen asks, and the user denies.
        Activity permission = Robolectric.buildActivity(
                Class.forName(request.getComponent().getClassName()).asSubclass(Activity.class), request).setup().get();
        // The denial reaches that screen with the request code it used when it asked, for the
        // camera permission only.
        permission.onRequestPermissionsResult(shadowOf(permission).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        WebTestHost.idle();
        assertTrue(answered.get());
        assertNull(picked.get());
    }

    @Test
    public void aPageOpenedWithoutAUrlLoadsNothing() {
        // Without an htmlUrl extra the screen still sets up its fragment, but nothing is loaded
        // into the WebView.
        CommonWebViewActivity activity = Robolectric.buildActivity(CommonWebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommonWebViewActivity.class)).setup().get();
        WebTestHost.idle();
        WebViewContainerFragment fragment = (WebViewContainerFragment) activity.getSupportFragmentManager()
                .findFragmentById(android.R.id.content);
        assertNull(shadowOf(fragment.getWebView()).getLastLoadedUrl());
    }
}

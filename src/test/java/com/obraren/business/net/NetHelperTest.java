/*
 * Checks that the host stored by NetProperties feeds every URL builder. With BackendStandIn
 * started, its base URL must come back from NetHelper, ServerUrls and WebUrls alike, and the test,
 * pregame and dev checks must all be false. The second test saves an explicit host, then an empty
 * one, and expects the build's defaults. At the end it restarts BackendStandIn so that later tests
 * get its host again.
 */
package com.obraren.business.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.net.Uri;

import com.net.core.AppConfig;
import com.net.core.AppContextHolder;
import com.net.core.WebUrls;
import com.obraren.backend.BackendStandIn;
import com.obraren.sceneadsdk.net.ServerUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;

/**
 * The host setting (NetProperties' override) is where every base URL the app builds comes from.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetHelperTest {

    @Test
    public void hostSettingRedirectsEveryBaseUrl() {
        Application app = RuntimeEnvironment.getApplication();
        // start returns the base URL that each builder's output is compared against.
        String base = BackendStandIn.start(app);

        assertEquals(base, NetProperties.getInstance().getHost());
        assertEquals(base, NetHelper.getHost(false));
        assertEquals(base, NetHelper.getHost(true));
        assertEquals(base, NetHelper.getBaseUrl(false));
        // getUrl appends the module and common, and passes the id as funid, so 666 and quPush give
        // quPush/common?funid=666 after the host.
        assertEquals(base + "quPush/common?funid=666", NetHelper.getUrl(666, "quPush", false));
        assertEquals(base, NetHelper.buildRequestParams(app));
        assertEquals(base, ServerUrls.getServerUrl());
        assertEquals(base, ServerUrls.getBaseUrl());
        assertEquals(base + "scenead_core_service/api/integralWall/index",
                ServerUrls.buildUrl(ServerUrls.getServerUrl(), "scenead_core_service", "/api/integralWall/index"));
        assertTrue(Uri.decode(WebUrls.getIdiomGameUrl()).contains(base));
        assertFalse(NetHelper.isTestHost());
        assertFalse(NetHelper.isPregameHost());
        assertFalse(NetHelper.isDevEnvironment());
    }

    @Test
    public void savedHostIsUsedAndWithoutOneTheBuildPicksTheHost() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setContext(app);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        try {
            NetProperties.getInstance().saveHost("http://saved.host.test/");
            assertEquals("http://saved.host.test/", NetHelper.getHost(false));

            // An empty saved host counts as none. The release host is then used, the test flag
            // selects TEST_HOST, and the H5 host becomes H5_RELEASE_HOST.
            NetProperties.getInstance().saveHost("");
            assertEquals(AppConfig.RELEASE_HOST, NetHelper.getHost(false));
            assertEquals(NetHelper.TEST_HOST, NetHelper.getHost(true));
            assertEquals(NetHelper.H5_RELEASE_HOST, NetHelper.buildRequestParams(app));
            assertEquals(AppConfig.RELEASE_HOST + "quPush/common?funid=666", NetHelper.getUrl(666, "quPush", false));
        } finally {
            // Runs even when an assertion fails, putting BackendStandIn's host back for the tests
            // that follow.
            BackendStandIn.start(app);
        }
    }
}

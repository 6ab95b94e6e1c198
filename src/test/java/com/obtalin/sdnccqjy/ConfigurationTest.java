/*
 * Checks Configuration against values stored through LocalData. init copies the ip, token,
 * account, unit and version into statics, parses the stored title JSON into Global, reads the
 * screen size into Initialization and creates the storage folder, while empty stored strings leave
 * everything as it was. The APN test feeds setAPN active networks with given extra info and reads
 * back the proxy flag, build_type and the connection it builds.
 */
package com.obtalin.sdnccqjy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.DisplayMetrics;

import com.obtalin.sdnccqjy.common.Configuration;
import com.obtalin.sdnccqjy.common.Initialization;
import com.obtalin.sdnccqjy.common.LocalData;
import com.obtalin.sdnccqjy.core.request.Global;
import com.obtalin.sdnccqjy.model.response.TitleRes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.Arrays;

/** Job 14: stored settings, the APN choice, screen size and storage folder. */
@RunWith(RobolectricTestRunner.class)
public class ConfigurationTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Writes all six values at once so each init reads a known set; the all-empty set later tests
     * what init skips.
     */
    private void store(String ip, String token, String account, String unit, String version, String title) {
        LocalData.saveIp(app, ip);
        LocalData.saveAccesstoken(app, token);
        LocalData.saveAccount(app, account);
        LocalData.saveAppUnitId(app, unit);
        LocalData.saveVersion(app, version);
        LocalData.saveTitle(app, title);
    }

    private static void assertStoredValuesHeld() {
        assertEquals("http://127.0.0.1:1/app/", Configuration.DEFAULT_BASEURL);
        assertEquals("tok", Global.ACCESSTOKEN);
        assertEquals("acc", Global.ACCOUNT);
        assertEquals("unit7", Global.APPUNITID);
        assertEquals("2.0.3", Global.VERSION);
    }

    @Test
    public void initCopiesStoredValuesReadsScreenAndCreatesStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The folder must be missing beforehand, so that isDirectory afterwards shows init created
        // it.
        File storage = new File(Initialization.getStoragePath());
        assertFalse(storage.exists());
        // Both are set to 1 so that equality with the display metrics afterwards proves init wrote
        // them.
        Initialization.SCREEN_WIDTH = Initialization.SCREEN_HEIGHT = 1;
        store("http://127.0.0.1:1/app/", "tok", "acc", "unit7", "2.0.3",
                "{\"code\":1,\"msg\":\"ok\",\"data\":[\"首页\",\"我的\"]}");

        Configuration.getInstance().init(app);
        assertStoredValuesHeld();
        assertEquals(Arrays.asList("首页", "我的"), Global.instance().getTitleResponse().getData());
        DisplayMetrics dm = app.getResources().getDisplayMetrics();
        assertEquals(dm.widthPixels, Initialization.SCREEN_WIDTH);
        assertEquals(dm.heightPixels, Initialization.SCREEN_HEIGHT);
        assertTrue(storage.isDirectory());

        // Empty stored values leave what is set in place.
        store("", "", "", "", "", "");
        // Keeping this reference lets assertSame show that an empty stored title neither replaced
        // nor re-parsed the titles.
        TitleRes titles = Global.instance().getTitleResponse();
        Configuration.getInstance().init(app);
        assertStoredValuesHeld();
        assertSame(titles, Global.instance().getTitleResponse());
    }

    private void assertApn(String apn, boolean proxy) {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkInfo info = null;
        // A null apn leaves info null, which means no active network at all.
        if (apn != null) {
            info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
            shadowOf(info).setExtraInfo(apn);
        }
        shadowOf(cm).setActiveNetworkInfo(info);
        Configuration.getInstance().setAPN(app);
        // The apn is the assertion message, so a failure names its case.
        assertEquals(apn, proxy, Configuration.getInstance().isNeedProxy());
        // A proxy goes with BUILD_DEVICE, and a direct connection goes with BUILD_EMULATOR.
        assertEquals(apn, proxy ? Configuration.BUILD_DEVICE : Configuration.BUILD_EMULATOR, Configuration.build_type);
    }

    @Test
    public void wapApnsUseTheProxyOthersConnectDirectly() {
        try {
            // Upper-case CMWAP and lower-case 3gwap both select the proxy, while uninet connects
            // directly.
            assertApn("CMWAP", true);
            assertApn("uninet", false);
            assertApn("3gwap", true);
            // Through the proxy an https address keeps its path, and its host goes in a header.
            HttpURLConnection c = Configuration.getInstance().getHttpURLConnection(
                    Configuration.DEFAULT_BASIC_URL + "a.png", "GET", "image/png", "");
            // The base url's path /nccqjy/app/ is kept, and only the host is replaced by the proxy
            // on port 80.
            assertEquals(Configuration.DEFAULT_PROXY + ":80/nccqjy/app/a.png", c.getURL().toString());
            assertEquals("app-server.example", c.getRequestProperty("X-Online-Host"));
        } finally {
            // Never leave the fixed proxy on for later tests.
            assertApn(null, false);
        }
    }
}

/*
 * Checks three screens: the web page screen loads the URL given in its "url" extra, and each of
 * the home screen's three buttons starts its own screen. It also checks that the settings screen
 * stores a server address, that later requests go to that address, and that a restarted process
 * reads it back into Configuration's statics.
 */
package com.obtalin.sdnccqjy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import appserver.AppServer;
import com.obtalin.sdnccqjy.common.Configuration;
import com.obtalin.sdnccqjy.common.LocalData;
import com.obtalin.sdnccqjy.core.request.Global;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Jobs 4 to 6: the web page, home and server settings screens. */
public class ScreensTest extends AppTestBase {

    @Test
    public void webViewShowsTheUrlExtra() {
        // The fragment shows that the extra is loaded exactly as given, not rebuilt from the base
        // address.
        String url = server.baseUrl() + "my/toagree.do#detail";
        Intent intent = new Intent(app, WebViewActivity.class).putExtra("url", url);
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView page = screen.findViewById(R.id.webView);
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void homeOpensRegisterRetrieveAndSettings() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The views and screens are paired by index, so both arrays must keep the same length and
        // order.
        int[] views = {R.id.register, R.id.retrievePassword, R.id.seting};
        Class<?>[] screens = {RegisterActivity.class, RetrievePasswordActivity.class, SetingActivity.class};
        for (int i = 0; i < views.length; i++) {
            home.findViewById(views[i]).performClick();
            // getNextStartedActivity takes each started intent off Robolectric's queue, so each
            // loop step sees only the intent its own click started.
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void settingsStoreTheAddressThatRequestsUse() {
        // Nothing stored: the screen shows the address the app has built in (here one that nothing serves).
        String nothingThere = "http://127.0.0.1:9/nccqjy/app/";
        LocalData.saveIp(app, "");
        Configuration.DEFAULT_BASEURL = nothingThere;
        SetingActivity settings = Robolectric.buildActivity(SetingActivity.class).setup().get();
        EditText ip = settings.findViewById(R.id.ip);
        // The field shows DEFAULT_BASEURL because the stored address is empty.
        assertEquals(nothingThere, ip.getText().toString());

        ip.setText(server.baseUrl());
        touch(settings.findViewById(R.id.confirm));
        assertTrue(settings.isFinishing());
        // Confirm both closes the screen and writes the typed address through LocalData.
        assertEquals(server.baseUrl(), LocalData.getIp(app));
        // After init, the version request goes out. The version in the answer matches AppServer,
        // which shows it reached the test server and not the address built into the app.
        Global.instance().init(settings, recorder);
        Global.instance().requestUpdateVersion();
        await(() -> calls.contains((short) 10001));
        assertEquals(AppServer.VERSION, Global.instance().getUpdateversionResponse().getData().getVersion());

        // After a restart the statics hold the built-in address until init reads the stored one.
        Configuration.DEFAULT_BASEURL = nothingThere;
        // init copies the stored address into DEFAULT_BASEURL, as the next line checks.
        Configuration.getInstance().init(app);
        assertEquals(server.baseUrl(), Configuration.DEFAULT_BASEURL);
        settings = Robolectric.buildActivity(SetingActivity.class).setup().get();
        // A newly built settings screen shows the stored address again.
        assertEquals(server.baseUrl(), ((EditText) settings.findViewById(R.id.ip)).getText().toString());
    }
}

/*
 * Checks the splash screen's start. It covers loading the version and titles from the stored
 * server and opening home after one second. It covers the permission rounds with their retry,
 * settings and exit outcomes, and the usage agreement dialog with its link, accept and refuse
 * paths. Each test begins from a reset process state, because the screen keeps a static denial
 * count and Global keeps answers from earlier tests. Several tests wait on Global's title answer.
 */
package com.obtalin.sdnccqjy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;

import appserver.AppServer;
import com.obtalin.sdnccqjy.common.Configuration;
import com.obtalin.sdnccqjy.common.LocalData;
import com.obtalin.sdnccqjy.core.request.Global;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

/** Jobs 1 to 3: the splash screen, its permission rounds and the usage agreement. */
public class WelcomeActivityTest extends AppTestBase {

    @Before
    public void freshProcess() throws Exception {
        // deniedRounds counts denied rounds for the life of the process.
        Field rounds = WelcomeActivity.class.getDeclaredField("deniedRounds");
        // The field is private and static, so it is reached by reflection and set with a null
        // target.
        rounds.setAccessible(true);
        rounds.setInt(null, 0);
        // Clearing the earlier answers stops an await from being satisfied by a previous test's
        // responses.
        Global.instance().setUpdateversionResponse(null);
        Global.instance().setTitleResponse(null);
        // Only LocalData holds the server's address, as after a restart.
        Configuration.DEFAULT_BASEURL = Configuration.DEFAULT_BASIC_URL;
    }

    /**
     * setup runs the screen from create through resume.
     */
    private static WelcomeActivity launch() {
        return Robolectric.buildActivity(WelcomeActivity.class).setup().get();
    }

    private static void assertOpened(Activity from, Class<?> screen) {
        // Takes the next started intent off the queue, so a later call looks at a later start.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Sets the same rationale flag for every permission in PERMISSIONS. The tests use it to steer
     * the screen between asking again and sending the user to the settings.
     */
    private void setRationale(boolean show) {
        for (String p : PERMISSIONS) {
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(p, show);
        }
    }

    /**
     * Builds n PERMISSION_DENIED results; for example, denied(6) answers a request for all six
     * permissions.
     */
    private static int[] denied(int n) {
        int[] results = new int[n];
        Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        return results;
    }

    @Test
    public void startLoadsFromStoredServerAndOpensHomeAfterOneSecond() {
        grantAll();
        LocalData.saveIsAccept(app, 1);
        // Only create runs here, so the answers can be checked before start and resume.
        ActivityController<WelcomeActivity> start = Robolectric.buildActivity(WelcomeActivity.class).create();
        WelcomeActivity splash = start.get();

        // The answers are awaited before onResume, so only onCreate's requests can bring them.
        await(() -> Global.instance().getUpdateversionResponse() != null
                && Global.instance().getTitleResponse() != null);
        assertEquals(AppServer.VERSION, Global.instance().getUpdateversionResponse().getData().getVersion());
        assertEquals(AppServer.TITLES, Global.instance().getTitleResponse().getData());
        assertNull(ShadowToast.getTextOfLatestToast());

        start.start().resume();
        // Resume alone opens nothing, and home follows only after one second of looper time.
        assertNull(shadowOf(splash).getNextStartedActivity());
        idleFor(1000);
        assertOpened(splash, MainActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstDenialAsksAgainAndDontAskAgainOpensSettings() {
        LocalData.saveIsAccept(app, 1);
        WelcomeActivity splash = launch();
        PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        // The first request asks for the whole PERMISSIONS list.
        assertEquals(Arrays.asList(PERMISSIONS), Arrays.asList(asked.requestedPermissions));

        setRationale(true);
        // With a rationale to show, a full denial brings the 权限提示 retry dialog.
        splash.onRequestPermissionsResult(1, asked.requestedPermissions, denied(6));
        AlertDialog retry = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("权限提示", shadowOf(retry).getTitle());
        shadowOf(app).grantPermissions(PERMISSIONS[0]);
        retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(0); // the dialog posts its click
        // One of the six permissions was granted before the retry, so the new request lists only
        // the five still missing.
        assertEquals(5, shadowOf(splash).getLastRequestedPermission().requestedPermissions.length);

        setRationale(false);
        // Without a rationale, a denial leads to the dialog that points to the app settings.
        splash.onRequestPermissionsResult(1, PERMISSIONS, denied(6));
        AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("APP运行需要的权限不足，请在设置里允许APP使用您的相机和照片！", shadowOf(settings).getMessage());
        settings.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(0);
        // The settings page is started for a result, so coming back from it can resume the start.
        Intent details = shadowOf(splash).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:com.obtalin.sdnccqjy", details.getData().toString());

        // Back from the settings with everything allowed, the start goes on.
        grantAll();
        // The start goes on even with RESULT_CANCELED, once all permissions are granted.
        shadowOf(splash).receiveResult(details, Activity.RESULT_CANCELED, null);
        await(() -> Global.instance().getTitleResponse() != null);
        idleFor(1000);
        assertOpened(splash, MainActivity.class);
    }

    @Test
    public void secondPlainDenialEndsTheApp() {
        LocalData.saveIsAccept(app, 1);
        WelcomeActivity splash = launch();
        setRationale(true);
        // A granted first permission hides neither the denials after it nor their rationale.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSIONS[0], false);
        int[] results = denied(6);
        results[0] = PackageManager.PERMISSION_GRANTED;
        splash.onRequestPermissionsResult(1, PERMISSIONS, results);
        // The plain denial gets the "点击允许才可以使用APP！" message, not the settings dialog.
        assertEquals("点击允许才可以使用APP！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        setRationale(true);
        // After the first denied round, this second one with a rationale ends the app.
        assertExits(() -> splash.onRequestPermissionsResult(1, PERMISSIONS, denied(6)));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void agreementLoadsFromServerAndAcceptOpensHome() {
        grantAll();
        WelcomeActivity splash = launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        WebView page = dialog.findViewById(R.id.dialogWebView);
        // The agreement page comes from the stored server address plus my/toagree.do, which
        // AppServer serves.
        assertEquals(server.baseUrl() + "my/toagree.do", shadowOf(page).getLastLoadedUrl());

        String link = server.baseUrl() + "my/toagree.do#detail";
        // The link is handled by the app (true is returned) and opens WebViewActivity with the
        // link as its "url" extra, instead of loading inside the dialog.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link));
        Intent opened = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(link, opened.getStringExtra("url"));

        dialog.findViewById(R.id.accept_use).performClick();
        // Accepting stores 1, the value the other tests set beforehand to skip the dialog.
        assertEquals(1, LocalData.getIsAccept(app));
        idleFor(1000);
        assertOpened(splash, MainActivity.class);
        await(() -> Global.instance().getTitleResponse() != null);
    }

    @Test
    public void agreementRefusedEndsTheApp() {
        grantAll();
        WelcomeActivity splash = launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertExits(() -> dialog.findViewById(R.id.not_use).performClick());
        // Refusing leaves the stored acceptance at 0.
        assertEquals(0, LocalData.getIsAccept(app));
        assertTrue(splash.isFinishing());
        await(() -> Global.instance().getTitleResponse() != null);
    }
}

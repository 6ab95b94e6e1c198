/*
 * Runs the app's start by hand under Robolectric. It sets the server address through the settings
 * screen, launches the splash screen from the package's launcher intent and accepts the usage
 * agreement. It then prints the agreement URL, what the server sent and which screen opened next,
 * and asserts nothing. The server comes from the app.server system property, with a local default.
 */
package com.obtalin.sdnccqjy;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import com.obtalin.sdnccqjy.core.request.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/**
 * The README's start: the app from its launcher under Robolectric, against the server at
 * -Dapp.server (mvn -B test -Dtest=StartApp -Dapp.server=http://127.0.0.1:8080/nccqjy/app/).
 * Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        // The permissions are granted before launch, so the splash screen's permission round does
        // not hold up the start.
        shadowOf(app).grantPermissions(AppTestBase.PERMISSIONS);

        // The user's server setting, typed into the settings screen.
        SetingActivity settings = Robolectric.buildActivity(SetingActivity.class).setup().get();
        ((EditText) settings.findViewById(R.id.ip)).setText(System.getProperty("app.server", "http://127.0.0.1:8080/nccqjy/app/"));
        // Confirm stores the address in LocalData, where the splash screen reads it.
        AppTestBase.touch(settings.findViewById(R.id.confirm));

        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
        // No acceptance has been saved in this process, so the splash screen shows the agreement
        // dialog.
        AlertDialog agreement = ShadowAlertDialog.getLatestAlertDialog();
        WebView page = agreement.findViewById(R.id.dialogWebView);
        System.out.println("usage agreement: " + shadowOf(page).getLastLoadedUrl());
        agreement.findViewById(R.id.accept_use).performClick();

        // Waits until the server's title list has been stored in Global.
        AppTestBase.await(() -> Global.instance().getTitleResponse() != null);
        System.out.println("server version: " + Global.instance().getUpdateversionResponse().getData().getVersion());
        System.out.println("titles: " + Global.instance().getTitleResponse().getData());
        // Home opens one second after the start, so the main looper is run forward that far before
        // the next started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        System.out.println("opened: " + shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}

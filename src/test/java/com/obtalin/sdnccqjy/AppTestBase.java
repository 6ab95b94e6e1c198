/*
 * Base for tests that run the real request code. Before each test it starts AppServer on a port
 * the system picks, points both the stored ip and Configuration.DEFAULT_BASEURL at it, and marks
 * external storage as mounted; after each test it stops the server. Global's UI callback is wired
 * to recorder, which appends each message code to calls, and await pumps the main looper until a
 * condition holds. The other helpers register users through Request, fill fields, send touches and
 * trap System.exit.
 */
package com.obtalin.sdnccqjy;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import appserver.AppServer;
import com.obtalin.core.json.HttpJsonAdapter;
import com.obtalin.sdnccqjy.common.Configuration;
import com.obtalin.sdnccqjy.common.LocalData;
import com.obtalin.sdnccqjy.core.request.Global;
import com.obtalin.sdnccqjy.core.request.Request;
import com.obtalin.sdnccqjy.model.RegisterUser;
import com.obtalin.sdnccqjy.model.response.VerificationCodeRes;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.IOException;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Starts the server replacement on a free loopback port and points the app's setting at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Every permission that grantAll gives the application in one call.
     */
    protected static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.INTERNET,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.VIBRATE, Manifest.permission.CAMERA};

    protected Application app;
    protected AppServer server;
    /** The codes that Global hands to the UI callback. */
    protected final List<Short> calls = new ArrayList<>();
    /**
     * calls holds Short codes, so a test must look up (short) 101, not 101, for contains to match.
     */
    protected final Global.UICallback recorder = calls::add;

    @Before
    public void startServer() throws IOException {
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Port 0 asks the system for any free port, and baseUrl then reports the one it chose.
        server = AppServer.start(0);
        LocalData.saveIp(app, server.baseUrl());
        // Setting the static as well covers tests that never run Configuration.init, which copies
        // the stored ip into it.
        Configuration.DEFAULT_BASEURL = server.baseUrl();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected void grantAll() {
        shadowOf(app).grantPermissions(PERMISSIONS);
    }

    /** Registers a user on the server through the app's own requests. */
    protected static void registerUser(String phone, String password) {
        Request request = Request.getInstance();
        RegisterUser user = new RegisterUser();
        user.setPhone(phone);
        user.setName("李四");
        user.setPassword(password);
        // codeGet returns the server's JSON, whose data carries the code, so the user is
        // registered with the very code the server expects.
        user.setCode(HttpJsonAdapter.getInstance().get(request.codeGet(phone), VerificationCodeRes.class).getData().getCode());
        // Checks the raw answer for "code":1 exactly as written, with no spaces around the colon.
        assertTrue(request.register(user).contains("\"code\":1"));
    }

    /** Runs the main looper, where Global's answers arrive, until done holds. */
    protected static void await(BooleanSupplier done) {
        // Runs up to 1000 rounds of idle plus a 10 ms sleep, at least 10 seconds in all, before
        // failing. Idling first runs answers already posted to the looper.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    /** Types text into the screen's field id. */
    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** A press and release, as the app's buttons react to touches. */
    protected static void touch(View v) {
        // Sends a down and then an up, both at time 0 and position 0,0, straight to the view.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /** Runs action, which must end the app through System.exit, keeping this JVM alive. */
    @SuppressWarnings("removal")
    protected static void assertExits(Runnable action) {
        SecurityManager before = System.getSecurityManager();
        // While action runs, System.exit throws a SecurityException instead of stopping the JVM.
        // Every other permission check passes, so the test can still run and restore the manager.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            action.run();
            // fail throws an AssertionError, which the SecurityException catch lets through.
            fail("the app did not end");
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(before);
        }
    }
}

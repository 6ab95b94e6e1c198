/*
 * Drives Global the way the screens do: each request runs off the main thread, and its message
 * code reaches recorder on the main looper, which send and await wait for. The codes seen are 101
 * for login, 104 for password update, 10001 for version and 10002 for titles. Besides the answers
 * stored in Global, the tests check the progress dialog it shows, cancelling a login in flight,
 * the toasts for network and request errors, and that a mission with bad arguments does not stop
 * later ones.
 */
package com.obtalin.sdnccqjy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;

import appserver.AppServer;
import com.obtalin.core.json.HttpJsonAdapter;
import com.obtalin.sdnccqjy.common.Configuration;
import com.obtalin.sdnccqjy.common.LocalData;
import com.obtalin.sdnccqjy.core.request.Global;
import com.obtalin.sdnccqjy.core.request.Request;
import com.obtalin.sdnccqjy.core.request.RequestDistribute;
import com.obtalin.sdnccqjy.model.response.TitleRes;
import com.obtalin.sdnccqjy.model.response.UserRes;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/** Jobs 9 to 13: Global's requests as the app's screens make them. */
public class GlobalTest extends AppTestBase {
    private Global global;

    @Before
    public void bindGlobal() {
        global = Global.instance();
        // Global is one shared instance across tests, so each test clears its dialog and rebinds
        // it to a new activity and this test's recorder.
        global.setDialog(null);
        global.init(Robolectric.buildActivity(MainActivity.class).setup().get(), recorder);
    }

    /** Sends a request through Global and waits until the callback gets what. */
    private void send(Runnable request, int what) {
        // Clearing first keeps a code from an earlier request from satisfying the wait.
        calls.clear();
        request.run();
        // The cast matters: calls holds Short, and an Integer 101 never equals a Short 101.
        await(() -> calls.contains((short) what));
    }

    private static ProgressDialog progress() {
        return (ProgressDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void loginStoresTokenOnlyForTheRightPassword() {
        registerUser("13800000001", "secret1");

        // A known token shows that the failed login left it untouched.
        Global.ACCESSTOKEN = "before";
        send(() -> global.requestLogin("13800000001", "wrong"), 101);
        assertEquals(0, global.getUserResponse().getCode());
        assertEquals("账号或密码错误", global.getUserResponse().getMsg());
        assertEquals("before", Global.ACCESSTOKEN);

        calls.clear();
        // Called without send so the dialog can be checked while the request is still open.
        global.requestLogin("13800000001", "secret1");
        ProgressDialog dialog = progress();
        assertTrue(dialog.isShowing());
        await(() -> calls.contains((short) 101));
        assertEquals(1, global.getUserResponse().getCode());
        assertEquals(global.getUserResponse().getData().getUserId(), Global.ACCESSTOKEN);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cancelBreaksOffTheLoginInFlight() throws Exception {
        // A listening socket, bound to loopback with a backlog of one, that accepts but never
        // answers.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            Configuration.DEFAULT_BASEURL = "http://127.0.0.1:" + silent.getLocalPort() + "/nccqjy/app/";
            // accept gives up after 5 seconds rather than hanging the test if no request arrives.
            silent.setSoTimeout(5000);
            global.requestLogin("13800000002", "secret2");
            try (Socket peer = silent.accept()) {
                // Read the whole request, so the app is waiting for the answer.
                InputStream in = peer.getInputStream();
                int last = 0;
                // last keeps the latest four bytes as older ones shift out of the int. The loop
                // ends on CR LF CR LF, which closes the headers, or at end of stream.
                for (int b; last != 0x0d0a0d0a && (b = in.read()) >= 0; ) {
                    last = (last << 8) | b;
                }
                ProgressDialog dialog = progress();
                // Cancel is the dialog's positive button.
                assertEquals("取消", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                assertFalse(dialog.isShowing());

                // The error toast must come within 5 seconds with no code reaching the callback,
                // showing that cancel broke the request off instead of it waiting for an answer
                // that never comes.
                long start = System.nanoTime();
                await(() -> Configuration.NETWORKERROR.equals(ShadowToast.getTextOfLatestToast()));
                assertTrue(System.nanoTime() - start < 5_000_000_000L);
                assertTrue(calls.isEmpty());
            }
        }
    }

    @Test
    public void passwordUpdateChecksTheOldPasswordAndStoresTheNew() {
        registerUser("13800000003", "old3");
        // Logs in directly through Request to learn the userId that the password update needs.
        String json = Request.getInstance().login("13800000003", "old3");
        String userId = HttpJsonAdapter.getInstance().get(json, UserRes.class).getData().getUserId();

        send(() -> global.requestPwdUpdate(userId, "wrong", "new3"), 104);
        assertEquals(0, global.getPwdUpdateResponse().getCode());
        assertEquals("原密码错误", global.getPwdUpdateResponse().getMsg());

        send(() -> global.requestPwdUpdate(userId, "old3", "new3"), 104);
        assertEquals(1, global.getPwdUpdateResponse().getCode());

        send(() -> global.requestLogin("13800000003", "new3"), 101);
        assertEquals(1, global.getUserResponse().getCode());
        assertEquals(userId, global.getUserResponse().getData().getUserId());
    }

    @Test
    public void versionCheckHoldsTheServersVersion() {
        // Cleared first so that a version left by an earlier test can't pass the check.
        global.setUpdateversionResponse(null);
        send(global::requestUpdateVersion, 10001);
        assertEquals(AppServer.VERSION, global.getUpdateversionResponse().getData().getVersion());
    }

    @Test
    public void titlesAreKeptStoredAndRestoredOnInit() {
        global.setTitleResponse(null);
        // Both the in-memory and the stored titles start empty, so what follows must come from
        // this request.
        LocalData.saveTitle(app, "");
        send(global::requestTitle, 10002);
        assertEquals(AppServer.TITLES, global.getTitleResponse().getData());
        TitleRes stored = HttpJsonAdapter.getInstance().get(LocalData.getTitle(app), TitleRes.class);
        assertEquals(AppServer.TITLES, stored.getData());

        // Clearing memory again means init can only get the titles from storage.
        global.setTitleResponse(null);
        Configuration.getInstance().init(app);
        assertEquals(AppServer.TITLES, global.getTitleResponse().getData());
    }

    @Test
    public void loginWithoutServerToastsAndClosesTheDialog() throws Exception {
        // With the server gone, login fails to connect.
        server.stop();
        global.requestLogin("13800000004", "secret4");
        ProgressDialog dialog = progress();
        assertTrue(dialog.isShowing());
        await(() -> Configuration.NETWORKERROR.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());
        // On failure the callback gets no code at all.
        assertTrue(calls.isEmpty());

        // A success answer that lacks the user fails the same way.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Answers every path with success but no data, so login finds no user in the answer.
        http.createContext("/", ex -> {
            byte[] body = "{\"code\":1,\"msg\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        http.start();
        try {
            // The base url ends in "/", and the "/" context catches whatever path login appends.
            Configuration.DEFAULT_BASEURL = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
            global.requestLogin("13800000004", "secret4");
            dialog = progress();
            await(() -> Configuration.REQUESTERROR.equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(dialog.isShowing());
            assertTrue(calls.isEmpty());
        } finally {
            http.stop(0);
        }
    }

    @Test
    public void aMissionWithWrongParametersLeavesTheLaterOnesRunning() {
        // Starts a login mission directly with two Integers as its arguments. The version request
        // right after it must still complete.
        RequestDistribute.getInstance().startMission((short) 101, new Object[] {1, 2}, global);
        global.setUpdateversionResponse(null);
        send(global::requestUpdateVersion, 10001);
        assertEquals(AppServer.VERSION, global.getUpdateversionResponse().getData().getVersion());
    }
}

/*
 * Takes the password-retrieval screen through each of its input checks in turn, with the server's
 * answers for an unknown and a known account. It then resets a registered user's password with the
 * code the server issued, and checks that the new password logs in and the old one no longer does.
 */
package com.obtalin.sdnccqjy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.obtalin.sdnccqjy.core.request.Global;
import com.obtalin.sdnccqjy.core.request.Request;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Job 8: a registered user sets a new password with the code the server sends. */
public class RetrievePasswordActivityTest extends AppTestBase {
    private static final String PHONE = "13900000001";

    /**
     * Presses submit and returns the newest toast, so each step can compare the message that the
     * current inputs produced.
     */
    private static String submit(RetrievePasswordActivity screen) {
        touch(screen.findViewById(R.id.submit));
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void setsTheNewPasswordWithTheServersCode() {
        Request request = Request.getInstance();
        registerUser(PHONE, "old");

        RetrievePasswordActivity screen = Robolectric.buildActivity(RetrievePasswordActivity.class).setup().get();
        TextView vertify = screen.findViewById(R.id.vertify);
        // Before any account is typed, both the code button and submit stop at the same account
        // toast.
        vertify.performClick();
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        assertEquals("请输入账号", submit(screen));
        type(screen, R.id.account, "13900000009");
        vertify.performClick();
        // The unknown number gets the server's "账号不存在" answer, which comes back after the request,
        // so the test waits for it and then checks that the button can still be pressed.
        await(() -> "账号不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(vertify.isEnabled());

        type(screen, R.id.account, PHONE);
        vertify.performClick();
        // For a registered account the button turns off once the code is requested, and that is
        // the state the test waits for.
        await(() -> !vertify.isEnabled());
        assertEquals("请输入6位短信验证码", submit(screen));
        type(screen, R.id.securityCode, "000000");
        assertEquals("短信验证码不准确", submit(screen));
        // Global keeps the server's phoneCode answer, so the test can type the code the server
        // actually issued.
        type(screen, R.id.securityCode, Global.instance().getPhoneCodeResponse().getData().getCode());
        assertEquals("请输入密码", submit(screen));
        type(screen, R.id.password, "new");
        assertEquals("请输入重复密码", submit(screen));
        // The two entries differ only in case, and that still counts as a mismatch.
        type(screen, R.id.passwordtwo, "neW");
        assertEquals("密码两次输入不一致", submit(screen));
        type(screen, R.id.passwordtwo, "new");
        touch(screen.findViewById(R.id.submit));
        await(() -> "密码重置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.isFinishing());
        // A successful login answer carries "code":1, the form that AppServer.answer builds.
        assertTrue(request.login(PHONE, "new").contains("\"code\":1"));
        assertFalse(request.login(PHONE, "old").contains("\"code\":1"));
    }
}

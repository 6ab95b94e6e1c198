/*
 * Works the registration screen against AppServer. It covers the full path from choosing an id
 * type and asking for a code, through the agreement check, to a successful sign-up and the 60
 * second resend countdown. It also covers the server refusing a phone that is already registered,
 * and the order in which the screen rejects missing or bad fields.
 */
package com.obtalin.sdnccqjy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import com.obtalin.sdnccqjy.core.request.Global;
import com.obtalin.sdnccqjy.core.request.Request;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

/** Job 7: registration, from the code request to the server's answer. */
public class RegisterActivityTest extends AppTestBase {
    private RegisterActivity screen;

    @Before
    public void open() {
        screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
    }

    /**
     * Returns the latest toast after the press, which may be an older one if the press showed
     * none.
     */
    private String toastAfterRegister() {
        touch(screen.findViewById(R.id.register));
        return ShadowToast.getTextOfLatestToast();
    }

    private void fill(String phone) {
        // Fills every field except the code, with matching passwords.
        type(screen, R.id.zjhm, "110101199001011234");
        type(screen, R.id.name, "张三");
        type(screen, R.id.phone, phone);
        type(screen, R.id.password, "pw123");
        type(screen, R.id.passwordtwo, "pw123");
    }

    /** Asks for a code on the screen and returns the one the server sent. */
    private String requestCode() {
        TextView vertify = screen.findViewById(R.id.vertify);
        vertify.performClick();
        // The button turning disabled is the sign the countdown began; the code is then read from
        // Global.
        await(() -> !vertify.isEnabled());
        return Global.instance().getCodeGetResponse().getData().getCode();
    }

    @Test
    public void registersWithTheServersCode() throws Exception {
        Spinner spinner = screen.findViewById(R.id.spinner);
        // Index 3 is the fourth entry. Idling lets the selection listener run before the private
        // field zjlx is read by reflection, and it holds "4".
        spinner.setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        Field zjlx = RegisterActivity.class.getDeclaredField("zjlx");
        zjlx.setAccessible(true);
        assertEquals("4", zjlx.get(screen));

        fill("13800000001");
        TextView vertify = screen.findViewById(R.id.vertify);
        type(screen, R.id.code, requestCode());
        // This countdown label shows right after a code is sent.
        assertEquals("60秒后可重发", vertify.getText().toString());

        // The agreement box starts unchecked. Two clicks leave it unchecked again and a third
        // checks it, so registration goes ahead only then.
        assertEquals("请阅读注册协议", toastAfterRegister());
        screen.findViewById(R.id.choice).performClick();
        screen.findViewById(R.id.choice).performClick();
        assertEquals("请阅读注册协议", toastAfterRegister());
        screen.findViewById(R.id.choice).performClick();
        touch(screen.findViewById(R.id.register));
        // Success shows 注册成功 and finishes the screen, and the new account can then log in with the
        // form's password.
        await(() -> "注册成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.isFinishing());
        assertTrue(Request.getInstance().login("13800000001", "pw123").contains("\"code\":1"));

        // Moving the looper clock on by 60 seconds ends the countdown: the label resets and the
        // button is enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", vertify.getText().toString());
        assertTrue(vertify.isEnabled());
    }

    @Test
    public void showsTheServersMessageForARegisteredPhone() {
        // The phone is registered first, so the server refuses the second sign-up, its message
        // shows as the toast, and the screen stays open.
        registerUser("13800000002", "pw0");
        fill("13800000002");
        type(screen, R.id.code, requestCode());
        screen.findViewById(R.id.choice).performClick();
        touch(screen.findViewById(R.id.register));
        await(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void checksEachFieldInOrder() {
        TextView vertify = screen.findViewById(R.id.vertify);
        // The code button checks only the phone: empty first, then 12345 as malformed.
        vertify.performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.phone, "12345");
        vertify.performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        // Emptied so that the register checks below start from a blank form.
        type(screen, R.id.phone, "");

        // Each press names the first failing field, in this order: id number, name, phone,
        // password, repeat, match, code length, code value.
        assertEquals("请输入证件号码", toastAfterRegister());
        type(screen, R.id.zjhm, "110101199001011234");
        assertEquals("请输入姓名", toastAfterRegister());
        type(screen, R.id.name, "张三");
        assertEquals("请输入手机号码", toastAfterRegister());
        // Eleven digits still fail, because the second digit is 2.
        type(screen, R.id.phone, "12345678901");
        assertEquals("请输入正确的手机号码", toastAfterRegister());
        type(screen, R.id.phone, "13800000003");
        assertEquals("请输入密码", toastAfterRegister());
        type(screen, R.id.password, "pw123");
        assertEquals("请输入重复密码", toastAfterRegister());
        type(screen, R.id.passwordtwo, "pw124");
        assertEquals("密码两次输入不一致", toastAfterRegister());
        type(screen, R.id.passwordtwo, "pw123");
        assertEquals("请输入6位短信验证码", toastAfterRegister());
        // Six digits pass the length check, but no code was sent to this phone, so it is refused.
        type(screen, R.id.code, "000000");
        assertEquals("短信验证码不准确", toastAfterRegister());

        // Back also reacts to touch and closes the screen.
        touch(screen.findViewById(R.id.back));
        assertTrue(screen.isFinishing());
    }
}

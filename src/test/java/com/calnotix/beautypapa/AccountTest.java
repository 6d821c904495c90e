/*
 * Drives the register and forgot-password screens end to end against the test backend. The helpers
 * type into fields, click and check the toast that follows, and read the captcha and SMS codes
 * straight from the backend. Every code is read only after the screen has asked for it. Success is
 * proven from the backend's store, under the store's lock, and from the "user" preferences the app
 * writes.
 */
package com.calnotix.beautypapa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.calnotix.beautypapa.model.MySelfInfo;
import com.calnotix.beautypapa.ui.activity.ForgotPasswordActivity;
import com.calnotix.beautypapa.ui.activity.MainActivity;
import com.calnotix.beautypapa.ui.activity.RegisterActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Register and password reset, through RegisterActivity and ForgotPasswordActivity. */
public class AccountTest extends JobTest {
    /**
     * The toast both screens show when an SMS code request is accepted.
     */
    private static final String SENT = "验证码已发出，请耐心等待";
    /**
     * The counter is static, so the phones handed out by earlier tests in this class are not tried
     * again.
     */
    private static int next;

    /** A 135 phone nobody registered and no SMS code went to. */
    private static String newPhone() {
        // The check runs under the store's lock, the same lock every store access in these tests
        // takes.
        synchronized (backend.store()) {
            while (true) {
                // A counter of 7 gives 13512340007.
                String phone = String.format("1351234%04d", next++);
                // Numbers already in the store, or that already got an SMS code, are skipped, so
                // each test starts from a phone with no history.
                if (backend.store().userByName(phone) == null && backend.smsCode(phone) == null) {
                    return phone;
                }
            }
        }
    }

    /**
     * Sets the text directly, with no key events.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Waits for a captcha picture other than the one shown before; returns the code it shows. */
    private static String captcha(Activity activity, Drawable before) throws Exception {
        // Waiting for a different Drawable object makes sure the backend's current code belongs to
        // the picture now on screen, not to an older one.
        ImageView image = activity.findViewById(R.id.codeImg);
        waitFor("a new captcha", () -> image.getDrawable() != null && image.getDrawable() != before);
        // Reads the code the backend holds for the loopback client address.
        return backend.captcha("127.0.0.1");
    }

    private static Drawable shown(Activity activity) {
        return ((ImageView) activity.findViewById(R.id.codeImg)).getDrawable();
    }

    /** Clicks and checks the toast that follows. */
    private static void click(Activity activity, int id, String toast) throws Exception {
        // The count is taken before the click, so an older toast is never mistaken for this one.
        int count = ShadowToast.shownToastCount();
        activity.findViewById(id).performClick();
        waitFor("a toast", () -> ShadowToast.shownToastCount() > count);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** Asks for an SMS code with a wrong request; the message shows and a new captcha loads. */
    private static void refusedCode(Activity activity, String phone, String code, String toast) throws Exception {
        // The picture is taken before the click, so the refreshed captcha can be told apart from
        // it.
        Drawable before = shown(activity);
        type(activity, R.id.iphone, phone);
        type(activity, R.id.codeNum, code);
        click(activity, R.id.getCode, toast);
        // A refused request loads a new captcha and makes the old code useless, which is why
        // callers pass a freshly read backend.captcha on each following call.
        captcha(activity, before);
    }

    private static void countdownStarted(Activity activity) throws Exception {
        View button = activity.findViewById(R.id.getCode);
        // While the countdown runs, the send button can't be clicked.
        assertFalse(button.isClickable());
        waitFor("the countdown", () -> text(activity, R.id.getCode).endsWith("秒后重新发送"));
    }

    /** The user's row in the store and the "user" preferences after the app's own login. */
    private static void signedInAs(Activity activity, String phone, String password) throws Exception {
        // A successful register or reset starts MainActivity and finishes this screen.
        waitFor("MainActivity", () -> activity.isFinishing());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        SharedPreferences user = RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE);
        synchronized (backend.store()) {
            Store.User u = backend.store().userByName(phone);
            assertEquals(password, u.password);
            assertEquals(u.token, user.getString("user_token", null));
            assertEquals(String.valueOf(u.id), user.getString("user_id", null));
            // The stored user name and image must match the backend's values for a user who has
            // set none.
            assertEquals(phone, user.getString("user_name", null)); // no nickname yet: the phone
            assertEquals(BackendServer.DEFAULT_HEADPIC, user.getString("user_image", null));
        }
    }

    @Test
    public void registersANewPhoneAndSignsIn() throws Exception {
        RegisterActivity activity = start(RegisterActivity.class);
        // First waits for the captcha the screen loads on start, then clicks the picture and waits
        // again, to show that clicking fetches a new one.
        captcha(activity, null);
        Drawable first = shown(activity);
        activity.findViewById(R.id.codeImg).performClick();
        String code = captcha(activity, first);

        String phone = newPhone();
        type(activity, R.id.iphone, phone);
        type(activity, R.id.codeNum, code);
        click(activity, R.id.getCode, SENT);
        countdownStarted(activity);

        // The SMS code is read from the backend, where the sent code is recorded.
        type(activity, R.id.code, backend.smsCode(phone));
        type(activity, R.id.password, "secret135");
        type(activity, R.id.againpassword, "secret135");
        click(activity, R.id.tv_register, "注册成功");
        signedInAs(activity, phone, "secret135");
        // A newly registered user gets user_type "0".
        assertEquals("0", activity.getSharedPreferences("user", Context.MODE_PRIVATE).getString("user_type", null));
        // LoginHelper registered the live account and signed it in
        assertEquals(phone, MySelfInfo.getInstance().getId());
    }

    @Test
    public void registerSmsCodeRequestsThatFail() throws Exception {
        RegisterActivity activity = start(RegisterActivity.class);
        String code = captcha(activity, null);
        // The cases run in the order the screen checks them: empty phone, too short, spaces, wrong
        // captcha, and then a send the backend refuses.
        refusedCode(activity, "", code, "手机号码不能为空");
        refusedCode(activity, "1351234", backend.captcha("127.0.0.1"), "手机号码有误");
        refusedCode(activity, "135 1234 0000", backend.captcha("127.0.0.1"), "手机号码有误"); // typed with spaces
        // A digit added to the right code makes the captcha wrong.
        refusedCode(activity, newPhone(), backend.captcha("127.0.0.1") + "0", "验证码输入有误");
        // The phone is already registered, so the backend refuses to send.
        refusedCode(activity, "13800000001", backend.captcha("127.0.0.1"), "发送失败"); // registered already
        // No request started the countdown, so the button still shows its first label.
        assertEquals("获取验证码", text(activity, R.id.getCode));
    }

    @Test
    public void registrationsThatAreRefused() throws Exception {
        RegisterActivity activity = start(RegisterActivity.class);
        String phone = newPhone();
        type(activity, R.id.iphone, phone);
        type(activity, R.id.codeNum, captcha(activity, null));
        click(activity, R.id.getCode, SENT);
        String sms = backend.smsCode(phone);

        type(activity, R.id.code, sms);
        type(activity, R.id.password, "12345");
        type(activity, R.id.againpassword, "12345");
        // The password-length check comes before the check that the two passwords match.
        click(activity, R.id.tv_register, "密码长度不能低于6位");
        type(activity, R.id.password, "123456");
        type(activity, R.id.againpassword, "1234567");
        click(activity, R.id.tv_register, "两次密码输入密码不一致");

        type(activity, R.id.password, "123456");
        type(activity, R.id.againpassword, "123456");
        // Any code other than the real one will do: 111111 if the real code is 000000, otherwise
        // 000000.
        type(activity, R.id.code, sms.equals("000000") ? "111111" : "000000");
        click(activity, R.id.tv_register, "验证码错误");
        // A wrong SMS code must not create the user.
        synchronized (backend.store()) {
            assertNull(backend.store().userByName(phone));
        }

        type(activity, R.id.iphone, "13800000001");
        // A phone the store already holds is refused when registering.
        click(activity, R.id.tv_register, "手机号码已注册");
        type(activity, R.id.iphone, newPhone()); // no SMS code went to it
        // A phone that never got an SMS code brings this toast from the screen.
        click(activity, R.id.tv_register, "手机号码尚未注册");
        // None of the refusals leaves the screen.
        assertFalse(activity.isFinishing());
    }

    /** A phone of this class only, registered at the backend with the given password. */
    private static String registered(String password) {
        // The lock is held across picking the number and adding the user, so no other thread can
        // take the number in between; newPhone locks the same object again, which Java's reentrant
        // locks allow.
        synchronized (backend.store()) {
            String phone = newPhone();
            backend.store().addUser(phone, password);
            return phone;
        }
    }

    @Test
    public void resetsThePasswordAndSignsIn() throws Exception {
        // The user is added straight to the store, so this test does not depend on the register
        // screen.
        String phone = registered("before135");
        ForgotPasswordActivity activity = start(ForgotPasswordActivity.class);
        type(activity, R.id.iphone, phone);
        type(activity, R.id.codeNum, captcha(activity, null));
        click(activity, R.id.getCode, SENT);
        countdownStarted(activity);

        type(activity, R.id.code, backend.smsCode(phone));
        type(activity, R.id.password, "after135");
        click(activity, R.id.tv_save, "密码已修改");
        signedInAs(activity, phone, "after135");
    }

    @Test
    public void resetRequestsThatFail() throws Exception {
        String phone = registered("before135");
        ForgotPasswordActivity activity = start(ForgotPasswordActivity.class);
        String code = captcha(activity, null);
        refusedCode(activity, "", code, "手机号码不能为空");
        refusedCode(activity, "1351234", backend.captcha("127.0.0.1"), "手机号码有误");
        // Here the phone is a registered one, so only the captcha is wrong.
        refusedCode(activity, phone, backend.captcha("127.0.0.1") + "0", "验证码输入有误");
        // Reset is the opposite of register: a phone that isn't registered is refused.
        refusedCode(activity, newPhone(), backend.captcha("127.0.0.1"), "发送失败"); // not registered

        type(activity, R.id.iphone, phone);
        type(activity, R.id.codeNum, backend.captcha("127.0.0.1"));
        click(activity, R.id.getCode, SENT);
        String sms = backend.smsCode(phone);
        // A wrong SMS code, chosen the same way as in the register test.
        type(activity, R.id.code, sms.equals("000000") ? "111111" : "000000");
        type(activity, R.id.password, "after135");
        click(activity, R.id.tv_save, "修改失败");
        synchronized (backend.store()) {
            // A failed reset leaves the stored password as it was.
            assertEquals("before135", backend.store().userByName(phone).password);
        }
        assertFalse(activity.isFinishing());
    }
}

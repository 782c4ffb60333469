/*
 * Robolectric tests for signing in, saved sign-in details, registration, the update prompt, the
 * forgotten-password screen and changing a password, run against the local backend through the
 * Host helpers. Robolectric does not open the screens an app asks for. Each test takes the
 * requested Intent from the queue with next or await and starts it itself with Host.start. The
 * "info" preferences hold the signed-in user. Tests clear them between sign-ins because a
 * LoginActivity that finds saved details signs in again by itself.
 */
package com.galbeno.kancha;

import static com.galbeno.kancha.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.galbeno.kancha.activity.*;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Backend's version and fault are static and stay set across tests in the same run, so both go
     * back to their defaults after each test.
     */
    @After
    public void version() { Backend.setLatestVersion("1.0"); Backend.fault = 0; }

    /**
     * Mode 0 is MODE_PRIVATE, and each call reads the application's preference file of that name.
     */
    static SharedPreferences sp(String n) { return RuntimeEnvironment.getApplication().getSharedPreferences(n, 0); }
    /**
     * An absent key reads as "", so an empty result means the value was never saved.
     */
    static String info(String k) { return sp("info").getString(k, ""); }
    static void clear() { sp("info").edit().clear().commit(); }
    static void set(Activity a, int id, String s) { ((TextView) a.findViewById(id)).setText(s); }
    static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    /**
     * Opens the register screen from the login screen. It fills the card and name with n, the
     * password with "p1" and the confirmation with pw, then taps register. It returns the screen
     * so the caller can correct a field and tap again.
     */
    static Activity reg(String n, String pw) {
        click(start(LoginActivity.class).findViewById(R.id.register));
        Activity a = start(RegisterActivity.class, await());
        set(a, R.id.et_card, n); set(a, R.id.et_name, n); set(a, R.id.et_pw, "p1"); set(a, R.id.et_sure_pw, pw);
        click(a.findViewById(R.id.bt_register));
        return a;
    }

    /**
     * Fills the old, new and confirm fields of the change-password screen and taps save.
     */
    static void pw(Activity c, String o, String n, String s) {
        set(c, R.id.old_pw, o); set(c, R.id.new_pw, n); set(c, R.id.sure_pw, s);
        click(c.findViewById(R.id.bt_save));
    }

    @Test
    public void loginOpensScreenOfTypeWrongPasswordStays() {
        is(KanChaActivity.class, login("kancha01", "kancha123"));
        // The kancha account is saved with type "1".
        assertEquals("1", info("type"));
        clear();
        is(HujiActivity.class, login("huji01", "huji123"));
        assertEquals("huji01", info("username"));
        clear();
        // With info cleared, the login screen waits for input instead of signing in by itself.
        LoginActivity a = start(LoginActivity.class);
        set(a, R.id.et_username, "kancha01"); set(a, R.id.et_password, "bad");
        click(a.findViewById(R.id.bt_login));
        toast("用户名或密码错误");
        // A wrong password leaves the queue empty, the screen open and no id saved.
        assertNull(next());
        assertFalse(a.isFinishing());
        assertEquals("", info("id"));
    }

    @Test
    public void savedInfoSignsInByItself() {
        login("huji01", "huji123");
        // The saved "pw" value differs from the password that was typed.
        assertNotEquals("huji123", info("pw"));
        LoginActivity a = start(LoginActivity.class);
        assertEquals("huji01", text(a, R.id.et_username));
        assertEquals("huji123", text(a, R.id.et_password));
        // The restarted login screen fills both fields from the saved details and asks for
        // HujiActivity without any tap.
        is(HujiActivity.class, await());
    }

    @Test
    public void waiSignsInWithItsAccount() {
        LoginActivity a = start(LoginActivity.class);
        // This button signs in with the account whose saved username is "example_user" and
        // finishes the login screen.
        click(a.findViewById(R.id.wai));
        is(KanChaActivity.class, await());
        assertEquals("example_user", info("username"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void higherVersionPromptsUpdateEqualDoesNot() {
        Backend.start();
        // The backend now reports 1.1 as the latest version. The login screen stores it in the
        // "init" preferences and shows the update dialog, whose positive button asks to view the
        // download URL.
        Backend.setLatestVersion("1.1");
        start(LoginActivity.class);
        until(() -> getLatestAlertDialog() != null);
        AlertDialog d = getLatestAlertDialog();
        assertEquals("1.1", sp("init").getString("android_latest_version", ""));
        assertEquals("软件更新", shadowOf(d).getTitle().toString());
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent i = await();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("http://127.0.0.1:18089//download/kancha.apk", i.getDataString());
        // Back at 1.0 with "init" cleared, waiting for phone_number shows the startup reply has
        // been stored again. assertSame then proves no new dialog was made, and nothing was
        // started.
        Backend.setLatestVersion("1.0");
        sp("init").edit().clear().commit();
        start(LoginActivity.class);
        until(() -> sp("init").contains("phone_number"));
        assertSame(d, getLatestAlertDialog());
        assertNull(next());
    }

    @Test
    public void registerSavesUserDifferingPasswordsShowServerMessage() {
        // A nanoTime suffix gives each run a username the backend has not seen before.
        String n = "r" + System.nanoTime();
        // "p1" against "p2" fails the match check, so the screen shows its toast and saves no id.
        Activity a = reg(n, "p2");
        toast("两次输入的密码不一致");
        assertEquals("", info("id"));
        set(a, R.id.et_sure_pw, "p1");
        click(a.findViewById(R.id.bt_register));
        toast("注册成功,等待审核通过");
        assertEquals(n, info("un"));
        assertNotEquals("p1", info("pw"));
        assertEquals(n, info("name"));
        assertFalse(info("id").isEmpty());
    }

    @Test
    public void serverErrorAndBadReplyAreShown() {
        LoginActivity a = start(LoginActivity.class);
        // Waiting until the startup data is stored means the startup request has finished before
        // Backend.fault changes.
        until(() -> sp("init").contains("phone_number"));
        set(a, R.id.et_username, "kancha01"); set(a, R.id.et_password, "kancha123");
        // With fault 503 and then 200, the login tap ends in a different toast each time, and
        // neither starts a screen.
        Backend.fault = 503;
        click(a.findViewById(R.id.bt_login));
        toast("网络请求失败");
        Backend.fault = 200;
        click(a.findViewById(R.id.bt_login));
        toast("数据异常");
        assertNull(next());
    }

    @Test
    public void forgetPassShowsInitPhone() {
        LoginActivity l = start(LoginActivity.class);
        // The phone number shown on the forgotten-password screen comes from the "init"
        // preferences, so they must be filled first.
        until(() -> sp("init").contains("phone_number"));
        click(l.findViewById(R.id.forget_pw));
        Activity a = start(ForgetPassActivity.class, await());
        assertEquals("0571-87000000", text(a, R.id.tv_phone));
        click(a.findViewById(R.id.back));
        assertTrue(a.isFinishing());
    }

    @Test
    public void changePasswordFromBothFragments() {
        String n = "c" + System.nanoTime();
        reg(n, "p1");
        // Info is cleared after registering so the next login uses the typed account rather than
        // saved details.
        toast("注册成功,等待审核通过");
        clear();
        Activity h = start(HujiActivity.class, login(n, "p1"));
        // Both the home fragment and the profile fragment hold a change_pass control. This first
        // tap comes from the home fragment.
        click(h.findViewById(R.id.change_pass));
        is(ChangepassActivity.class, await());
        click(h.findViewById(R.id.re_myinfo));
        // re_exit exists only once the profile fragment's view is attached, so the second
        // change_pass tap reaches that fragment.
        until(() -> h.findViewById(R.id.re_exit) != null);
        click(h.findViewById(R.id.change_pass));
        Activity c = start(ChangepassActivity.class, await());
        // The three tries are an empty new password, a wrong old password and then a valid change.
        // The valid change returns to LoginActivity, finishes the screen and makes "p2" the
        // working password.
        pw(c, "p1", "", "");
        toast("密码不能为空");
        pw(c, "bad", "p2", "p2");
        toast("原密码错误");
        pw(c, "p1", "p2", "p2");
        is(LoginActivity.class, await());
        assertTrue(c.isFinishing());
        clear();
        is(HujiActivity.class, login(n, "p2"));
    }
}

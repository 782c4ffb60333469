/*
 * Robolectric tests for the home screens of both account types, the profile fragment's actions,
 * the developer hub and the event-bus screen pair. Before each test, Picasso's static singleton is
 * swapped for one whose request transformer records every requested image URL in urls, so tests
 * can check which banners and avatars were asked for. Screens are found by their requested
 * Intents, checked with Host.is and started by hand. Fragment content is read through the
 * container R.id.frame.
 */
package com.galbeno.kancha;

import static android.app.AlertDialog.*;
import static android.view.KeyEvent.KEYCODE_BACK;
import static java.util.concurrent.TimeUnit.SECONDS;
import static com.galbeno.kancha.Host.is;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog;
import static org.robolectric.shadows.ShadowToast.*;

import android.app.*;
import android.content.Intent;
import android.os.*;
import android.view.*;
import android.widget.*;
import backend.Backend;
import com.galbeno.kancha.EventBus.*;
import com.galbeno.kancha.activity.*;
import com.galbeno.kancha.custom.RollHeaderView;
import com.galbeno.kancha.fragment.*;
import com.galbeno.kancha.paint.Paint;
import it.sephiroth.android.library.picasso.Picasso;
import java.io.File;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * The base address ends in a double slash before each path, and DL is the download link shared
     * and opened by update prompts.
     */
    static final String B = "http://127.0.0.1:18089//", DL = B + "download/kancha.apk";
    /**
     * Vector is a synchronized list, so URLs can be added from any thread Picasso uses.
     */
    final List<String> urls = new Vector<>();

    @Before
    public void picasso() {
        // Setting the static singleton field makes the app's Picasso calls go through this
        // recording instance.
        ReflectionHelpers.setStaticField(Picasso.class, "singleton", new Picasso.Builder(RuntimeEnvironment.getApplication())
                .requestTransformer(r -> { urls.add(r.uri + ""); return r; }).build());
    }

    static <T extends Activity> T go(Class<T> c, Intent i) { return Host.start(c, is(c, i)); }
    static void tap(Activity a, int id) { Host.click(a.findViewById(id)); }
    static Intent open(Activity a, int id) { tap(a, id); return Host.await(); }
    static Fragment frag(Activity a) { return a.getFragmentManager().findFragmentById(R.id.frame); }
    static void shows(Activity a, Class<?> c) { Host.until(() -> c.isInstance(frag(a))); }
    static String texts(Activity a) { return Host.texts(frag(a).getView()); }
    static int bg(Activity a, int id) { return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId(); }
    /**
     * The i-th child of the root layout inside the content view, for screens whose controls have
     * no ids.
     */
    static View kid(Activity a, int i) { return ((ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(i); }
    /**
     * performClick is used directly, so it skips the 350 ms delay in Host.click.
     */
    static Intent btn(Activity a, int i) { kid(a, i).performClick(); return Host.await(); }

    static RollHeaderView roll(Activity a) {
        ViewGroup f = frag(a).getView().findViewById(R.id.frame);
        // The banner header is added to the fragment's frame only after loading, so this waits for
        // it.
        Host.until(() -> f.getChildCount() > 0);
        return (RollHeaderView) f.getChildAt(0);
    }

    /**
     * Signs in, opens the profile tab and waits until the profile fragment is in the container.
     */
    static <T extends Activity> T me(Class<T> c, String u, String p) {
        T a = go(c, Host.login(u, p));
        tap(a, R.id.re_myinfo);
        shows(a, Ifragment.class);
        return a;
    }

    static KanChaActivity me() { return me(KanChaActivity.class, "kancha01", "kancha123"); }

    @Test
    public void kanchaHomeTabsAndDoubleBack() throws Exception {
        KanChaActivity a = go(KanChaActivity.class, Host.login("kancha01", "kancha123"));
        shows(a, KanchaFragment.class);
        RollHeaderView r = roll(a);
        // The kancha home asks for banners 1 and 2 in that order.
        assertEquals(List.of(B + "img/banner1.png", B + "img/banner2.png"), urls);
        assertEquals(2, r.getChildCount());
        r.dispatchWindowVisibilityChanged(View.VISIBLE);
        // Marked visible and run for three seconds of looper time, the header moves on, so a click
        // reports position 1.
        shadowOf(Looper.getMainLooper()).idleFor(3, SECONDS);
        int[] p = {0};
        r.setOnHeaderViewClickListener(i -> p[0] = i);
        r.performClick();
        assertEquals(1, p[0]);
        tap(a, R.id.re_myinfo);
        shows(a, Ifragment.class);
        // The two tab icons swap between their _c and _s images as the tab changes.
        assertEquals(R.mipmap.home_c, bg(a, R.id.iv_home));
        assertEquals(R.mipmap.myinfo_s, bg(a, R.id.iv_myinfo));
        tap(a, R.id.re_home);
        shows(a, KanchaFragment.class);
        assertEquals(R.mipmap.home_s, bg(a, R.id.iv_home));
        assertEquals(R.mipmap.myinfo_c, bg(a, R.id.iv_myinfo));
        assertEquals("android.media.action.STILL_IMAGE_CAMERA", open(a, R.id.re_photo).getAction());
        is(PeoNoActivity.class, open(a, R.id.re_zufang));
        Activity m = go(KanchaMenuActivity.class, open(a, R.id.re_kancha));
        a.onKeyDown(KEYCODE_BACK, null);
        // Backs 2.5 s apart each act as a first back and only show the toast. A third back right
        // after the second finishes the home screen and the menu opened from it.
        Thread.sleep(2500);
        a.onKeyDown(KEYCODE_BACK, null);
        assertEquals(2, shownToastCount());
        assertEquals("再按一次退出程序", getTextOfLatestToast());
        assertFalse(a.isFinishing() || m.isFinishing());
        a.onKeyDown(KEYCODE_BACK, null);
        assertTrue(a.isFinishing() && m.isFinishing());
    }

    @Test
    public void hujiHomeControls() {
        HujiActivity a = go(HujiActivity.class, Host.login("huji01", "huji123"));
        shows(a, HujiFragment.class);
        assertEquals(2, roll(a).getChildCount());
        // The huji home asks for banners 2 and 3.
        assertEquals(List.of(B + "img/banner2.png", B + "img/banner3.png"), urls);
        is(MessageActivity.class, open(a, R.id.iv_msg));
        is(BdMsgActivity.class, open(a, R.id.bdmsg));
        // Both report buttons open FangDActivity, and the "activity" extra fd or fk picks the
        // kind.
        assertEquals("fd", is(FangDActivity.class, open(a, R.id.post_fd)).getStringExtra("activity"));
        is(StatuceActivity.class, open(a, R.id.statuce));
        assertEquals("fk", is(FangDActivity.class, open(a, R.id.post_fk)).getStringExtra("activity"));
        is(ChangepassActivity.class, open(a, R.id.change_pass));
    }

    @Test
    public void profileNamesAndAvatar() {
        KanChaActivity a = me();
        assertTrue(texts(a).contains("姓名:张建国\n警号:330102\n"));
        assertTrue(urls.contains(B + "img/avatar.png"));
        ImageView h = a.findViewById(R.id.iv_head);
        Host.until(() -> h.getDrawable() != null);
        tap(a, R.id.re_exit);
        // After re_exit the other account's profile shows its own name.
        assertTrue(texts(me(HujiActivity.class, "huji01", "huji123")).contains("姓名:李秀英\n个人信息"));
    }

    @Test
    public void infoShowsStoredDetails() {
        InfoActivity i = go(InfoActivity.class, open(me(), R.id.re_info));
        // The last-login time and login count change with every sign-in, so the pattern matches
        // them loosely.
        assertTrue(((TextView) i.findViewById(R.id.tv)).getText().toString().matches("姓名:张建国\n性别:男\n警号:330102\n手机号:13800000001\n"
                + "身份证号:330102198001010011\n地址:城东派出所\n注册时间:2017-03-01 09:00:00\n最后登录时间:20.+\n登录次数:\\d+\n是否认证:1\n"));
        tap(i, R.id.back);
        assertTrue(i.isFinishing());
    }

    @Test
    public void aboutUsShowsServerText() {
        TextView t = go(AboutUsActivity.class, open(me(), R.id.about_us)).findViewById(R.id.tv);
        Host.until(() -> t.getText().toString().equals("现场勘察与户籍登记移动办公平台，版本1.0。"));
    }

    @Test
    public void clearCacheAfterConfirmOnly() throws Exception {
        KanChaActivity a = me();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // One file sits in a subfolder of the internal cache and one in the external cache. Cancel
        // keeps both. Confirm removes the whole subfolder and the external file.
        File d = new File(a.getCacheDir(), "d"), f = new File(d, "f"), g = new File(a.getExternalCacheDir(), "g");
        d.mkdirs();
        assertTrue(f.createNewFile() && g.createNewFile());
        tap(a, R.id.re_clean);
        getLatestAlertDialog().getButton(BUTTON_NEGATIVE).performClick();
        Host.until(() -> !getLatestAlertDialog().isShowing());
        assertTrue(f.exists() && g.exists());
        tap(a, R.id.re_clean);
        getLatestAlertDialog().getButton(BUTTON_POSITIVE).performClick();
        Host.toast("清理成功");
        assertFalse(d.exists() || g.exists());
    }

    @Test
    public void shareToQqFriendAndSpace() {
        KanChaActivity a = me();
        for (String s : new String[]{"QQ好友", "QQ空间"}) {
            tap(a, R.id.re_share);
            // Item 0 shares to a friend and item 1 to the space. Each share Intent uses the item's
            // label as subject and ends its text with the download link.
            shadowOf(getLatestAlertDialog()).clickOnItem(s.equals("QQ好友") ? 0 : 1);
            Intent i = Host.await();
            assertEquals(s, i.getStringExtra(Intent.EXTRA_SUBJECT));
            assertTrue(i.getStringExtra(Intent.EXTRA_TEXT).endsWith("\n" + DL));
        }
    }

    @Test
    public void updateCheck() {
        KanChaActivity a = me();
        tap(a, R.id.re_update);
        assertEquals("未发现新版本", getTextOfLatestToast());
        tap(a, R.id.re_exit);
        Backend.setLatestVersion("9.9");
        // The static latest version is put back to 1.0 even if an assertion fails, so other tests
        // are unaffected.
        try {
            tap(a = me(), R.id.re_update);
            AlertDialog d = getLatestAlertDialog();
            assertEquals("软件更新", shadowOf(d).getTitle());
            d.getButton(BUTTON_POSITIVE).performClick();
            assertEquals(DL, Host.await().getDataString());
        } finally {
            Backend.setLatestVersion("1.0");
        }
    }

    @Test
    public void logoutEndsSession() {
        KanChaActivity a = me();
        // Reads the backend's static session map to count sessions before logout.
        Map<?, ?> s = ReflectionHelpers.getStaticField(Backend.class, "sessions");
        int n = s.size();
        is(LoginActivity.class, open(a, R.id.re_exit));
        assertTrue(a.getSharedPreferences("info", 0).getAll().isEmpty() && a.isFinishing());
        // Logout empties the info preferences and finishes the screen, and the backend ends one
        // session afterwards.
        Host.until(() -> s.size() == n - 1);
    }

    /**
     * Has the login screen store v as the latest version in "init", then sets the backend back to
     * 1.0. The stored value stays v.
     */
    static void init(String v) {
        Backend.start();
        Backend.setLatestVersion(v);
        try {
            LoginActivity l = Host.start(LoginActivity.class);
            Host.until(() -> v.equals(l.getSharedPreferences("init", 0).getString("android_latest_version", "")));
        } finally {
            Backend.setLatestVersion("1.0");
        }
    }

    @Test
    public void developerHub() {
        init("1.0");
        MainActivity m = Host.start(MainActivity.class);
        // Hub buttons by position: 0 paint, 1 map, 2 picture post, 3 and 5 the two shares, 4 the
        // update check.
        is(Paint.class, btn(m, 0));
        is(BdMap.class, btn(m, 1));
        is(IvPostActivity.class, btn(m, 2));
        assertEquals("QQ好友", btn(m, 3).getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("QQ空间", btn(m, 5).getStringExtra(Intent.EXTRA_SUBJECT));
        kid(m, 4).performClick();
        assertEquals("未发现新版本", getTextOfLatestToast());
        init("9.9");
        // The backend is back at 1.0 here, yet a dialog shows, so the hub's check uses the version
        // stored in "init".
        kid(m, 4).performClick();
        AlertDialog d = getLatestAlertDialog();
        assertEquals("软件更新", shadowOf(d).getTitle());
        d.getButton(BUTTON_POSITIVE).performClick();
        assertEquals(DL, Host.await().getDataString());
    }

    @Test
    public void eventBusPair() {
        EbusMain m = Host.start(EbusMain.class);
        // Button 0 of EbusMain opens Ebus2, and its first child posts the event. EbusMain shows it
        // both as a toast and in its second child.
        kid(go(Ebus2.class, btn(m, 0)), 0).performClick();
        String s = "onEventMainThread收到了消息：呵呵哒";
        assertEquals(s, getTextOfLatestToast());
        assertEquals(s, ((TextView) kid(m, 1)).getText().toString());
    }
}

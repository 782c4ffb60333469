/*
 * Robolectric tests for the household account's screens: people counts, landlord and lodger
 * reports, policy news, the message board and web pages. Each test signs in as huji01 and keeps
 * the HujiActivity in h. Screens the app asks for are read from the Intent queue with go, which
 * does not wait, so a screen must already be requested when go runs. Taps made with tap also wait
 * for the latest dialog to close, so the request has finished before checks run.
 */
package com.galbeno.kancha;

import static com.galbeno.kancha.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.galbeno.kancha.activity.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HouseholdTest {
    /**
     * The base address ends in a single slash.
     */
    static final String BASE = "http://127.0.0.1:18089/";
    HujiActivity h;

    @Before
    public void in() {
        h = start(HujiActivity.class, login("huji01", "huji123"));
    }

    static void done() {
        until(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    static TextView v(Activity a, int id) {
        return a.findViewById(id);
    }

    static void tap(Activity a, int id) {
        click(a.findViewById(id));
        done();
    }

    static <T extends Activity> T go(Class<T> c) {
        return start(c, is(c, next()));
    }

    static <T extends Activity> T open(Activity a, int id, Class<T> c) {
        click(a.findViewById(id));
        return go(c);
    }

    /** The page a WebActivity loads and the title it shows (null when hidden). */
    static void web(WebActivity w, String url, String title) {
        assertEquals(url, shadowOf((WebView) w.findViewById(R.id.web)).getLastLoadedUrl());
        TextView t = v(w, R.id.tv_title);
        // A hidden title counts as null, so passing null asserts the title is not shown.
        assertEquals(title, t.getVisibility() == View.VISIBLE ? t.getText() + "" : null);
    }

    FangDActivity report(String k, String name) {
        FangDActivity f = open(h, k.equals("fd") ? R.id.post_fd : R.id.post_fk, FangDActivity.class);
        v(f, R.id.et_name).setText(name);
        // The nanoTime suffix keeps every card number different between reports and runs.
        v(f, R.id.et_card).setText("3301" + System.nanoTime());
        tap(f, R.id.bt_sub);
        return f;
    }

    static int n(Activity a, int id) {
        // Throws NumberFormatException if the count text is not a plain integer.
        return Integer.parseInt(v(a, id).getText() + "");
    }

    BdMsgActivity msg(String content) {
        BdMsgActivity b = open(h, R.id.bdmsg, BdMsgActivity.class);
        v(b, R.id.et_content).setText(content);
        v(b, R.id.et_name).setText("王五");
        v(b, R.id.et_phone).setText("13900000009");
        tap(b, R.id.bt_sub);
        return b;
    }

    @Test
    public void peopleCountsGrowByReportAndOpenBasePage() {
        PeoNoActivity p = start(PeoNoActivity.class);
        done();
        // Counts are read before reporting, so the checks below hold whatever earlier tests left.
        int fd = n(p, R.id.fd_no), fk = n(p, R.id.fk_no);
        report("fd", "房东甲");
        report("fk", "房客乙");
        p = start(PeoNoActivity.class);
        done();
        assertEquals(fd + 1, n(p, R.id.fd_no));
        assertEquals(fk + 1, n(p, R.id.fk_no));
        // bt_sb opens the bare base page with no title shown.
        web(open(p, R.id.bt_sb, WebActivity.class), BASE, null);
    }

    @Test
    public void landlordAndLodgerReportsSubmitOrShowServerMessage() {
        for (String k : new String[]{"fd", "fk"}) {
            // With an empty name the report stays open with a toast. Once a name is set it submits
            // and finishes.
            FangDActivity f = report(k, "");
            assertEquals(k.equals("fd") ? "房东登记" : "房客登记", v(f, R.id.tv_title).getText() + "");
            assertEquals("姓名和身份证号不能为空", getTextOfLatestToast());
            assertFalse(f.isFinishing());
            v(f, R.id.et_name).setText("张" + k);
            tap(f, R.id.bt_sub);
            assertEquals("提交成功", getTextOfLatestToast());
            assertTrue(f.isFinishing());
        }
    }

    @Test
    public void policiesListNewsAndOpenDetails() {
        StatuceActivity s = open(h, R.id.statuce, StatuceActivity.class);
        done();
        ListView lv = s.findViewById(R.id.lv);
        until(() -> lv.getChildCount() == 3);
        assertEquals("出租房屋治安管理规定\n流动人口居住登记办法\n刑事案件现场勘验规则\n", texts(lv));
        // Item position 1, the second headline, opens the details page with id=2 and that headline
        // as title.
        shadowOf(lv).performItemClick(1);
        web(go(WebActivity.class), BASE + "index.php/web/webview/newsDetails?id=2", "流动人口居住登记办法");
    }

    @Test
    public void messageBoardPostsOrShowsServerMessage() {
        BdMsgActivity b = msg("");
        assertEquals("留言内容不能为空", getTextOfLatestToast());
        assertFalse(b.isFinishing());
        // An empty message keeps the screen open, and any non-empty one posts and finishes it.
        assertTrue(msg("楼道堆物").isFinishing());
    }

    @Test
    public void messagesListTheNewest() {
        String c = "留言" + System.nanoTime();
        msg(c);
        MessageActivity m = open(h, R.id.iv_msg, MessageActivity.class);
        done();
        ListView lv = m.findViewById(R.id.lv);
        // The newest message is the adapter's last item, formed as content, a newline, then name
        // and phone separated by two spaces.
        assertEquals(c + "\n王五  13900000009", lv.getAdapter().getItem(lv.getCount() - 1));
    }

    @Test
    public void webPageFromMenuLoadsBaseUrlWithoutTitleNo() {
        // The kancha menu's web entry loads the same untitled base page.
        web(open(start(KanchaMenuActivity.class), R.id.iv_ht, WebActivity.class), BASE, null);
    }
}

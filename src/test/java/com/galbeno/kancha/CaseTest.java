/*
 * Robolectric tests for the kancha account's case menu: creating a case, saving and reopening each
 * part screen, posting pictures, submitting, and the two case lists. Each test signs in as
 * kancha01, starts the menu and empties the Intent queue. Each test gets its own case name in u.
 * Screens the app asks for are taken from the queue with go and started by hand. Files and folders
 * a test creates are listed in made and deleted after it.
 */
package com.galbeno.kancha;

import static com.galbeno.kancha.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galbeno.kancha.activity.*;
import com.galbeno.kancha.adapter.SubCaseAp;
import com.galbeno.kancha.adapter.YesCaseAp;
import com.galbeno.kancha.paint.Paint;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class CaseTest {
    KanchaMenuActivity m;
    /**
     * JUnit builds a new instance for each test, so every test gets a fresh case name.
     */
    String u = "case" + System.nanoTime();
    /**
     * Files are added at index 0 and folders are appended deepest first, so deletion removes files
     * before their folders. A File.delete on a non-empty folder would fail.
     */
    List<File> made = new ArrayList<>();

    @Before
    public void in() {
        login("kancha01", "kancha123");
        m = start(KanchaMenuActivity.class);
        while (next() != null) ;
    }

    @After
    public void out() {
        for (File f : made) f.delete();
    }

    static Intent go(Class<?> c) {
        // The one-element array lets the lambda keep the last Intent it read. Intents for other
        // classes are read and dropped while waiting.
        Intent[] i = {null};
        until(() -> (i[0] = next()) != null && i[0].getComponent().getClassName().equals(c.getName()));
        return i[0];
    }

    static AlertDialog dlg() { return ShadowAlertDialog.getLatestAlertDialog(); }

    /**
     * An activity becomes its decor view, so the helpers below work the same on screens, dialog
     * windows and list rows.
     */
    static View v(Object o) { return o instanceof Activity ? ((Activity) o).getWindow().getDecorView() : (View) o; }

    static EditText e(Object o, int id) { return v(o).findViewById(id); }

    /**
     * Each field gets the prefix plus its position. For example, p "x" with three ids writes "x0",
     * "x1" and "x2". got checks that same pattern.
     */
    static void put(Object o, String p, int... ids) { for (int i = 0; i < ids.length; i++) e(o, ids[i]).setText(p + i); }

    static void got(Object o, String p, int... ids) { for (int i = 0; i < ids.length; i++) assertEquals(p + i, e(o, ids[i]).getText().toString()); }

    /**
     * Row i is the i-th child of the ll_p container, which holds one child per repeated entry.
     */
    static ViewGroup row(Activity a, int i) { return (ViewGroup) ((ViewGroup) a.findViewById(R.id.ll_p)).getChildAt(i); }

    /**
     * Types the name into the add-case dialog and confirms it. The caller decides whether a screen
     * or a toast should follow.
     */
    void name(String n) {
        click(m.findViewById(R.id.re_addCase));
        e(dlg().getWindow().getDecorView(), R.id.et_name).setText(n);
        dlg().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    AddCaseActivity create(String n) {
        name(n);
        return start(AddCaseActivity.class, go(AddCaseActivity.class));
    }

    static <T extends Activity> T open(Activity a, int id, Class<T> c) {
        click(a.findViewById(id));
        T t = start(c, go(c));
        // After the new screen starts, this waits until the latest dialog is no longer showing
        // before handing the screen back.
        until(() -> !ShadowDialog.getLatestDialog().isShowing());
        return t;
    }

    /** Saves the part screen and opens it again. */
    static Activity reopen(AddCaseActivity c, Activity a, int id) {
        // Save finishes the part screen. The same class is then opened again from the case screen
        // so its fields are read back from what was saved.
        click(a.findViewById(R.id.tv_save));
        until(a::isFinishing);
        return open(c, id, a.getClass());
    }

    static void submit(AddCaseActivity c) {
        click(c.findViewById(R.id.bt_submit));
        // Submitting needs the confirmation dialog's positive button, and it is complete only when
        // the success toast appears.
        dlg().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        toast("提交成功");
    }

    ExistCaseActivity lists() {
        click(m.findViewById(R.id.existCase));
        ExistCaseActivity x = start(ExistCaseActivity.class, go(ExistCaseActivity.class));
        // The existing-cases screen counts as loaded once its list uses a YesCaseAp.
        until(() -> ((ListView) x.findViewById(R.id.lv)).getAdapter() instanceof YesCaseAp);
        return x;
    }

    /** Taps a tab and waits for its list. */
    static ListView tab(ExistCaseActivity x, int id, boolean sub) {
        ListView l = x.findViewById(R.id.lv);
        click(x.findViewById(id));
        // instanceof binds tighter than ==, so this waits until the adapter's being a SubCaseAp
        // matches sub.
        until(() -> l.getAdapter() != null && l.getAdapter() instanceof SubCaseAp == sub);
        return l;
    }

    static View find(ListView l, String n) {
        for (int i = 0; i < l.getAdapter().getCount(); i++) {
            // Builds each row fresh with a null convert view and treats it as a TextView. It
            // returns null when no row text equals n.
            View r = l.getAdapter().getView(i, null, l);
            if (((TextView) r).getText().toString().equals(n)) return r;
        }
        return null;
    }

    @Test
    public void menuShowsBannersAndOpensItsScreens() {
        ViewGroup f = m.findViewById(R.id.frame);
        // The banner is added to the frame asynchronously, and its first child must hold two
        // pages.
        until(() -> f.getChildCount() > 0);
        assertEquals(2, ((ViewGroup) f.getChildAt(0)).getChildCount());
        int[] ids = {R.id.iv_ht, R.id.map, R.id.re_paint, R.id.existCase};
        // ids and cs are parallel, so tapping ids[i] must request cs[i]. Only the first, the web
        // page, carries the title extra "no".
        Class<?>[] cs = {WebActivity.class, BdMap.class, Paint.class, ExistCaseActivity.class};
        for (int i = 0; i < ids.length; i++) {
            click(m.findViewById(ids[i]));
            Intent n = next();
            assertEquals(cs[i].getName(), n.getComponent().getClassName());
            if (i == 0) assertEquals("no", n.getStringExtra("title"));
        }
    }

    @Test
    public void createCaseOpensItTitledOrShowsServerMessage() {
        assertEquals(u, ((TextView) create(u).findViewById(R.id.tv_title)).getText().toString());
        // A name of a single space is refused with a toast and opens nothing.
        name(" ");
        toast("案情名称不能为空");
        assertNull(next());
    }

    @Test
    public void timeAndPlaceRoundTripAndBackAsksFirst() {
        AddCaseActivity c = create(u);
        int[] ids = {R.id.et_type, R.id.et_address, R.id.et_time, R.id.et_dw, R.id.et_kytime, R.id.et_kyaddress};
        Activity a = open(c, R.id.iv_timeAndaddress, TimeAddressActivity.class);
        // Back before saving asks for confirmation and leaves the screen open.
        click(a.findViewById(R.id.back));
        assertEquals("还未保存，确认退出吗？", shadowOf(dlg()).getMessage().toString());
        assertFalse(a.isFinishing());
        put(a, u, ids);
        got(reopen(c, a, R.id.iv_timeAndaddress), u, ids);
    }

    @Test
    public void sceneRoundTrips() {
        AddCaseActivity c = create(u);
        int[] ids = {R.id.et_tq, R.id.et_xc, R.id.et_gz, R.id.et_bgr, R.id.et_cs, R.id.et_sw, R.id.et_sy, R.id.et_xcms};
        Activity a = open(c, R.id.xcqk, ContidionActivity.class);
        put(a, u, ids);
        got(reopen(c, a, R.id.xcqk), u, ids);
    }

    @Test
    public void twoLossesComeBackInTwoRows() {
        AddCaseActivity c = create(u);
        int[] ids = {R.id.et_name, R.id.et_cp, R.id.et_tz, R.id.et_num, R.id.et_pri};
        Activity a = open(c, R.id.loss_item, LossItemActivity.class);
        // Opening the screen must not raise any toast.
        assertNull(ShadowToast.getTextOfLatestToast());
        // add_item adds the second row, so ll_p has two rows to fill.
        click(a.findViewById(R.id.add_item));
        // Row 0 holds a value with a double quote, to show quoting survives the save and reload.
        put(row(a, 0), "a\"b", ids);
        put(row(a, 1), u, ids);
        a = reopen(c, a, R.id.loss_item);
        assertEquals(2, ((ViewGroup) a.findViewById(R.id.ll_p)).getChildCount());
        got(row(a, 0), "a\"b", ids);
        got(row(a, 1), u, ids);
    }

    @Test
    public void crewAndTwoWitnessesRoundTrip() {
        AddCaseActivity c = create(u);
        int[] crew = {R.id.et_xc, R.id.et_ky, R.id.et_bh, R.id.et_lrr, R.id.et_lrd};
        int[] w = {R.id.et_name, R.id.et_sex, R.id.et_age, R.id.et_address};
        Activity a = open(c, R.id.witness, WitnessActivity.class);
        assertNull(ShadowToast.getTextOfLatestToast());
        // add_witness adds the second witness row. The crew fields sit outside the rows and are
        // filled on the whole screen.
        click(a.findViewById(R.id.add_witness));
        put(a, u, crew);
        put(row(a, 0), "p", w);
        put(row(a, 1), "q", w);
        a = reopen(c, a, R.id.witness);
        got(a, u, crew);
        assertEquals(2, ((ViewGroup) a.findViewById(R.id.ll_p)).getChildCount());
        got(row(a, 0), "p", w);
        got(row(a, 1), "q", w);
    }

    @Test
    public void picturesWithNotesArePosted() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File dir = new File("/sdcard/kancha");
        // Records each missing folder from /sdcard/kancha upward, deepest first, so only folders
        // this test makes are deleted later.
        for (File f = dir; !f.exists(); f = f.getParentFile()) made.add(f);
        dir.mkdirs();
        // One name ends in "_draw.jpg" and one does not. Each file holds a 2x2 bitmap compressed
        // as PNG, and its note is saved in the "draw_text" preferences under the file name.
        String[] ns = {u + "a_draw.jpg", u + "b.jpg"};
        for (String n : ns) {
            File f = new File(dir, n);
            made.add(0, f);
            try (FileOutputStream o = new FileOutputStream(f)) {
                Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
            }
            RuntimeEnvironment.getApplication().getSharedPreferences("draw_text", 0).edit().putString(n, "note" + n).commit();
        }
        AddCaseActivity c = create(u);
        Activity p = open(c, R.id.iv_image, IvPostActivity.class);
        // Read before posting: each listed picture shows its file name, two spaces and its note.
        String t = texts(p.findViewById(R.id.ll_p));
        click(p.findViewById(R.id.bt_post));
        toast("上传成功");
        List<Map<String, String>> l = Backend.images(c.getIntent().getStringExtra("id"));
        for (String n : ns) {
            // Each posted image is found by name. Its note must match and its decoded Base64 "img"
            // must equal the file's bytes.
            Map<String, String> i = l.stream().filter(x -> n.equals(x.get("name"))).findFirst().get();
            assertTrue(t.contains(n + "  note" + n));
            assertEquals("note" + n, i.get("text"));
            assertArrayEquals(Files.readAllBytes(new File(dir, n).toPath()), java.util.Base64.getDecoder().decode(i.get("img")));
        }
    }

    @Test
    public void submitOnlyAfterConfirmingMovesTheCase() {
        AddCaseActivity c = create(u);
        click(c.findViewById(R.id.bt_submit));
        AlertDialog d = dlg();
        // The negative button closes the dialog without submitting. assertSame shows no later
        // dialog, such as a success notice, was opened.
        d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        until(() -> !d.isShowing());
        assertSame(d, ShadowDialog.getLatestDialog());
        ExistCaseActivity x = lists();
        // The unsubmitted case appears in the default list.
        assertNotNull(find(x.findViewById(R.id.lv), u));
        submit(c);
        // After submitting, the case leaves the dtj list and shows in the ytj list, whose adapter
        // is a SubCaseAp.
        assertNull(find(tab(x, R.id.dtj, false), u));
        assertNotNull(find(tab(x, R.id.ytj, true), u));
        // On restart the screen goes back to the YesCaseAp list with the dtj title background.
        new Instrumentation().callActivityOnRestart(x);
        until(() -> ((ListView) x.findViewById(R.id.lv)).getAdapter() instanceof YesCaseAp);
        assertEquals(R.mipmap.dtj, shadowOf(x.findViewById(R.id.ll_title).getBackground()).getCreatedFromResId());
    }

    @Test
    public void listsShowEachKindAndSubmittedCaseIsReadOnly() {
        AddCaseActivity c = create(u), o = create(u + "o");
        // Only c is submitted, so the ytj list holds u but not u + "o".
        submit(c);
        ExistCaseActivity x = lists();
        ListView l = tab(x, R.id.ytj, true);
        assertNull(find(l, u + "o"));
        find(l, u).performClick();
        Intent ro = go(AddCaseActivity.class);
        // A submitted case opens with the extra activity "haveSub". The unsubmitted one opens with
        // its own id and no such extra.
        assertEquals("haveSub", ro.getStringExtra("activity"));
        l = tab(x, R.id.dtj, false);
        assertNull(find(l, u));
        find(l, u + "o").performClick();
        Intent rw = go(AddCaseActivity.class);
        assertEquals(o.getIntent().getStringExtra("id"), rw.getStringExtra("id"));
        assertNull(rw.getStringExtra("activity"));
        AddCaseActivity r = start(AddCaseActivity.class, ro);
        assertEquals(u, ((TextView) r.findViewById(R.id.tv_title)).getText().toString());
        // In the read-only case screen, submit and these three controls are hidden.
        for (int id : new int[]{R.id.bt_submit, R.id.re_iv, R.id.re_tv, R.id.tv_ts}) assertEquals(View.GONE, r.findViewById(id).getVisibility());
        int[] ps = {R.id.iv_timeAndaddress, R.id.xcqk, R.id.loss_item, R.id.witness};
        Class<? extends Activity>[] ks = new Class[]{TimeAddressActivity.class, ContidionActivity.class, LossItemActivity.class, WitnessActivity.class};
        // Each of the four part screens hides save, and back closes it at once with no
        // confirmation.
        for (int i = 0; i < 4; i++) {
            Activity a = open(r, ps[i], ks[i]);
            assertEquals(View.GONE, a.findViewById(R.id.tv_save).getVisibility());
            click(a.findViewById(R.id.back));
            assertTrue(a.isFinishing());
        }
    }
}

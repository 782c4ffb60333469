/*
 * Drives the Paint activity: strokes on huaBanView1 checked by reading rendered pixels, hiding and
 * showing the button bar, a screenshot file, and saving a named drawing with its note. Tests write
 * into /sdcard/kancha. up() records the files already there, and down() deletes only new ones,
 * plus the folder and its parent if they did not exist before.
 */
package com.galbeno.kancha;

import static android.view.MotionEvent.*;
import static com.galbeno.kancha.Host.click;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import com.galbeno.kancha.paint.Paint;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PaintTest {
    /**
     * Folder where the screenshot and saved drawings are expected to appear.
     */
    static final File D = new File("/sdcard/kancha");
    /**
     * Evaluated when JUnit builds the instance for each test, before up() calls mkdirs, so down()
     * knows which folders existed beforehand.
     */
    boolean hadS = D.getParentFile().exists(), hadD = D.exists();
    List<String> had;
    Paint p;

    @Before
    public void up() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        D.mkdirs();
        // Snapshot of pre-existing names, so screenshot() can isolate the one new file and down()
        // spares older ones.
        had = Arrays.asList(D.list());
        // setup() takes the activity through create, start, resume and visible, so views are laid
        // out with real sizes for px() and the width checks.
        p = Robolectric.buildActivity(Paint.class).setup().get();
    }

    @After
    public void down() {
        for (File f : D.listFiles()) if (!had.contains(f.getName())) f.delete();
        if (!hadD) D.delete();
        if (!hadS) D.getParentFile().delete();
    }

    View v(int id) {
        return p.findViewById(id);
    }

    /**
     * Sends down, move and up at x 50, 100 and 150 on row y, a horizontal stroke that crosses x
     * 100, where px() samples.
     */
    void line(int y) {
        View b = v(R.id.huaBanView1);
        int[] a = {ACTION_DOWN, ACTION_MOVE, ACTION_UP};
        for (int i = 0; i < 3; i++) b.dispatchTouchEvent(obtain(0, 0, a[i], 50 + 50 * i, y, 0));
    }

    int px(int y) {
        View b = v(R.id.huaBanView1);
        // Renders the whole board into a fresh bitmap of the view's size. Zero width or height
        // would make createBitmap throw.
        Bitmap m = Bitmap.createBitmap(b.getWidth(), b.getHeight(), Bitmap.Config.ARGB_8888);
        b.draw(new Canvas(m));
        return m.getPixel(100, y);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void drawEraseClean() {
        // Picks item index 2 in the colour dialog; the assertions below require that choice to
        // draw blue.
        click(v(R.id.p_color));
        shadowOf(getLatestAlertDialog()).clickOnItem(2);
        line(200);
        line(300);
        assertEquals(Color.BLUE, px(200));
        click(v(R.id.p_ca));
        // The eraser stroke at y 210 is 10 pixels from the stroke at 200, yet px(200) must turn
        // white. So the eraser must be wide enough to cover that gap while row 300 stays blue.
        line(210);
        assertEquals(Color.WHITE, px(200));
        assertEquals(Color.BLUE, px(300));
        // Clearing wipes the whole board, so the untouched row 300 turns white as well.
        click(v(R.id.clean));
        assertEquals(Color.WHITE, px(300));
    }

    @Test
    public void hideShowBar() {
        // iv_yc toggles the bar: the first click sets ll_bt GONE, the second restores VISIBLE.
        click(v(R.id.iv_yc));
        assertEquals(View.GONE, v(R.id.ll_bt).getVisibility());
        click(v(R.id.iv_yc));
        assertEquals(View.VISIBLE, v(R.id.ll_bt).getVisibility());
    }

    @Test
    public void screenshot() {
        click(v(R.id.iv_znz));
        assertTrue(getTextOfLatestToast().toString().startsWith("保存成功"));
        // Exactly one file must be new, its name beginning with today's date in this pattern and
        // ending in .jpg.
        String day = new SimpleDateFormat("yyyy年MM月dd日").format(new Date());
        List<String> now = new ArrayList<>(Arrays.asList(D.list()));
        now.removeAll(had);
        assertTrue(now.size() == 1 && now.get(0).startsWith(day) && now.get(0).endsWith(".jpg"));
    }

    /**
     * Types the note, opens the save dialog, enters the name in its et_name field and confirms
     * with the positive button.
     */
    void save(String name) {
        ((EditText) v(R.id.et_content)).setText("note " + name);
        click(v(R.id.save));
        AlertDialog d = getLatestAlertDialog();
        ((EditText) d.findViewById(R.id.et_name)).setText(name);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.until(() -> true);
    }

    @Test
    public void saveNamed() throws Exception {
        // Both the save button and the note field must end within the window width. The field must
        // also have a width above zero.
        int w = p.getWindow().getDecorView().getWidth(), e = v(R.id.et_content).getWidth();
        for (int id : new int[] {R.id.save, R.id.et_content}) {
            int[] at = new int[2];
            v(id).getLocationInWindow(at);
            assertTrue(at[0] + v(id).getWidth() <= w);
        }
        assertTrue(e > 0);
        // nanoTime gives a fresh name each run, so no earlier file with it can be in D.
        String n = "pt" + System.nanoTime();
        // With storage unmounted, saving must fail with a 保存失败 toast, keep the activity open and
        // write no file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        save(n);
        assertTrue(getTextOfLatestToast().toString().startsWith("保存失败"));
        assertFalse(p.isFinishing() || new File(D, n + "_draw.jpg").exists());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The link takes the exact target of save(n + "full"), which is n + "full" + "_draw.jpg".
        // Writes through it reach /dev/full and fail for lack of space. down() removes the link,
        // since its name is new.
        Files.createSymbolicLink(new File(D, n + "full_draw.jpg").toPath(), Paths.get("/dev/full"));
        save(n + "full");
        assertTrue(getTextOfLatestToast().toString().startsWith("保存失败"));
        assertFalse(p.isFinishing());
        save(n);
        // Only the successful save finishes the activity and leaves a non-empty n_draw.jpg.
        assertTrue(p.isFinishing() && new File(D, n + "_draw.jpg").length() > 0);
        // No open descriptor of this process may still resolve to the saved file, so the app must
        // have closed its output stream.
        for (File f : new File("/proc/self/fd").listFiles()) assertFalse(f.getCanonicalPath().endsWith(n + "_draw.jpg"));
        // The note is kept in the draw_text preferences, keyed by the saved file name.
        assertEquals("note " + n, p.getSharedPreferences("draw_text", 0).getString(n + "_draw.jpg", ""));
    }
}

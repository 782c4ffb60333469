/*
 * Writes a view's drawing cache to /sdcard/kancha/<name>.jpg and reports success as a boolean. It
 * returns false without writing when external storage isn't mounted, and false on an IOException.
 * Once the drawing cache has been enabled, the finally block turns it off again whichever way the
 * try ends.
 */
package com.galbeno.kancha.paint;

import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 保存 View (用于保存画板)
 */
public class SaveViewUtil {
    private final static File rootDir = new File("/sdcard/kancha/");

    /**
     * 将 View 保存为 jpg 图片
     *
     * @param view 要保存的 View
     * @param name 文件名（不含扩展名）
     * @return 是否保存成功
     */
    public static boolean saveScreen(View view,String name) {
        String sdStatus = Environment.getExternalStorageState();
        if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
            return false;
        }

        FileOutputStream fos = null;

        // mkdir makes only the last folder level and its result is ignored; if it fails, opening
        // the file throws an IOException and false is returned.
        if(!rootDir.exists())
            rootDir.mkdir();

        //设置绘图缓存区
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        //获取绘图缓存区的缓冲位图
        Bitmap bitmap = view.getDrawingCache();

        try {
            //创建缓冲位图文件输出流
            fos = new FileOutputStream(new File(rootDir, name+".jpg"));
            //压缩bitmap到输出流中，写入失败（如存储已满）时返回 false
            boolean saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
            return saved;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            //关闭绘图缓存区
            view.setDrawingCacheEnabled(false);
        }
    }

}

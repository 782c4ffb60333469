/*
 * Empties the app's internal cache directory and, when external storage is mounted, its external
 * cache directory, keeping the directories themselves.
 */
package com.galbeno.kancha.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 清理缓存：删除内部缓存目录和外部缓存目录（存储已挂载时）里的内容。
 */
public class Delect {
    public void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * 删除目录下的所有文件和子目录，目录本身保留
     */
    private void deleteDir(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            // Recursing first empties a subdirectory so delete can remove it; for a plain file,
            // listFiles returns null and the call returns at once.
            deleteDir(f);
            f.delete();
        }
    }
}

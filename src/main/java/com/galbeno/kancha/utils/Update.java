/*
 * Checks for a newer app version as soon as it is constructed. updata compares the
 * "android_latest_version" string in the "init" preferences with the installed versionName as
 * numbers. It then either offers the download link through checkUp or shows a toast. checkUp is
 * static, so it can be called without an Update.
 */
package com.galbeno.kancha.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

/**
 * 检查更新：构造时即比较 "init" 里的最新版本号和当前版本号（同 Ifragment.updata）。
 */
public class Update {
    Context context;

    public Update(Context context) {
        this.context = context;
        updata();
    }

    private void updata() {
        try {
            SharedPreferences sp = context.getSharedPreferences("init", Context.MODE_PRIVATE);
            String get_verson = sp.getString("android_latest_version", "");
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // Versions compare as decimals, so "1.10" counts as 1.1, lower than "1.9"; a missing
            // value "" or a name like "1.2.3" throws NumberFormatException and ends in the failure
            // toast.
            if (Double.valueOf(get_verson) > Double.valueOf(versionName)) {
                checkUp(context, sp.getString("android_download_url", ""));
            } else {
                Toast.makeText(context, "未发现新版本", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(context, "检查更新失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 提示有新版本，确定时用系统打开下载地址（LoginActivity、Ifragment 也用它）
     */
    public static void checkUp(final Context context, final String url) {
        AlertDialog.Builder b = new AlertDialog.Builder(context);
        b.setTitle("软件更新");
        b.setMessage("发现新版本，是否更新？");
        b.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                // A VIEW intent with the URL lets the system choose an app to open the download
                // link.
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                context.startActivity(intent);
            }
        });
        b.setNegativeButton("取消", null);
        b.create().show();
    }
}

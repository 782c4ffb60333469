/*
 * Previews each file in /sdcard/kancha with the text stored for it in the "draw_text" preferences
 * under the file name, then uploads the files to the case given by the "id" extra. onCreate fills
 * files and sp, and post() reuses them, so the upload sends the same list the screen shows. post()
 * base64-encodes each file and sends one "case/addImg" request per file, counting callbacks in
 * posted to show a single success toast.
 */
package com.galbeno.kancha.activity;

import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galbeno.kancha.R;
import com.galbeno.kancha.base.BaseActivity;
import com.galbeno.kancha.callback.CusCallback;
import com.galbeno.kancha.callback.XutilsHttp;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 批量上传图片：列出 /sdcard/kancha 里的图片和画板保存的文字（"draw_text"，键为文件名），逐张上传到案件
 */
@ContentView(R.layout.activity_iv_post)
public class IvPostActivity extends BaseActivity {
    @ViewInject(R.id.ll_p)
    LinearLayout ll_p;
    String id;
    File[] files;
    SharedPreferences sp;
    /**
     * Reset to 0 at the start of each post() and compared with files.length in the callbacks.
     */
    int posted = 0;//已上传张数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        id = getIntent().getStringExtra("id");
        sp = getSharedPreferences("draw_text", MODE_PRIVATE);
        // listFiles returns null when the folder is missing or unreadable; the empty array below
        // makes both loops run zero times.
        files = new File("/sdcard/kancha").listFiles();
        if (files == null) {
            files = new File[0];
        }
        BitmapFactory.Options o = new BitmapFactory.Options();
        // inSampleSize 4 decodes at a quarter of the width and height, so a 4000x3000 photo
        // becomes 1000x750 for the preview; the upload reads the full file.
        o.inSampleSize = 4;
        for (File f : files) {
            ImageView iv = new ImageView(this);
            iv.setImageBitmap(BitmapFactory.decodeFile(f.getPath(), o));
            ll_p.addView(iv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 300));
            TextView tv = new TextView(this);
            tv.setText(f.getName() + "  " + sp.getString(f.getName(), ""));
            ll_p.addView(tv);
        }
    }

    @Event({R.id.back, R.id.bt_post})
    private void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.bt_post:
                post();
                break;
        }
    }

    private void post() {
        posted = 0;
        XutilsHttp x = new XutilsHttp();
        for (File f : files) {
            Map<String, String> m = new HashMap<>();
            m.put("id", id);
            m.put("name", f.getName());
            m.put("text", sp.getString(f.getName(), ""));
            try {
                byte[] b = new byte[(int) f.length()];
                DataInputStream in = new DataInputStream(new FileInputStream(f));
                in.readFully(b);
                in.close();
                m.put("img", Base64.encodeToString(b, Base64.NO_WRAP));
            } catch (IOException e) {
                // A file that cannot be read is skipped, and no request is sent for it.
                continue;
            }
            x.getData(this, "case/addImg", m, true, "上传图片", new CusCallback() {
                @Override
                public void result(String data) {
                    // With 3 files, the toast appears on the third result that arrives.
                    posted++;
                    if (posted == files.length) {
                        Toast.makeText(IvPostActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }
}

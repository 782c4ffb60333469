/*
 * Lists the signed-in user's profile from the "info" preferences as one block of "label:value"
 * lines in a single text view.
 */
package com.galbeno.kancha.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galbeno.kancha.R;
import com.galbeno.kancha.base.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 个人信息：显示登录时保存在 "info" 里的资料
 */
@ContentView(R.layout.activity_info)
public class InfoActivity extends BaseActivity {
    @ViewInject(R.id.tv)
    TextView tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sp = getSharedPreferences("info", MODE_PRIVATE);
        // keys and labels are parallel arrays matched by index, so a new field goes into both at
        // the same position; a labels array shorter than keys would throw.
        String[] keys = {"name", "gender", "police_num", "phone", "id_card", "address", "create_time", "last_login_time", "login_times", "is_verified"};
        String[] labels = {"姓名", "性别", "警号", "手机号", "身份证号", "地址", "注册时间", "最后登录时间", "登录次数", "是否认证"};
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < keys.length; i++) {
            // A key never saved shows an empty value, so every line is still printed, with nothing
            // after its colon.
            s.append(labels[i]).append(":").append(sp.getString(keys[i], "")).append("\n");
        }
        tv.setText(s);
    }

    @Event({R.id.back})
    private void onViewClick(View v) {
        finish();
    }
}

/*
 * Shows the support phone number stored under "phone_number" in the "init" preferences; the back
 * button closes the screen.
 */
package com.galbeno.kancha.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galbeno.kancha.R;
import com.galbeno.kancha.base.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 忘记密码：显示初始化时保存的客服电话
 */
@ContentView(R.layout.activity_forget_pass)
public class ForgetPassActivity extends BaseActivity {
    @ViewInject(R.id.tv_phone)
    TextView tv_phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate has injected tv_phone; if the key was never saved, the view
        // shows an empty string.
        tv_phone.setText(getSharedPreferences("init", MODE_PRIVATE).getString("phone_number", ""));
    }

    @Event({R.id.back})
    private void onViewClick(View v) {
        finish();
    }
}

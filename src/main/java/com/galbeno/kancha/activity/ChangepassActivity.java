/*
 * Password change form: the old, new and confirmation passwords are trimmed, checked for emptiness
 * and posted to user/resetPassword. On a reply, the user is told to log in again and sent to
 * LoginActivity, and this screen closes.
 */
package com.galbeno.kancha.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.galbeno.kancha.R;
import com.galbeno.kancha.base.BaseActivity;
import com.galbeno.kancha.callback.CusCallback;
import com.galbeno.kancha.callback.XutilsHttp;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_changepass)
public class ChangepassActivity extends BaseActivity {

    @ViewInject(R.id.old_pw)
    EditText old_pw;
    @ViewInject(R.id.new_pw)
    EditText new_pw;
    @ViewInject(R.id.sure_pw)
    EditText sure_pw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Event({R.id.back, R.id.bt_save})
    private void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.bt_save:
                cPw();
                break;
        }
    }

    private void cPw() {
        String o_pw = old_pw.getText().toString().trim();
        String n_pw = new_pw.getText().toString().trim();
        String s_pw = sure_pw.getText().toString().trim();
        // Any field that is empty or only whitespace, for example "  ", trims to "" and stops here
        // with a toast; no request is made.
        if ("".equals(o_pw) || "".equals(n_pw) || ("".equals(s_pw))) {
            Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
        } else {
            Map<String, String> m = new HashMap<>();
            m.put("password", o_pw);
            m.put("newPassword", n_pw);
            // The confirmation is sent alongside the new password rather than compared with it
            // here.
            m.put("rePassword", s_pw);
            XutilsHttp x = new XutilsHttp();
            x.getData(this, "user/resetPassword", m, true, "初始化", new CusCallback() {
                @Override
                public void result(String data) {
                    Toast.makeText(ChangepassActivity.this, "修改成功,请重新登录", Toast.LENGTH_SHORT).show();
                    // Starting the login screen before finish means the user lands on login rather
                    // than on the previous screen.
                    Intent intent = new Intent(ChangepassActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
        }
    }
}

/*
 * Collects an ID card number, a name, a password and its confirmation, and sends all four to
 * user/register. On a reply it stores the returned user profile in the private "info" preferences.
 * Checks such as whether the two passwords match are left to the server. Any exception during
 * parsing or saving is caught and shown as a failure toast.
 */
package com.galbeno.kancha.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galbeno.kancha.R;
import com.galbeno.kancha.base.BaseActivity;
import com.galbeno.kancha.bean.RegisterBean;
import com.galbeno.kancha.callback.CusCallback;
import com.galbeno.kancha.callback.XutilsHttp;
import com.galbeno.kancha.utils.KeyStoreUtils;
import com.galbeno.kancha.utils.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_register)

public class RegisterActivity extends BaseActivity {
    @ViewInject(R.id.et_card)
    EditText et_card;
    @ViewInject(R.id.et_name)
    EditText et_name;
    @ViewInject(R.id.et_pw)
    EditText et_pw;
    @ViewInject(R.id.et_sure_pw)
    EditText et_sure_pw;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Event({R.id.back, R.id.bt_register})
    private void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.bt_register:
                register();
                break;
        }
    }

    private void register() {
        // All four fields are trimmed, so leading or trailing spaces in a password are dropped
        // before it is sent and before it is encrypted.
        String idCard = et_card.getText().toString().trim();
        // name and pw are final because the callback reads them after the request returns, to
        // store the typed values next to the server's data.
        final String name = et_name.getText().toString().trim();
        final String pw = et_pw.getText().toString().trim();
        String sure_pw = et_sure_pw.getText().toString().trim();
        Map<String, String> params = new HashMap<>();
        params.put("id_card", idCard);
        params.put("name", name);
        params.put("password", pw);
        params.put("rePassword", sure_pw);
        XutilsHttp x = new XutilsHttp();
        x.getData(this, "user/register", params, true, "注册", new CusCallback() {
            @Override
            public void result(String data) {
                // A parse exception, an empty list failing at get(0), or any exception thrown
                // while saving lands in the catch. That shows the failure toast instead of the
                // success one.
                try {
                    Gson gson = new Gson();
                    List<RegisterBean> appList = gson.fromJson(data, new TypeToken<List<RegisterBean>>() {
                    }.getType());
                    RegisterBean bean =appList.get(0);
                    SharedPreferences sp = RegisterActivity.this.getSharedPreferences("info", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("id", bean.getId());
                    editor.putString("username", bean.getUsername());
                    // The stored value is base_url followed by the returned path; for example,
                    // base "B/" and path "a.png" store "B/a.png".
                    editor.putString("avatar",getResources().getString(R.string.base_url)+bean.getAvatar());
                    editor.putString("name", bean.getName());
                    editor.putString("gender", bean.getGender());
                    // Appending an empty string turns police_num, phone and last_login_time into
                    // text; a null value is stored as the string "null".
                    editor.putString("police_num", bean.getPolice_num()+"");
                    editor.putString("phone", bean.getPhone()+"");
                    editor.putString("id_card", bean.getId_card());
                    editor.putString("address", bean.getAddress() );
                    editor.putString("create_time", bean.getCreate_time());
                    editor.putString("last_login_time", bean.getLast_login_time()+"");
                    editor.putString("login_times", bean.getLogin_times());
                    editor.putString("type", bean.getType());
                    editor.putString("is_verified", bean.getIs_verified());
                    // Only the encrypted form of the password is stored. un keeps the name typed
                    // on this screen, not the server's username.
                    editor.putString("pw", KeyStoreUtils.encrypt(pw));
                    editor.putString("un", name);
                    // commit writes synchronously, so the values are persisted before the success
                    // toast appears.
                    editor.commit();
                    Toast.makeText(RegisterActivity.this,"注册成功,等待审核通过",Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    LogUtils.d("e", e.toString());
                    Toast.makeText(RegisterActivity.this, "注册失败", Toast.LENGTH_LONG).show();
                }

            }
        });
    }
}

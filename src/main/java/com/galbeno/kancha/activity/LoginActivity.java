/*
 * Handles login and first-run setup. On creation it does two separate things. initView refills
 * saved credentials and logs in at once if a user id was stored earlier. initData fetches app
 * settings into the "init" preferences and then checks the version for an update. Both login paths
 * post to "user/login", write the returned user's fields into the "info" preferences, and record
 * the user kind on MyApplication. They then open KanChaActivity or HujiActivity depending on the
 * user type and finish. The two startup requests run independently, so their callbacks can arrive
 * in either order.
 */
package com.galbeno.kancha.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galbeno.kancha.R;
import com.galbeno.kancha.aplication.MyApplication;
import com.galbeno.kancha.base.BaseActivity;
import com.galbeno.kancha.base.InitBean;
import com.galbeno.kancha.bean.RegisterBean;
import com.galbeno.kancha.callback.CusCallback;
import com.galbeno.kancha.callback.XutilsHttp;
import com.galbeno.kancha.utils.KeyStoreUtils;
import com.galbeno.kancha.utils.LogUtils;
import com.galbeno.kancha.utils.Update;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_login)
public class LoginActivity extends BaseActivity {
    @ViewInject(R.id.et_username)
    EditText et_username;
    @ViewInject(R.id.et_password)
    EditText et_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        // The "info" preferences are written only by the login callbacks below. A non-empty id
        // there means an earlier login succeeded.
        SharedPreferences sp = getSharedPreferences("info", MODE_PRIVATE);
        String id = sp.getString("id", "");
        if (!"".equals(id)) {
            et_username.setText(sp.getString("un", ""));
            // The password is stored by the login callback through KeyStoreUtils.encrypt, so it is
            // read back through decrypt before being placed in the field.
            et_password.setText(KeyStoreUtils.decrypt(sp.getString("pw", "")));
            // Starts the login request before initData's request, so with saved credentials both
            // are in flight at once.
            register();
        }

    }

    @Event({R.id.bt_login, R.id.forget_pw, R.id.register,R.id.wai})
    private void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.bt_login:
                register();
                break;
            case R.id.forget_pw:
                Intent intent = new Intent(this, ForgetPassActivity.class);
                startActivity(intent);
                break;
            case R.id.register:
                Intent intent2 = new Intent(this, RegisterActivity.class);
                startActivity(intent2);
                break;
            case R.id.wai:
                registerWai();
                break;
        }
    }

    /**
     * 初始化
     */
    private void initData() {
        XutilsHttp x = new XutilsHttp();
        // Sends no parameters, so a null map is passed.
        x.getData(this, "init/index", null, true, "初始化", new CusCallback() {
            @Override
            public void result(String data) {
                Gson gson = new Gson();
                // A parse error, an empty list or any other exception is only logged, which skips
                // both the settings write and the version check.
                try {
                    List<InitBean> appList = gson.fromJson(data, new TypeToken<List<InitBean>>() {
                    }.getType());
                    String baseUrl = getResources().getString(R.string.base_url);
                    SharedPreferences.Editor et = getSharedPreferences("init", MODE_PRIVATE).edit();
                    et.putString("android_latest_version", appList.get(0).getAndroid_latest_version());//新版本号
                    // The server returns a relative path, so it is joined to base_url with a
                    // slash, just as avatar paths are during login.
                    et.putString("android_download_url", baseUrl + "/" + appList.get(0).getAndroid_download_url());//下载地址
                    et.putString("phone_number", appList.get(0).getPhone_number());//电话号码
                    // commit writes synchronously, so updata, called next, reads the values just
                    // stored.
                    et.commit();
                    updata();
                } catch (Exception e) {
                    LogUtils.d("e", e.toString());
                }
            }
        });
    }

    private void updata() {
        try {
            SharedPreferences sp = getSharedPreferences("init", MODE_PRIVATE);
            final String get_verson = sp.getString("android_latest_version", "");
            final String down_url = sp.getString("android_download_url", "");
            PackageManager pm = this.getPackageManager();
            String pkName = this.getPackageName();
            String versionName = pm.getPackageInfo(pkName, 0).versionName;
            LogUtils.d("version", "getVers" + get_verson + "--Vers" + versionName);
            // Versions are compared as numbers. For example, server "1.3" against installed "1.2"
            // calls Update.checkUp. A value Double.valueOf cannot parse, such as "" or "1.2.3",
            // throws, and the empty catch skips the update check without any message.
            if (Double.valueOf(get_verson) > Double.valueOf(versionName)) {
                Update.checkUp(this, down_url);
            }
        } catch (Exception e) {

        }
    }
    private void register() {
        // The fields are read at call time, so an auto-login uses the text initView just restored.
        final String userName = et_username.getText().toString().trim();
        final String pw = et_password.getText().toString().trim();
        Map<String, String> m = new HashMap<String, String>();
        m.put("username", userName);
        m.put("password", pw);
        XutilsHttp x = new XutilsHttp();
        x.getData(this, "user/login", m, true, "登录", new CusCallback() {
            @Override
            public void result(String data) {
                try {
                    Gson gson = new Gson();
                    List<RegisterBean> appList = gson.fromJson(data, new TypeToken<List<RegisterBean>>() {
                    }.getType());
                    // Only the first user in the returned array is used. An empty array throws,
                    // and the catch below shows the failure toast.
                    RegisterBean b = appList.get(0);
                    SharedPreferences.Editor et = getSharedPreferences("info", MODE_PRIVATE).edit();
                    et.putString("id", b.getId());//id
                    et.putString("username", b.getUsername());//用户名
                    et.putString("avatar", getResources().getString(R.string.base_url) + "/" + b.getAvatar());//头像
                    LogUtils.d("login_avater",getResources().getString(R.string.base_url) + "/" + b.getAvatar());
                    et.putString("name", b.getName());//姓名
                    et.putString("gender", b.getGender());//性别
                    // Appending "" stores the getter's value as text, so a null reference is saved
                    // as the string "null".
                    et.putString("police_num", b.getPolice_num() + "");//警号
                    et.putString("phone", b.getPhone() + "");//手机号
                    et.putString("id_card", b.getId_card());//身份证号
                    et.putString("address", b.getAddress());//地址
                    et.putString("create_time", b.getCreate_time());//注册时间
                    et.putString("last_login_time", b.getLast_login_time() + "");//登录时间
                    et.putString("login_times", b.getLogin_times());//登录次数
                    et.putString("type", b.getType());//用户类型，1进入勘察页，其他进入户籍页
                    et.putString("is_verified", b.getIs_verified());//是否认证
                    // Saves the password typed on screen, not any value from the server, so
                    // initView can refill the field on the next start.
                    et.putString("pw", KeyStoreUtils.encrypt(pw));//密码，密钥库加密
                    // "un" keeps the login name as typed, separate from the server's "username",
                    // and it is what initView restores into the username field.
                    et.putString("un", userName);//用户名
                    et.commit();

                    MyApplication app = (MyApplication) getApplication();
                    // A type of "1" opens KanChaActivity and sets the flag to 1. Any other value,
                    // null included, opens HujiActivity and sets it to 2.
                    if ("1".equals(b.getType())) {
                        Intent intent = new Intent(LoginActivity.this, KanChaActivity.class);
                        startActivity(intent);
                        app.setKANCHA_OR_HUJI(1);
                    } else {
                        Intent intent = new Intent(LoginActivity.this, HujiActivity.class);
                        startActivity(intent);
                        app.setKANCHA_OR_HUJI(2);
                    }

                    // Finishing removes the login screen from the back stack, so Back on the next
                    // screen does not return here.
                    finish();
                } catch (Exception e) {
                    LogUtils.d("e", e.toString());
                    Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_LONG).show();
                }
            }
        });

    }
    /**
     * Follows the same flow and saves the same keys as register, but the request sends the fixed
     * username and password literals below rather than the typed fields. The typed fields are
     * still what gets saved under "pw" and "un".
     */
    private void registerWai() {
        final String userName = et_username.getText().toString().trim();
        final String pw = et_password.getText().toString().trim();
        Map<String, String> m = new HashMap<String, String>();
        m.put("username", "example_user");
        m.put("password", "PASSWORD_PLACEHOLDER");
        XutilsHttp x = new XutilsHttp();
        x.getData(this, "user/login", m, true, "登录", new CusCallback() {
            @Override
            public void result(String data) {
                try {
                    Gson gson = new Gson();
                    List<RegisterBean> appList = gson.fromJson(data, new TypeToken<List<RegisterBean>>() {
                    }.getType());
                    RegisterBean b = appList.get(0);
                    SharedPreferences.Editor et = getSharedPreferences("info", MODE_PRIVATE).edit();
                    et.putString("id", b.getId());//id
                    et.putString("username", b.getUsername());//用户名
                    et.putString("avatar", getResources().getString(R.string.base_url) + "/" + b.getAvatar());//头像
                    et.putString("name", b.getName());//姓名
                    et.putString("gender", b.getGender());//性别
                    et.putString("police_num", b.getPolice_num() + "");//警号
                    et.putString("phone", b.getPhone() + "");//手机号
                    et.putString("id_card", b.getId_card());//身份证号
                    et.putString("address", b.getAddress());//地址
                    et.putString("create_time", b.getCreate_time());//注册时间
                    et.putString("last_login_time", b.getLast_login_time() + "");//登录时间
                    et.putString("login_times", b.getLogin_times());//登录次数
                    et.putString("type", b.getType());//用户类型，1进入勘察页，其他进入户籍页
                    et.putString("is_verified", b.getIs_verified());//是否认证
                    et.putString("pw", KeyStoreUtils.encrypt(pw));//密码，密钥库加密
                    et.putString("un", userName);//用户名
                    et.commit();

                    MyApplication app = (MyApplication) getApplication();
                    if ("1".equals(b.getType())) {
                        Intent intent = new Intent(LoginActivity.this, KanChaActivity.class);
                        startActivity(intent);
                        app.setKANCHA_OR_HUJI(1);
                    } else {
                        Intent intent = new Intent(LoginActivity.this, HujiActivity.class);
                        startActivity(intent);
                        app.setKANCHA_OR_HUJI(2);
                    }

                    finish();
                } catch (Exception e) {
                    LogUtils.d("e", e.toString());
                    Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_LONG).show();
                }
            }
        });

    }
}

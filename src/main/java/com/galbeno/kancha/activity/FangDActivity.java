/*
 * Registers a landlord or a tenant. The "activity" extra read in onCreate picks the title and is
 * kept in type. The submit button makes sub() gather the four trimmed fields plus type into a form
 * map and send it to "register/addRegister" through XutilsHttp. The screen shows a toast and
 * closes only when the CusCallback result fires.
 */
package com.galbeno.kancha.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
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

/**
 * 房东/房客登记：extra "activity" 为 "fd" 房东，"fk" 房客，作为 type 提交
 */
@ContentView(R.layout.activity_fang_d)
public class FangDActivity extends BaseActivity {
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.et_name)
    EditText et_name;
    @ViewInject(R.id.et_card)
    EditText et_card;
    @ViewInject(R.id.et_phone)
    EditText et_phone;
    @ViewInject(R.id.et_address)
    EditText et_address;
    /**
     * Holds the raw "activity" extra, which is null when the caller sets none; the title then
     * falls to tenant and the map carries a null "type".
     */
    String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getStringExtra("activity");
        // Only the exact value "fd" gives the landlord title; "fk", null or any other value shows
        // the tenant title.
        tv_title.setText("fd".equals(type) ? "房东登记" : "房客登记");
    }

    @Event({R.id.back, R.id.bt_sub})
    private void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.bt_sub:
                sub();
                break;
        }
    }

    private void sub() {
        Map<String, String> m = new HashMap<>();
        m.put("type", type);
        // Fields are trimmed but not checked, so empty strings are sent as they are.
        m.put("name", et_name.getText().toString().trim());
        m.put("id_card", et_card.getText().toString().trim());
        m.put("phone", et_phone.getText().toString().trim());
        m.put("address", et_address.getText().toString().trim());
        XutilsHttp x = new XutilsHttp();
        x.getData(this, "register/addRegister", m, true, "登记", new CusCallback() {
            @Override
            public void result(String data) {
                Toast.makeText(FangDActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }
}

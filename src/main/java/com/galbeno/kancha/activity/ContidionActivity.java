/*
 * Scene-condition form for one case, identified by the id from the intent. On creation it fetches
 * saved values from case/getScene into eight text fields, and the save action posts all eight back
 * to case/addScene and closes the screen. When the activity extra is "haveSub", the save action is
 * hidden, so edits have no way to be sent, although the fields stay editable.
 */
package com.galbeno.kancha.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galbeno.kancha.R;
import com.galbeno.kancha.base.BaseActivity;
import com.galbeno.kancha.bean.ContidionBean;
import com.galbeno.kancha.callback.CusCallback;
import com.galbeno.kancha.callback.XutilsHttp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_contidion)
public class ContidionActivity extends BaseActivity {
    @ViewInject(R.id.et_tq)
    EditText et_tq;
    @ViewInject(R.id.et_xc)
    EditText et_xc;
    @ViewInject(R.id.et_gz)
    EditText et_gz;
    @ViewInject(R.id.et_bgr)
    EditText et_bgr;
    @ViewInject(R.id.et_cs)
    EditText et_cs;
    @ViewInject(R.id.et_sw)
    EditText et_sw;
    @ViewInject(R.id.et_sy)
    EditText et_sy;
    @ViewInject(R.id.et_xcms)
    EditText et_xcms;
    @ViewInject(R.id.tv_save)
    TextView tv_save;
    /**
     * Stays 0 until the case is found to be submitted or a save succeeds, then becomes 1.
     */
    int WHETHER_SAVE = 0;
    String id = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();

    }

    private void initView() {
        id = getIntent().getStringExtra("id");
        // Checked before getInfo, so the save button is already gone before any data arrives.
        if("haveSub".equals(getIntent().getStringExtra("activity"))) {
            tv_save.setVisibility(View.GONE);
            WHETHER_SAVE =1;
        }
        // Loads the existing values for this id whatever the submission state, so a submitted case
        // is still shown.
        getInfo();

    }


    @Event({R.id.back,R.id.tv_save})
    private void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_save:
                save();
                break;
        }
    }

    /**
     * Fields map to keys as follows: et_tq to weather, et_xc to condition, et_gz to light, et_bgr
     * to protector, et_cs to protection, et_xcms to description, et_sw to casualties and et_sy to
     * reason; every value is trimmed and may be empty.
     */
    private void save() {
        Map<String, String> m = new HashMap<>();
        m.put("id", id);
        m.put("scene_weather", et_tq.getText().toString().trim());
        m.put("scene_condition", et_xc.getText().toString().trim());
        m.put("scene_light", et_gz.getText().toString().trim());
        m.put("scene_protector", et_bgr.getText().toString().trim());
        m.put("scene_protection", et_cs.getText().toString().trim());
        m.put("scene_description", et_xcms.getText().toString().trim());
        m.put("scene_casualties", et_sw.getText().toString().trim());
        m.put("scene_reason", et_sy.getText().toString().trim());
        XutilsHttp x = new XutilsHttp();
        x.getData(this, "case/addScene", m, true, "添加现场情况", new CusCallback() {
            @Override
            public void result(String data) {
                WHETHER_SAVE =1;
                Toast.makeText(ContidionActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                // The screen closes only from this success callback.
                finish();
            }
        });
    }
    /**
     * The reply is expected as a JSON array; only its first ContidionBean fills the fields, and an
     * empty array makes get(0) throw inside the callback.
     */
    private void getInfo() {
        Map<String, String> m = new HashMap<>();
        m.put("id", id);
        XutilsHttp x = new XutilsHttp();
        x.getData(this, "case/getScene",m,true,"得到现场情况",new CusCallback() {
            @Override
            public void result(String data) {
            Gson gson = new Gson();
            List<ContidionBean> appList = gson.fromJson(data,
                    new TypeToken<List<ContidionBean>>(){}.getType());
                et_tq.setText(appList.get(0).getScene_weather());
                et_xc.setText(appList.get(0).getScene_condition());
                et_gz.setText(appList.get(0).getScene_light());
                et_bgr.setText(appList.get(0).getScene_protector());
                et_cs.setText(appList.get(0).getScene_protection());
                et_sw.setText(appList.get(0).getScene_casualties());
                et_sy.setText(appList.get(0).getScene_reason());
                et_xcms.setText(appList.get(0).getScene_description());
            }
        });
    }
}

/*
 * Edits the crew and eyewitness record of one case, identified by the "id" intent extra. onCreate
 * inflates one blank witness row and then requests "case/getCrew"; the callback fills the five
 * crew fields and the witness rows, reusing the first row and appending one for each extra
 * witness. Saving reads every field, turns all witness rows into a JSON array with getJson, and
 * posts the result to "case/addCrew". The WHETHER_SAVE flag is shared by the back button, the
 * hardware back key and the save callback, and decides whether leaving asks for confirmation
 * first.
 */
package com.galbeno.kancha.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galbeno.kancha.R;
import com.galbeno.kancha.base.BaseActivity;
import com.galbeno.kancha.bean.WitnessBean;
import com.galbeno.kancha.callback.CusCallback;
import com.galbeno.kancha.callback.XutilsHttp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_witness)
public class WitnessActivity extends BaseActivity {
    @ViewInject(R.id.et_xc)
    EditText et_xc;
    @ViewInject(R.id.et_ky)
    EditText et_ky;
    @ViewInject(R.id.et_bh)
    EditText et_bh;
    @ViewInject(R.id.et_lrr)
    EditText et_lrr;
    @ViewInject(R.id.et_lrd)
    EditText et_lrd;
    @ViewInject(R.id.ll_p)
    LinearLayout ll_p;
    @ViewInject(R.id.tv_save)
    TextView tv_save;
    /**
     * Case id from the intent, or null when the extra is absent; it is sent as "id" in both the
     * load and the save request.
     */
    String id = "";
    /**
     * 0 means leaving shows the unsaved-changes dialog; 1 means leaving finishes at once. It
     * becomes 1 in "haveSub" mode and after a successful save, and never goes back to 0.
     */
    int WHETHER_SAVE = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        id = getIntent().getStringExtra("id");
        // Opened with activity="haveSub", the screen hides the save button and counts as saved, so
        // back exits without a prompt.
        if ("haveSub".equals(getIntent().getStringExtra("activity"))) {
            tv_save.setVisibility(View.GONE);
            WHETHER_SAVE = 1;
        }
        // The blank row must exist before getInfo's callback runs, because that callback writes
        // the first witness into view_list.get(0); it also gives getJson at least one row.
        addWitness();
        getInfo();
    }


    @Event(value = {R.id.back, R.id.tv_save, R.id.add_witness})
    private void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.add_witness://新增一个参与人员
                addWitness();
                break;
            case R.id.tv_save:
                save();
                break;
            case R.id.back:
                if (WHETHER_SAVE == 0) {
                    back();
                } else {
                    finish();
                }
                break;
        }
    }

    /**
     * One inflated witness_item per witness row, in the same order as the rows in ll_p. getJson
     * and getInfo index into it, and rows are only ever added, never removed.
     */
    List<View> view_list = new ArrayList<>();

    private void addWitness() {
        View v = LayoutInflater.from(this).inflate(R.layout.witness_item, null);
        view_list.add(v);
        ll_p.addView(v);
    }

    /**
     * 获取参与人员的JSON
     */
    private String getJson() {
        // Index 0 always exists because onCreate adds a row. Blank rows are not skipped: two rows,
        // one empty, give "[{...},{"name":"", ...}]".
        String sJson = getSimJson(view_list.get(0));
        if (view_list.size() > 1) {
            for (int i = 1; i < view_list.size(); i++) {
                sJson += "," + getSimJson(view_list.get(i));
            }
        }
        return "[" + sJson + "]";
    }

    /**
     * 获取单个参与人员的JSON
     */
    private String getSimJson(View v) {
        // The fields are looked up inside this row's view, so rows built from the same layout do
        // not mix up each other's values.
        EditText et_name = (EditText) v.findViewById(R.id.et_name);
        EditText et_sex = (EditText) v.findViewById(R.id.et_sex);
        EditText et_age = (EditText) v.findViewById(R.id.et_age);
        EditText et_address = (EditText) v.findViewById(R.id.et_address);
        String name = et_name.getText().toString().trim();
        String sex = et_sex.getText().toString().trim();
        String age = et_age.getText().toString().trim();
        // Example: name "Li" and age "30" with other fields empty give {"name":"Li",
        // "gender":"","age":"30","address": ""}. Age stays a string, and the sex field is sent
        // under the key "gender".
        String address = et_address.getText().toString().trim();
        // 输入内容需转义后才能拼入JSON
        return "{\"name\":" + JSONObject.quote(name) + ", \"gender\":" + JSONObject.quote(sex) + ",\"age\":" + JSONObject.quote(age) + ",\"address\": " + JSONObject.quote(address) + "}";
    }

    /**
     * 保存
     */
    private void save() {
        // Every value is trimmed input text. The witness list is sent as one JSON string under
        // "eyewitness".
        Map<String, String> m = new HashMap<>();
        m.put("id", id);
        m.put("crew_command", et_xc.getText().toString().trim());
        m.put("crew_inspect", et_ky.getText().toString().trim());
        m.put("crew_report_case", et_bh.getText().toString().trim());
        m.put("crew_record_name", et_lrr.getText().toString().trim());
        m.put("crew_record_department", et_lrd.getText().toString().trim());
        m.put("eyewitness", getJson());
        //开始提交
        XutilsHttp x = new XutilsHttp();
        // WHETHER_SAVE changes only inside this result callback. Until it runs, back still asks
        // for confirmation and the form stays open.
        x.getData(this, "case/addCrew", m, true, "添加参与人员", new CusCallback() {
            @Override
            public void result(String data) {
                WHETHER_SAVE = 1;
                Toast.makeText(WitnessActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    /**
     * The positive button finishes the activity. The negative button does nothing, so the dialog
     * closes and the form keeps its input.
     */
    private void back() {
        AlertDialog.Builder b = new AlertDialog.Builder(WitnessActivity.this);
        b.setTitle("提示");
        b.setMessage("还未保存，确认退出吗？");
        b.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        b.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        b.create().show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The method returns false for every key and never calls super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Same saved/unsaved rule as the back button in onViewClick, so both ways out behave
            // alike.
            if (WHETHER_SAVE == 0) {
                back();
            } else {
                finish();
            }
        }
        return false;
    }

    /**
     * Loads the stored crew data and fills the form. An empty response leaves the form blank, and
     * an empty eyewitness list leaves the first witness row blank.
     */
    private void getInfo() {
        // Only the case id is sent. The reply fills the form in place and does not change
        // WHETHER_SAVE.
        Map<String, String> m = new HashMap<>();
        m.put("id", id);
        XutilsHttp x = new XutilsHttp();
        x.getData(this, "case/getCrew", m, true, "参与人员", new CusCallback() {
            @Override
            public void result(String data) {
                Gson gson = new Gson();
                // The reply is parsed as a JSON array of WitnessBean, and only its first element
                // is used.
                List<WitnessBean> appList = gson.fromJson(data, new TypeToken<List<WitnessBean>>() {
                }.getType());
                if (appList == null || appList.isEmpty()) {
                    return;
                }
                et_xc.setText(appList.get(0).getCrew_command());
                et_ky.setText(appList.get(0).getCrew_inspect());
                et_bh.setText(appList.get(0).getCrew_report_case());
                et_lrr.setText(appList.get(0).getCrew_record_name());
                et_lrd.setText(appList.get(0).getCrew_record_department());
                if (appList.get(0).getEyewitness() == null || appList.get(0).getEyewitness().isEmpty()) {
                    return;
                }
                //第一个
                // The first witness reuses the row created in onCreate. Only extra witnesses get
                // new rows.
                View v2 = view_list.get(0);
                EditText et_name2 = (EditText) v2.findViewById(R.id.et_name);
                EditText et_sex2 = (EditText) v2.findViewById(R.id.et_sex);
                EditText et_age2 = (EditText) v2.findViewById(R.id.et_age);
                EditText et_address2 = (EditText) v2.findViewById(R.id.et_address);

                et_name2.setText(appList.get(0).getEyewitness().get(0).getName());
                et_sex2.setText(appList.get(0).getEyewitness().get(0).getGender());
                et_age2.setText(appList.get(0).getEyewitness().get(0).getAge());
                et_address2.setText(appList.get(0).getEyewitness().get(0).getAddress());
                //如果有多的自动添加
                if ((appList.get(0).getEyewitness().size()) > 1) {
                    for (int i = 1; i < appList.get(0).getEyewitness().size(); i++) {
                        //开始添加
                        View v = LayoutInflater.from(WitnessActivity.this).inflate(R.layout.witness_item, null);
                        view_list.add(v);
                        ll_p.addView(v);
                        EditText et_name = (EditText) v.findViewById(R.id.et_name);
                        EditText et_sex = (EditText) v.findViewById(R.id.et_sex);
                        EditText et_age = (EditText) v.findViewById(R.id.et_age);
                        EditText et_address = (EditText) v.findViewById(R.id.et_address);
                        et_name.setText(appList.get(0).getEyewitness().get(i).getName());
                        et_sex.setText(appList.get(0).getEyewitness().get(i).getGender());
                        et_age.setText(appList.get(0).getEyewitness().get(i).getAge());
                        et_address.setText(appList.get(0).getEyewitness().get(i).getAddress());
                    }
                }
            }
        });

    }


}

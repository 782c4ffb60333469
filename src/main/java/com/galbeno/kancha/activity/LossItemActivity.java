/*
 * Edits the lost-item list of one case, which is identified by the "id" intent extra. Each item is
 * an inflated loss_item row added to ll_p and tracked in view_list in the same order. getInfo
 * fills rows from "case/getLost", and save turns every row into one JSON array string sent as
 * "lost" to "case/addLost". WHETHER_SAVE controls whether leaving asks for confirmation. It is 1
 * when the screen opens with activity "haveSub" and after a successful save.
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
import com.galbeno.kancha.bean.LossItemBean;
import com.galbeno.kancha.callback.CusCallback;
import com.galbeno.kancha.callback.XutilsHttp;
import com.galbeno.kancha.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_loss_item)
public class LossItemActivity extends BaseActivity {
    @ViewInject(R.id.ll_p)
    LinearLayout ll_p;
    @ViewInject(R.id.tv_save)
    TextView tv_save;

    /**
     * Holds the rows in display order. It is never empty after onCreate, because a blank row is
     * added first, and index 0 is the row getInfo fills with the first saved item.
     */
    List<View> view_list = new ArrayList<>();
    String id = "";
    int WHETHER_SAVE = 0;//1已保存，0未保存

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        id = getIntent().getStringExtra("id");
        // In "haveSub" mode the save button is hidden and the screen counts as already saved, so
        // Back leaves without the confirmation dialog.
        if ("haveSub".equals(getIntent().getStringExtra("activity"))) {
            tv_save.setVisibility(View.GONE);
            WHETHER_SAVE = 1;
        }
        // The blank row must exist before getInfo runs, because the response handler writes the
        // first item into view_list.get(0).
        addItem();
        getInfo();
    }

    @Event({R.id.back, R.id.tv_save, R.id.add_item})
    private void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                if (WHETHER_SAVE == 0) {
                    back();
                } else {
                    finish();
                }
                break;
            case R.id.tv_save:
                save();
                break;
            case R.id.add_item:
                addItem();
                Toast.makeText(this, "添加成功", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * 添加一个物品信息表
     */
    private void addItem() {
        View v = LayoutInflater.from(this).inflate(R.layout.loss_item, null);
        view_list.add(v);
        ll_p.addView(v);
    }

    /**
     * 把输入框拼接成json字符串
     */
    private String getJson() {
        // For example, two rows give "[{...},{...}]". One row gives "[{...}]" because the loop
        // body never runs.
        String sJson = getSimJson(view_list.get(0));
        if (view_list.size() > 1) {
            for (int i = 1; i < view_list.size(); i++) {
                sJson += "," + getSimJson(view_list.get(i));
            }
        }
        return "[" + sJson + "]";
    }
    /**
     * 单条json数据
     */
    private String getSimJson(View v) {

        EditText et_name = (EditText) v.findViewById(R.id.et_name);
        EditText et_cp = (EditText) v.findViewById(R.id.et_cp);
        EditText et_tz = (EditText) v.findViewById(R.id.et_tz);
        EditText et_num = (EditText) v.findViewById(R.id.et_num);
        EditText et_pri = (EditText) v.findViewById(R.id.et_pri);
        String name = et_name.getText().toString().trim();
        String brand = et_cp.getText().toString().trim();
        String description = et_tz.getText().toString().trim();
        String number = et_num.getText().toString().trim();
        // All five values go out as JSON strings, even number and price. For example, a quantity
        // of 3 becomes "3", and an empty field becomes "".
        String price = et_pri.getText().toString().trim();
        // 输入内容转义后再拼接，避免引号等字符破坏json
        return "{\"name\":" + JSONObject.quote(name) + ",\"brand\":" + JSONObject.quote(brand) + ",\"description\":" + JSONObject.quote(description) + ",\"number\":" + JSONObject.quote(number) + ",\"price\":" + JSONObject.quote(price) + "}";
    }

    /**
     * 请求接口保存
     */
    private void save() {
        Map<String, String> m = new HashMap<>();
        m.put("id", id);
        // getJson is called again for the log line and rebuilds the same string from the current
        // field contents.
        m.put("lost", getJson());
        LogUtils.d("json", getJson());
        XutilsHttp x = new XutilsHttp();

        x.getData(this, "case/addLost", m, true, "添加损失物品", new CusCallback() {
            @Override
            public void result(String data) {
                // Marking the screen as saved means a Back press during the toast skips the
                // unsaved-changes prompt.
                WHETHER_SAVE = 1;
                Toast.makeText(LossItemActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }
    private void getInfo(){
        Map<String, String> m = new HashMap<>();
        m.put("id", id);

        XutilsHttp x = new XutilsHttp();
        x.getData(this, "case/getLost", m, true, "损失物品", new CusCallback() {
            @Override
            public void result(String data) {
                Gson gson = new Gson();
                List<LossItemBean> appList = gson.fromJson(data, new TypeToken<List<LossItemBean>>() {
                }.getType());
                // 还没有保存过物品时留下空白的第一行
                if (appList == null || appList.isEmpty()) {
                    return;
                }

                // The first saved item fills the existing blank row, and each further item gets a
                // new row. For example, three saved items end up as three rows in view_list and
                // ll_p.
                View v = view_list.get(0);
                EditText et_name = (EditText) v.findViewById(R.id.et_name);
                EditText et_cp = (EditText) v.findViewById(R.id.et_cp);
                EditText et_tz = (EditText) v.findViewById(R.id.et_tz);
                EditText et_num = (EditText) v.findViewById(R.id.et_num);
                EditText et_pri = (EditText) v.findViewById(R.id.et_pri);
                et_name.setText(appList.get(0).getName());
                et_cp.setText(appList.get(0).getBrand());
                et_tz.setText(appList.get(0).getDescription());
                et_num.setText(appList.get(0).getNumber());
                et_pri.setText(appList.get(0).getPrice());

                for (int i = 1; i < appList.size(); i++) {
                    // New rows are inflated with this activity as context, and each is added to
                    // both view_list and ll_p, so getJson later includes them.
                    View v2 = LayoutInflater.from(LossItemActivity.this).inflate(R.layout.loss_item, null);
                    view_list.add(v2);
                    ll_p.addView(v2);
                    EditText et_name2 = (EditText) v2.findViewById(R.id.et_name);
                    EditText et_cp2 = (EditText) v2.findViewById(R.id.et_cp);
                    EditText et_tz2 = (EditText) v2.findViewById(R.id.et_tz);
                    EditText et_num2 = (EditText) v2.findViewById(R.id.et_num);
                    EditText et_pri2 = (EditText) v2.findViewById(R.id.et_pri);
                    et_name2.setText(appList.get(i).getName());
                    et_cp2.setText(appList.get(i).getBrand());
                    et_tz2.setText(appList.get(i).getDescription());
                    et_num2.setText(appList.get(i).getNumber());
                    et_pri2.setText(appList.get(i).getPrice());
                }


            }
        });

    }

    /**
     * Only the positive button closes the screen. Cancel dismisses the dialog and keeps the
     * unsaved input.
     */
    private void back() {
        AlertDialog.Builder b = new AlertDialog.Builder(this);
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

        // Unsaved state (0) sends Back to the confirmation dialog, and saved state (1) finishes
        // directly. super.onKeyDown is never called, so Back is handled only through these
        // branches.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (WHETHER_SAVE == 0) {
                back();
            } else {
                finish();
            }

        }
        return false;
    }
}

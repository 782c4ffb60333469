/*
 * Hub screen for one case: it takes the case name, id and an activity flag from the launching
 * intent, shows the name as the title, and opens the detail screens for time and address, scene
 * conditions, lost items, witnesses and images, passing the id to each. When the flag is
 * "haveSub", the submit button and three related views are hidden, so the case can only be viewed.
 * Otherwise submit asks for confirmation and then posts the id to case/submitCase.
 */
package com.galbeno.kancha.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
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

@ContentView(R.layout.activity_add_case)
public class AddCaseActivity extends BaseActivity {
    @ViewInject(R.id.re_iv)
    RelativeLayout re_iv;
    @ViewInject(R.id.re_tv)
    TextView re_tv;
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.bt_submit)
    Button bt_submit;
    @ViewInject(R.id.tv_ts)
    TextView tv_ts;

    /**
     * Both start empty and are overwritten from the intent in initView; getStringExtra returns
     * null when an extra is missing, and that null is then forwarded as is.
     */
    String id = "",
            activity = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        String name = getIntent().getStringExtra("name");
        tv_title.setText(name);
        id = getIntent().getStringExtra("id");
        activity = getIntent().getStringExtra("activity");
        // Putting the constant first keeps this false, rather than throwing, when the extra is
        // null.
        if ("haveSub".equals(activity)) {
            bt_submit.setVisibility(View.GONE);
            re_iv.setVisibility(View.GONE);
            re_tv.setVisibility(View.GONE);
            tv_ts.setVisibility(View.GONE);
        }
    }


    /**
     * Every sub-screen except the image one also receives the activity flag, which
     * ContidionActivity, for example, uses to hide its save button.
     */
    @Event({R.id.back, R.id.iv_timeAndaddress, R.id.xcqk, R.id.loss_item, R.id.witness, R.id.bt_submit,
            R.id.iv_image})
    private void onViewClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.iv_timeAndaddress:
                intent = new Intent(this, TimeAddressActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("activity", activity);
                startActivity(intent);
                break;
            case R.id.xcqk:
                intent = new Intent(this, ContidionActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("activity", activity);
                startActivity(intent);
                break;
            case R.id.loss_item:
                intent = new Intent(this, LossItemActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("activity", activity);
                startActivity(intent);
                break;
            case R.id.witness:
                intent = new Intent(this, WitnessActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("activity", activity);
                startActivity(intent);
                break;
            // IvPostActivity gets only the id, not the activity flag.
            case R.id.iv_image:
                intent = new Intent(this, IvPostActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
                break;
            case R.id.bt_submit:
                submit();
                break;
        }
    }

    /**
     * Nothing is sent until the positive button is pressed, because the message warns that a
     * submitted case cannot be changed.
     */
    private void submit() {
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setTitle("提交提示");
        b.setMessage("提交后无法修改，确认提交？");
        b.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the case id is sent; the detail data is not resent from this screen.
                Map<String, String> m = new HashMap<>();
                m.put("id", id);
                XutilsHttp x = new XutilsHttp();
                x.getData(AddCaseActivity.this, "case/submitCase", m, true, "提交案情", new CusCallback() {
                    @Override
                    public void result(String data) {
                        // The submitted case can no longer be changed, so this screen closes.
                        Toast.makeText(AddCaseActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
            }
        });
        // Cancel does nothing beyond the dialog closing itself, so the case stays unsubmitted.
        b.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        b.create().show();
    }

}

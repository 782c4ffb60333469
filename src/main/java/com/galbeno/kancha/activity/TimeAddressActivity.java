/*
 * Edits six fields of a case: type, district, acceptance time, department, inspection time and
 * inspection address. The case is identified by the id passed in the intent. initView reads the
 * id, then getInfo loads the current values from case/getTimeAddress into the fields, and save
 * posts them to case/addTimeAddress. WHETHER_SAVE decides whether leaving needs confirmation. It
 * starts at 0 and becomes 1 after a successful save or when the caller passes activity "haveSub".
 * Both the back view and the hardware back key check it.
 */
package com.galbeno.kancha.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galbeno.kancha.R;
import com.galbeno.kancha.base.BaseActivity;
import com.galbeno.kancha.bean.TimeAddressBean;
import com.galbeno.kancha.callback.CusCallback;
import com.galbeno.kancha.callback.XutilsHttp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_time_address)

public class TimeAddressActivity extends BaseActivity {

    @ViewInject(R.id.tv_save)
    TextView tv_save;
    @ViewInject(R.id.et_type)
    EditText et_type;
    @ViewInject(R.id.et_address)
    EditText et_address;
    @ViewInject(R.id.et_time)
    EditText et_time;
    @ViewInject(R.id.et_dw)
    EditText et_dw;
    @ViewInject(R.id.et_kytime)
    EditText et_kytime;
    @ViewInject(R.id.et_kyaddress)
    EditText et_kyaddress;

    /**
     * Replaced in initView by the intent's id extra, which is null if the caller sent none.
     */
    String id="";
    /**
     * 0 means leaving asks for confirmation first; 1 lets back close the screen at once.
     */
    int WHETHER_SAVE=0;//已经保存则不需要弹出提示
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        id=getIntent().getStringExtra("id");
        // Calling equals on the literal yields false, not an exception, when the extra is absent.
        // With "haveSub" the save button is hidden and the screen counts as saved, so leaving
        // never prompts.
        if("haveSub".equals(getIntent().getStringExtra("activity"))){
            tv_save.setVisibility(View.GONE);
            WHETHER_SAVE=1;
        }
        // Runs after the id is read, since the request sends it.
        getInfo();
    }

    @Event({R.id.back,R.id.tv_save})
    private void onViewClick(View v){
        switch (v.getId()){
            case R.id.back:
                if (WHETHER_SAVE==0){
                    back();
                }else {
                    finish();
                }
                break;
            case R.id.tv_save:
                save();
                break;
        }
    }

    /**
     * 保存提示
     */

    private  void back(){

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("提示");

        builder.setMessage("还未保存，确认退出吗？");

        // Only the positive button closes the screen; the negative one just dismisses the dialog
        // and keeps the edits.
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {  //设置取消按钮，什么都不做，并关闭对话框
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        });
        builder.create().show();
    }
    /**
     * 获取信息
     */
    private void getInfo(){

        Map<String, String> params=new HashMap<>();
        params.put("id",id);
        XutilsHttp x=new XutilsHttp();
        x.getData(this, "case/getTimeAddress", params, true, "得到时间地点信息", new CusCallback() {
            @Override
            public void result(String data) {
                Gson gson = new Gson();
                // Expects a JSON array with at least one element; all six fields are filled from
                // the first element.
                List<TimeAddressBean> appList = gson.fromJson(data, new TypeToken<List<TimeAddressBean>>(){}.getType());

                et_type.setText(appList.get(0).getCase_type());
                et_address.setText(appList.get(0).getCase_district());
                et_time.setText(appList.get(0).getCase_accept_time());
                et_dw.setText(appList.get(0).getCase_department());
                et_kytime.setText(appList.get(0).getCase_check_time());
                et_kyaddress.setText(appList.get(0).getCase_check_address());
            }
        });

    }
    /**
     * 保存
     */
    private void save(){
        // Every value is trimmed and sent with the same id, so a blank field goes to the server as
        // an empty string.
        Map<String, String> params=new HashMap<>();
        params.put("id",id);
        params.put("case_type",et_type.getText().toString().trim());
        params.put("case_district",et_address.getText().toString().trim());
        params.put("case_accept_time",et_time.getText().toString().trim());
        params.put("case_department",et_dw.getText().toString().trim());
        params.put("case_check_time",et_kytime.getText().toString().trim());
        params.put("case_check_address",et_kyaddress.getText().toString().trim());
        XutilsHttp x=new XutilsHttp();
        x.getData(this, "case/addTimeAddress", params, true, "添加时间地点", new CusCallback() {
            @Override
            public void result(String data) {
                // Marks the screen saved and then closes it, so this path never shows the
                // confirmation dialog.
                WHETHER_SAVE=1;
                Toast.makeText(TimeAddressActivity.this,"保存成功",Toast.LENGTH_SHORT).show();
                finish();
            }
        });

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key follows the same rule as the back view: confirm when unsaved, otherwise
        // close.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if (WHETHER_SAVE==0){
                back();
            }else {
                finish();
            }

        }
        // Returns false for every key, including back after it was handled above, so the event is
        // reported as not consumed.
        return false;
    }

}

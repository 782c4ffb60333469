/*
 * Feedback form: the four text fields are read on submit and posted to register/feedback, and a
 * success toast and closing follow the reply; back closes without sending.
 */
package com.galbeno.kancha.activity;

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

@ContentView(R.layout.activity_bd_msg)
public class BdMsgActivity extends BaseActivity {
    @ViewInject(R.id.et_title)
    EditText et_title;
    @ViewInject(R.id.et_content)
    EditText et_content;
    @ViewInject(R.id.et_name)
    EditText et_name;
    @ViewInject(R.id.et_phone)
    EditText et_phone;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Both buttons are bound through the xUtils Event annotation, and the switch dispatches on the
     * clicked view's id.
     */
    @Event({R.id.back,R.id.bt_sub})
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

    /**
     * Posts title, content, name and phone to register/feedback. The screen closes only once the
     * callback reports success, so a failed request leaves the typed text in place.
     */
    private void sub() {
        // Values are sent untrimmed and unchecked, so empty fields go out as empty strings.
        Map<String, String> m = new HashMap<>();
        m.put("title", et_title.getText().toString());
        m.put("content", et_content.getText().toString());
        m.put("name",et_name.getText().toString());
        m.put("phone",et_phone.getText().toString());
        XutilsHttp x=new XutilsHttp();
        x.getData(this, "register/feedback",m,true,"提交留言",new CusCallback() {
            @Override
            public void result(String data) {
                // The reply body is ignored; reaching this callback is what counts as success.
                Toast.makeText(BdMsgActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }
}

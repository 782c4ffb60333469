/*
 * Shows two counts fetched from register/registerCount and offers a back button and a button that
 * opens WebActivity. The request starts in onCreate. Its callback parses the reply as a JSON array
 * of NoBean and copies both counts from the first element into the two text views.
 */
package com.galbeno.kancha.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galbeno.kancha.R;
import com.galbeno.kancha.base.BaseActivity;
import com.galbeno.kancha.bean.NoBean;
import com.galbeno.kancha.callback.CusCallback;
import com.galbeno.kancha.callback.XutilsHttp;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_peo_no)

public class PeoNoActivity extends BaseActivity {

    @ViewInject(R.id.fd_no)
    TextView fd_no;
    @ViewInject(R.id.fk_no)
    TextView fk_no;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();

    }

    private void initView() {
        XutilsHttp x = new XutilsHttp();
        // Null params sends no request fields. The reply must be a JSON array with at least one
        // element, because get(0) is read without a check.
        x.getData(this, "register/registerCount", null, true, "修改资料", new CusCallback() {
            @Override
            public void result(String data) {
                Gson gson = new Gson();
                List<NoBean> appList = gson.fromJson(data, new TypeToken<List<NoBean>>() {
                }.getType());
                // The landlord count goes to fd_no and the lodger count to fk_no, each passed
                // straight to setText.
                fd_no.setText(appList.get(0).getLandlord_count());
                fk_no.setText(appList.get(0).getLodger_count());
            }
        });
    }

    @Event({R.id.back, R.id.bt_sb})
    private void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.bt_sb:
                // No extras are put on this intent, so WebActivity starts without a url or title
                // from here.
                Intent intent = new Intent(this, WebActivity.class);
                startActivity(intent);
                break;
        }
    }
}

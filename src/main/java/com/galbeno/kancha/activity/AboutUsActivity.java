/*
 * Fetches the about-us text from user/aboutUs once on creation and shows it in tv; the back button
 * closes the screen.
 */
package com.galbeno.kancha.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galbeno.kancha.R;
import com.galbeno.kancha.base.BaseActivity;
import com.galbeno.kancha.bean.AboutUsBean;
import com.galbeno.kancha.callback.CusCallback;
import com.galbeno.kancha.callback.XutilsHttp;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_about_us)
public class AboutUsActivity extends BaseActivity {
        @ViewInject(R.id.tv)
         TextView tv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        XutilsHttp x = new XutilsHttp();
        // Sends no parameters; the reply is parsed as a JSON array of AboutUsBean, and only the
        // first element's about_us text is shown.
        x.getData(this, "user/aboutUs", null, true, "关于我们", new CusCallback() {
            @Override
            public void result(String data) {
                // Any exception here, including a parse failure or an empty array making get(0)
                // throw, is caught and ignored, so tv keeps its current text.
                try {
                    Gson gson = new Gson();
                    List<AboutUsBean> appList = gson.fromJson(data,
                            new TypeToken<List<AboutUsBean>>() {
                            }.getType());
                tv.setText(appList.get(0).getAbout_us());
                }catch (Exception e){}
            }
        });
    }

    @Event({R.id.back})
    private void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}

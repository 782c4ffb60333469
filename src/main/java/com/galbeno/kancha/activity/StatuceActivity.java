/*
 * Loads the news/getNewsList reply and shows it in a ListView through StatuceAdapter. Tapping a
 * row opens WebActivity with that item's detail page and title. The reply is a JSON array whose
 * first element holds the nested item list, and taps index into that nested list by row position.
 * Failures during parsing or setup are caught and only logged, which leaves the list without an
 * adapter.
 */
package com.galbeno.kancha.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galbeno.kancha.R;
import com.galbeno.kancha.adapter.StatuceAdapter;
import com.galbeno.kancha.base.BaseActivity;
import com.galbeno.kancha.bean.StauceBean;
import com.galbeno.kancha.callback.CusCallback;
import com.galbeno.kancha.callback.XutilsHttp;
import com.galbeno.kancha.utils.LogUtils;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_statuce)

public class StatuceActivity extends BaseActivity {
    @ViewInject(R.id.lv)
    ListView lv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        XutilsHttp x = new XutilsHttp();
        x.getData(this, "news/getNewsList", null, true, "政策法规", new CusCallback() {
            @Override
            public void result(String data) {
                try {
                    Gson gson = new Gson();
                    // Declared final so the click listener can read it later, when a row is
                    // tapped.
                    final List<StauceBean> appList = gson.fromJson(data, new TypeToken<List<StauceBean>>() {
                    }.getType());
                    StatuceAdapter adapter= new StatuceAdapter(StatuceActivity.this,appList);
                    lv.setAdapter(adapter);
                    // The listener is attached only after a successful parse, so rows get no tap
                    // action when the reply fails to parse.
                    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            String url=getResources().getString(R.string.base_url);
                            // The address is base_url, a fixed detail path and the item id; for
                            // example, id 7 ends the address with "id=7".
                            url=url+"index.php/web/webview/newsDetails?id="+ appList.get(0).getList().get(position).getId();
                            Intent intent = new Intent(StatuceActivity.this, WebActivity.class);
                            String title=appList.get(0).getList().get(position).getTitle();
                            // The url and title travel as intent extras under these two keys.
                            intent.putExtra("url", url);
                            intent.putExtra("title", title);
                            startActivity(intent);
                        }
                    });
                } catch (Exception e) {
                    LogUtils.d("e", e.toString());
                }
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

/*
 * Fetches the feedback list from "register/getFeedback" when the screen opens and shows it in a
 * ListView, one text row per message built from its content, name and phone.
 */
package com.galbeno.kancha.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galbeno.kancha.R;
import com.galbeno.kancha.base.BaseActivity;
import com.galbeno.kancha.callback.CusCallback;
import com.galbeno.kancha.callback.XutilsHttp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 留言列表：每行一条留言的内容、姓名和电话
 */
@ContentView(R.layout.activity_message)
public class MessageActivity extends BaseActivity {
    @ViewInject(R.id.lv)
    ListView lv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        XutilsHttp x = new XutilsHttp();
        x.getData(this, "register/getFeedback", null, true, "留言", new CusCallback() {
            @Override
            public void result(String data) {
                Gson gson = new Gson();
                // The anonymous TypeToken keeps the generic type, so Gson builds a list of string
                // maps; the data must be a JSON array of objects.
                List<Map<String, String>> appList = gson.fromJson(data, new TypeToken<List<Map<String, String>>>() {
                }.getType());
                List<String> rows = new ArrayList<>();
                for (Map<String, String> m : appList) {
                    // A missing key gives null from the map, and string concatenation prints it as
                    // "null".
                    rows.add(m.get("content") + "\n" + m.get("name") + "  " + m.get("phone"));
                }
                // ArrayAdapter with only a layout id needs item_case's root to be a TextView.
                lv.setAdapter(new ArrayAdapter<>(MessageActivity.this, R.layout.item_case, rows));
            }
        });
    }

    @Event({R.id.back})
    private void onViewClick(View v) {
        finish();
    }
}

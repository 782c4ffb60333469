/*
 * Runs a case menu that, on creation, loads banner images into a rolling header and sends button
 * taps to the other case screens. Creating a case goes from a name dialog to addHttpName, then to
 * the "case/createCase" request, and finally opens AddCaseActivity with the name and id the server
 * returns. Both requests go through XutilsHttp.getData, which takes a path, a parameter map and a
 * CusCallback. The callback gets the response body as a JSON string, and Gson parses it into a
 * list of beans.
 */
package com.galbeno.kancha.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galbeno.kancha.R;
import com.galbeno.kancha.base.BaseActivity;
import com.galbeno.kancha.bean.AddCaseBean;
import com.galbeno.kancha.bean.BannerBean;
import com.galbeno.kancha.callback.CusCallback;
import com.galbeno.kancha.callback.XutilsHttp;
import com.galbeno.kancha.custom.RollHeaderView;
import com.galbeno.kancha.paint.Paint;
import com.galbeno.kancha.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_kancha_menu)
public class KanchaMenuActivity extends BaseActivity {
    @ViewInject(R.id.frame)
    FrameLayout frame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The banner is requested once per creation, and each response adds another RollHeaderView
        // to the frame.
        post_banner();

    }

    @Event({R.id.back, R.id.re_addCase, R.id.re_paint, R.id.iv_ht, R.id.existCase, R.id.map})
    private void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.re_addCase:
                addCaseName();
                break;
            case R.id.re_paint:
                Intent intent = new Intent(this, Paint.class);
                startActivity(intent);
                break;
            case R.id.iv_ht:
                Intent intent2 = new Intent(this, WebActivity.class);
                intent2.putExtra("title","no");
                startActivity(intent2);
                break;
            case R.id.existCase:
                Intent intent3 = new Intent(this, ExistCaseActivity.class);
                startActivity(intent3);
                break;
            case R.id.map:
                Intent intent4 = new Intent(this, BdMap.class);
                startActivity(intent4);
                break;
        }
    }

    /**
     * The entered text is trimmed but not checked, so a blank or all-space entry is sent to the
     * server as an empty case name.
     */
    private void addCaseName() {
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setTitle("输入案情名称");
        View v = LayoutInflater.from(this).inflate(R.layout.case_name, null);
        b.setView(v);
        final EditText et_name = (EditText) v.findViewById(R.id.et_name);
        b.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String name = et_name.getText().toString().trim();
                addHttpName(name);

            }
        });
        // The listener is empty, so Cancel only dismisses the dialog and sends no request.
        b.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        b.create().show();

    }

    private void addHttpName(String name) {
        Map<String, String> m = new HashMap<String, String>();
        m.put("case_name", name);
        LogUtils.d("name", name);
        XutilsHttp x = new XutilsHttp();
        x.getData(this, "case/createCase", m, true, "案情名称", new CusCallback() {
            @Override
            public void result(String data) {
                Gson gson = new Gson();
                // The response must be a JSON array of cases. Only its first element is read, so
                // an empty array makes get(0) throw inside the callback.
                List<AddCaseBean> appList = gson.fromJson(data, new TypeToken<List<AddCaseBean>>() {
                }.getType());
                Intent intent = new Intent(KanchaMenuActivity.this, AddCaseActivity.class);
                // The name forwarded is the one the server returns, not the text typed in the
                // dialog.
                intent.putExtra("name", appList.get(0).getCase_name());
                intent.putExtra("id", appList.get(0).getId());
                startActivity(intent);
            }
        });
    }
    /**
     * 轮播图
     */
    private void post_banner() {
        Map<String, String> m = new HashMap<String, String>();
        // The parameter value is sent exactly as written.
        m.put("type", "3");
        XutilsHttp x = new XutilsHttp();
        x.getData(this, "index/getBanner", m, true, "轮播图", new CusCallback() {
            @Override
            public void result(String data) {
                Gson gson = new Gson();
                List<BannerBean> appList = gson.fromJson(data, new TypeToken<List<BannerBean>>() {
                }.getType());

                List<String> list = new ArrayList<String>();
                // Turns each banner's relative image path into a full URL, keeping the server's
                // order so slides show in that order.
                for (BannerBean b : appList
                ) {
                    // For example, a base_url of "B" and an img_url of "img/a.jpg" give
                    // "B/img/a.jpg".
                    list.add(getResources().getString(R.string.base_url) + "/" + b.getImg_url());
                }
                baner(list);
            }
        });
    }

    /**
     * 主页轮播器
     */
    private void baner(List<String> imgUrlList) {
        //图片轮播器
        RollHeaderView rollHeaderView =new RollHeaderView(this);
        rollHeaderView.setImgUrlData(imgUrlList);
        // The click handler is empty, so tapping a slide does nothing.
        rollHeaderView.setOnHeaderViewClickListener(new RollHeaderView.HeaderViewClickListener() {
            @Override
            public void HeaderViewClick(int position) {
            }
        });
        //轮播条添加到布局
        frame.addView(rollHeaderView);
    }
}

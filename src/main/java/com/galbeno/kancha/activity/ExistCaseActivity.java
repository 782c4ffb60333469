/*
 * Lists the user's cases in two tabs, both fetched from case/getCaseList: the unsubmitted tab
 * passes is_submitted "1" and shows rows through YesCaseAp, while the submitted tab passes "2" and
 * uses SubCaseAp. The unsubmitted tab loads on creation and again on every restart, and each tab
 * click swaps the title background image and reloads.
 */
package com.galbeno.kancha.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galbeno.kancha.R;
import com.galbeno.kancha.adapter.SubCaseAp;
import com.galbeno.kancha.adapter.YesCaseAp;
import com.galbeno.kancha.base.BaseActivity;
import com.galbeno.kancha.bean.YesCaseBean;
import com.galbeno.kancha.callback.CusCallback;
import com.galbeno.kancha.callback.XutilsHttp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_exist_case)
public class ExistCaseActivity extends BaseActivity {
    @ViewInject(R.id.lv)
    ListView lv;
    @ViewInject(R.id.ll_title)
    LinearLayout ll_title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
       // Shows the unsubmitted tab first without setting the title background; onRestart and the
       // dtj click do set it.
       NoSubmit();
    }

    /**
     * Reloads the unsubmitted list whenever the user comes back, for example after submitting a
     * case, and marks its tab, even if the submitted tab was showing.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        ll_title.setBackgroundResource(R.mipmap.dtj);
        NoSubmit();
    }

    @Event({R.id.back, R.id.dtj, R.id.ytj, R.id.jtj})
    private void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.dtj:
                ll_title.setBackgroundResource(R.mipmap.dtj);
                NoSubmit();
                break;
            case R.id.ytj:
                ll_title.setBackgroundResource(R.mipmap.ytj);
                YesSubmit();
                break;
            // A jtj click is consumed without any change.
            case R.id.jtj:
                break;
        }
    }

    public void NoSubmit() {
        Map<String, String> m = new HashMap<>();
        m.put("is_submitted", "1");
        XutilsHttp x = new XutilsHttp();
        // Clearing the adapter first empties the list while the request runs, so rows from the
        // other tab never sit under the new title.
        lv.setAdapter(null);
        x.getData(this, "case/getCaseList", m, true, "未提交案情", new CusCallback() {
            @Override
            public void result(String data) {
                Gson gson = new Gson();
                // Both tabs parse the reply as a list of YesCaseBean; only the adapter differs.
                List<YesCaseBean> appList = gson.fromJson(data,
                        new TypeToken<List<YesCaseBean>>(){}.getType());
                YesCaseAp ap = new YesCaseAp(ExistCaseActivity.this, appList);
                lv.setAdapter(ap);
            }
        });
    }
    /**
     * Same request as NoSubmit but with is_submitted "2"; whichever reply arrives last sets the
     * adapter, so after a quick tab switch the list can show the later reply.
     */
    private void YesSubmit() {
        Map<String, String> m = new HashMap<>();
        m.put("is_submitted", "2");
        XutilsHttp x = new XutilsHttp();
        lv.setAdapter(null);
        x.getData(this, "case/getCaseList", m, true, "已提交案情", new CusCallback() {
            @Override
            public void result(String data) {
                Gson gson = new Gson();
                List<YesCaseBean> appList = gson.fromJson(data,
                        new TypeToken<List<YesCaseBean>>(){}.getType());
                SubCaseAp ap = new SubCaseAp(ExistCaseActivity.this, appList);
                lv.setAdapter(ap);
            }
        });
    }
}

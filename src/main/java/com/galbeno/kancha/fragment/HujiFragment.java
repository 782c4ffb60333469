/*
 * Fetches the type 2 banner list when its view is created, turns each entry's image path into a
 * full URL under base_url, and adds a rolling header view to the frame container. Clicks on six
 * views each start one activity; the two FangDActivity entries differ only in the activity extra,
 * fd or fk.
 */
package com.galbeno.kancha.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galbeno.kancha.R;
import com.galbeno.kancha.activity.BdMsgActivity;
import com.galbeno.kancha.activity.ChangepassActivity;
import com.galbeno.kancha.activity.FangDActivity;
import com.galbeno.kancha.activity.MessageActivity;
import com.galbeno.kancha.activity.StatuceActivity;
import com.galbeno.kancha.base.BaseFragment;
import com.galbeno.kancha.bean.BannerBean;
import com.galbeno.kancha.callback.CusCallback;
import com.galbeno.kancha.callback.XutilsHttp;
import com.galbeno.kancha.custom.RollHeaderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Shows the type 2 banner set and links to the message, feedback, landlord and lodger, policy
 * and password screens.
 */
@ContentView(R.layout.fragment_huji)
public class HujiFragment extends BaseFragment {
    /**
     * Injected by xUtils from R.id.frame; holds the banner header built in baner.
     */
    @ViewInject(R.id.frame)
    FrameLayout frame;
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, so each recreation sends a fresh request with a loading
        // dialog.
        post_banner();
    }

    /**
     * xUtils routes clicks on these six ids to this private method; an id added here needs a case
     * below, or the click does nothing.
     */
    @Event({R.id.iv_msg,R.id.bdmsg,R.id.post_fd,R.id.statuce,R.id.post_fk,R.id.change_pass})
    private void onViewClick(View v){
        switch (v.getId()){
            case R.id.iv_msg:
                Intent intent = new Intent(getActivity(), MessageActivity.class);
                startActivity(intent);
                break;
            case R.id.bdmsg:
                Intent intent1 = new Intent(getActivity(), BdMsgActivity.class);
                startActivity(intent1);
                break;
            case R.id.post_fd:
                Intent intent2 = new Intent(getActivity(), FangDActivity.class);
                // The same activity opens with fd here and with fk for post_fk; only this extra
                // tells the two apart.
                intent2.putExtra("activity","fd");
                startActivity(intent2);
                break;
            case R.id.statuce:
                Intent intent3 = new Intent(getActivity(), StatuceActivity.class);
                startActivity(intent3);
                break;
            case R.id.post_fk:
                Intent intent4 = new Intent(getActivity(), FangDActivity.class);
                intent4.putExtra("activity","fk");
                startActivity(intent4);
                break;
            case R.id.change_pass:
                Intent intent5 = new Intent(getActivity(), ChangepassActivity.class);
                startActivity(intent5);
                break;
        }
    }

    private void post_banner() {
        Map<String,String> m = new HashMap<>();
        // Banner type 2 selects this screen's set; KanchaFragment asks the same endpoint for type
        // 1.
        m.put("type","2");
        XutilsHttp x = new XutilsHttp();
        x.getData(getActivity(), "index/getBanner", m, true,"轮播图", new CusCallback() {
            @Override
            public void result(String data) {
                Gson gson = new Gson();
                // If data is not a JSON array of banner objects, Gson throws. Because
                // callback.result runs inside the try in getData, the user then sees the
                // data-error toast.
                List<BannerBean> appList = gson.fromJson(data, new TypeToken<List<BannerBean>>() {}.getType());
                ArrayList<String> list = new ArrayList<>();
                for(BannerBean b :appList){
                    // Example: base_url B and img_url upload/1.jpg give B/upload/1.jpg; the slash
                    // is inserted on every entry.
                    list.add(getResources().getString(R.string.base_url)+"/"+b.getImg_url());
                }
                baner(list);
            }
        });

    }

    private void baner(List<String> imgUrlList) {
        // A new header view is built and added on each call, so each successful reply adds another
        // header to frame.
        RollHeaderView rollHeaderView = new RollHeaderView(getActivity());
        rollHeaderView.setImgUrlData(imgUrlList);
        rollHeaderView.setOnHeaderViewClickListener(new RollHeaderView.HeaderViewClickListener() {
            @Override
            public void HeaderViewClick(int position) {

            }
        });
        frame.addView(rollHeaderView);

    }
}

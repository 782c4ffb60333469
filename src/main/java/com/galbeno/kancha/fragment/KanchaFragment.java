/*
 * Fetches the type 1 banner list when the view is created and adds a rolling header of full image
 * URLs to the frame container. Two rows open KanchaMenuActivity and PeoNoActivity.
 */
package com.galbeno.kancha.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galbeno.kancha.R;
import com.galbeno.kancha.activity.KanchaMenuActivity;
import com.galbeno.kancha.activity.PeoNoActivity;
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

@ContentView(R.layout.fragment_kancha)
public class KanchaFragment extends BaseFragment {


    @ViewInject(R.id.frame)
    FrameLayout frame;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each view creation sends a new banner request with a loading dialog.
        post_banner();
    }

    @Event({R.id.re_kancha,R.id.re_zufang})
    private void onViewClick(View v){
        switch (v.getId()){
            case R.id.re_kancha:
                Intent intent = new Intent(getActivity(), KanchaMenuActivity.class);
                startActivity(intent);
                break;
            case R.id.re_zufang:
                Intent intent1 = new Intent(getActivity(), PeoNoActivity.class);
                startActivity(intent1);
                break;
        }
    }

    private void post_banner() {
        Map<String,String> m = new HashMap<>();
        // Type 1 picks this screen's banner set; HujiFragment asks the same endpoint for type 2.
        m.put("type","1");
        XutilsHttp x = new XutilsHttp();
        x.getData(getActivity(), "index/getBanner", m, true,"轮播图", new CusCallback() {
            @Override
            public void result(String data) {
                Gson gson = new Gson();
                // A reply that is not a JSON array of banners throws inside getData's try, so the
                // user gets the data-error toast and no header appears.
                List<BannerBean> appList = gson.fromJson(data, new TypeToken<List<BannerBean>>() {}.getType());
                ArrayList<String> list = new ArrayList<>();
                for(BannerBean b :appList){
                    // Each URL is base_url, then a slash, then img_url; for example, B and a.png
                    // give B/a.png.
                    list.add(getResources().getString(R.string.base_url)+"/"+b.getImg_url());
                }
                baner(list);
            }
        });
    }

    private void baner(List<String> imgUrlList) {
        RollHeaderView rollHeaderView = new RollHeaderView(getActivity());
        rollHeaderView.setImgUrlData(imgUrlList);
        rollHeaderView.setOnHeaderViewClickListener(new RollHeaderView.HeaderViewClickListener() {
            @Override
            public void HeaderViewClick(int position) {

            }
        });
        // The header is added, not swapped in, so each successful reply adds another header to
        // frame.
        frame.addView(rollHeaderView);

    }
}

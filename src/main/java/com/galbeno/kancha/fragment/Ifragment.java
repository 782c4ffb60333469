/*
 * Profile screen that fills its header from the info preferences file and reads its version check
 * data from the init file, then handles seven row clicks. The avatar reloads whenever an EventBean
 * arrives over EventBus; the fragment registers in onViewCreated and unregisters in onDestroy. The
 * update check compares the stored and installed versions as numbers. Clearing the cache and
 * sharing each ask first in a dialog. Logout sends a request, wipes the info file and returns to
 * LoginActivity.
 */
package com.galbeno.kancha.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.galbeno.kancha.R;
import com.galbeno.kancha.activity.AboutUsActivity;
import com.galbeno.kancha.activity.ChangepassActivity;
import com.galbeno.kancha.activity.InfoActivity;
import com.galbeno.kancha.activity.LoginActivity;
import com.galbeno.kancha.aplication.MyApplication;
import com.galbeno.kancha.base.BaseFragment;
import com.galbeno.kancha.bean.EventBean;
import com.galbeno.kancha.callback.CusCallback;
import com.galbeno.kancha.callback.XutilsHttp;
import com.galbeno.kancha.utils.Delect;
import com.galbeno.kancha.utils.LogUtils;
import com.galbeno.kancha.utils.Update;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import it.sephiroth.android.library.picasso.Picasso;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_ifragment)
public class Ifragment extends BaseFragment {

    @ViewInject(R.id.tv_name)
    TextView tv_name;
    @ViewInject(R.id.tv_name2)
    TextView tv_name2;
    @ViewInject(R.id.iv_head)
    ImageView iv_head;
    @ViewInject(R.id.tv_num)
    TextView tv_num;
    @ViewInject(R.id.re_exit)
    RelativeLayout re_exit;
    /**
     * These are the latest version and download link stored in the init preferences. Both default
     * to empty, which makes the update check fail and leaves the share link empty.
     */
    String get_verson;
    String versionName;
    String baseUrl;
    String down_url;
    Tencent mTencent;
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        SharedPreferences sp = getActivity().getSharedPreferences("init", getActivity().MODE_PRIVATE);
        get_verson = sp.getString("android_latest_version","");
        down_url = sp.getString("android_download_url","");
        String pkName = getActivity().getPackageName();
        try {
            // On failure versionName stays null, and updata then reports a failed check rather
            // than crashing.
            versionName = getActivity().getPackageManager().getPackageInfo(pkName, 0).versionName;
        }catch (Exception e){
            e.printStackTrace();
        }
        baseUrl = getActivity().getResources().getString(R.string.base_url);
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID",getActivity().getApplicationContext());
        MyApplication app = ((MyApplication)(getActivity().getApplication()));
        // Any mode other than 1 hides the police number and the first name line and shows only the
        // second name line.
        if (app.getKANCHA_OR_HUJI()!=1){
            tv_num.setVisibility(View.GONE);
            tv_name.setVisibility(View.GONE);
            tv_name2.setVisibility(View.VISIBLE);
        }
        SharedPreferences sp1 = getActivity().getSharedPreferences("info", getActivity().MODE_PRIVATE);
        // A missing key leaves just the label.
        tv_num.setText("警号:"+sp1.getString("police_num",""));
        tv_name.setText("姓名:"+sp1.getString("name",""));
        tv_name2.setText("姓名:"+sp1.getString("name",""));
        // Clearing Picasso's cache first makes a changed avatar at the same URL load fresh instead
        // of from memory.
        Picasso.with(getActivity()).clearCache();
        String image_url = sp1.getString("avatar","");
        LogUtils.d("url",image_url);
        // An empty avatar value leaves whatever the layout already shows in iv_head.
        if (!"".equals(image_url)){
            Picasso.with(getActivity()).load(image_url).into(iv_head);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering in onDestroy rather than onDestroyView means events that arrive after the
        // view is gone still reach onEventMainThread.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(EventBean event) {
        // The event's msg is used directly as the new avatar URL.
        Picasso.with(getActivity()).clearCache();
        Picasso.with(getActivity()).load(event.getMsg()).into(iv_head);
    }

    /**
     * Seven ids are routed here by xUtils; three open activities and four run local actions.
     */
    @Event({R.id.re_info,R.id.change_pass,R.id.re_clean,R.id.about_us,R.id.re_share,R.id.re_update,R.id.re_exit})
    private void onViewClick(View v){
        switch (v.getId()){
            case R.id.re_info:
                Intent intent = new Intent(getActivity(), InfoActivity.class);
                startActivity(intent);
                break;
            case R.id.change_pass:
                Intent intent1 = new Intent(getActivity(), ChangepassActivity.class);
                startActivity(intent1);
                break;
            case R.id.re_clean:
                clean();
                break;
            case R.id.about_us:
                Intent intent2 = new Intent(getActivity(), AboutUsActivity.class);
                startActivity(intent2);
                break;
            case R.id.re_share:
                share_dia();
                break;
            case R.id.re_update://更新
                updata();
                break;
            case R.id.re_exit:
                exit();
                break;
        }
    }

    private void updata() {
        try {

            // An empty or non-numeric value on either side throws here and ends in the catch, which
            // says the check failed.
            if (Double.valueOf(get_verson)  > Double.valueOf(versionName)){
                // Example: a stored 1.2 and an installed 1.1 compare as 1.2 > 1.1, which starts
                // the download from down_url.
                Update.checkUp(getActivity(), down_url);}
            else {
                Toast.makeText(getActivity(),"未发现新版本",Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){
            Toast.makeText(getActivity(),"检查更新失败",Toast.LENGTH_SHORT).show();
        }

    }

    private void clean() {
        AlertDialog.Builder b = new AlertDialog.Builder(getActivity());
        b.setTitle("提示");
        b.setMessage("确定清楚缓存吗?");
        b.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Delect d = new Delect();
                // Runs on confirm only; the toast follows whatever clearAllCache did.
                d.clearAllCache(getActivity());
                Toast.makeText(getActivity(), "清理成功", Toast.LENGTH_SHORT).show();
            }
        });
        b.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        AlertDialog d =  b.create();
        d.show();
    }

    private void share_dia() {
        AlertDialog.Builder b = new AlertDialog.Builder(getActivity());
        b.setTitle("分享");
        // The item index becomes which: 0 shares to a friend and 1 calls the zone variant.
        String[] items = {"分享给qq好友","分享到qq空间"};
        b.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        shareToQQ();
                        break;
                    case 1:
                        shareToQzonew();
                        break;
                }
            }
        });
        AlertDialog d = b.create();
        d.show();
    }

    /**
        * qq好友分享
        */
    public void shareToQQ() {
        final Bundle params = new Bundle();
        // req_type and the keys below form the share bundle for the Tencent SDK; the link is
        // down_url, which is empty when init held none.
        params.putInt("req_type", 1);
        params.putString("title", "人和派出所勘查");// 标题
        params.putString("summary", "人和派出所勘查系统下载");// 摘要
        params.putString("targetUrl",down_url);// 内容地址
        mTencent.shareToQQ(getActivity(), params,new BaseUiListener());
    }

    /*
        qq空间分享 */
    public void shareToQzonew() {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", "人和派出所勘查");// 标题
        params.putString("summary", "人和派出所勘查系统下载");// 摘要
        params.putString("targetUrl", down_url);// 内容地址
        // cflag 1 is the only difference from shareToQQ's bundle; both are sent through
        // mTencent.shareToQQ.
        params.putInt("cflag", 1);
        mTencent.shareToQQ(getActivity(), params, new BaseUiListener()); }
    /**
     * Every share outcome, including errors and cancels, is ignored.
     */
    private class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
        }
        @Override
        public void onError(UiError e) {
        }
        @Override
        public void onCancel() {
        }
    }

    private void exit() {
        XutilsHttp x = new XutilsHttp();
        // The logout request is only started here; the local logout below goes ahead at once and
        // does not wait for its reply, and a success reply does nothing.
        x.getData(getActivity(), "user/logout", null, true, "初始化", new CusCallback() {
            @Override
            public void result(String data) {

            }
        });
        SharedPreferences sp = getActivity().getSharedPreferences("info", getActivity().MODE_PRIVATE);
        SharedPreferences.Editor et = sp.edit();
        // clear removes every key in info, including the police number, name and avatar read by
        // initView; commit writes synchronously before the login screen opens.
        et.clear();
        et.commit();
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivity(intent);
        // Finishing the host activity keeps Back from returning to the signed-out screen.
        getActivity().finish();
    }
}

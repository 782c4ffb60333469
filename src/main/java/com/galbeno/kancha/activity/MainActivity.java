/*
 * Home screen that starts a location lookup on creation and logs the city it returns. Five click
 * handlers open the drawing, map and posting screens, start a QQ share, or build an Update. The
 * Tencent instance made in onCreate is shared by both share methods. onActivityResult must also
 * pass results to that instance so the SDK can report back to the listener given with each share.
 * A main-thread handler shows a loading dialog when it receives message code 666.
 */
package com.galbeno.kancha.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.galbeno.kancha.R;
import com.galbeno.kancha.base.BaseActivity;
import com.galbeno.kancha.callback.LocalCallBack;
import com.galbeno.kancha.local.Local;
import com.galbeno.kancha.paint.Paint;
import com.galbeno.kancha.utils.LogUtils;
import com.galbeno.kancha.utils.ProgressDialogUtils;
import com.galbeno.kancha.utils.Update;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_main)

public class MainActivity extends BaseActivity {
    // 创建QQ分享的对象 appid填入之前申请的APP ID
    Tencent mTencent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before any click handler can run, because share and shareToQzonew call
        // mTencent directly.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        initView();

    }

    /**
     * The no-argument Handler binds to the looper of the thread building the activity, which is
     * the main thread, so handleMessage may touch the UI.
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Only what == 666 shows the loading dialog; every other code does nothing here.
                case 666:
                    dialog_test();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private void dialog_test() {
        ProgressDialogUtils.createLoadingDialog(this, "请稍后....");
    }

    private void initView() {
        // The location arrives through the callback; only the city is logged, and the address and
        // coordinates are ignored.
        Local.lo(this, new LocalCallBack() {
            @Override
            public void result(String city, String address, Double latitude, Double longitude) {
                LogUtils.d("定位", city);
            }
        });
    }

    /**
     * click1 to click5 are public and take a View, the signature Android needs to bind them from a
     * layout onClick attribute.
     */
    public void click1(View v) {
        Intent intent = new Intent(this, Paint.class);
        startActivity(intent);
    }

    public void click2(View v) {
        Intent intent = new Intent(this, BdMap.class);
        startActivity(intent);
    }

    public void click3(View v) {
        Intent intent = new Intent(this, IvPostActivity.class);
        startActivity(intent);
    }

    public void click4(View v) {
        share();
    }

    public void click5(View v) {
        new Update(this);
    }

    public void share() {
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", "要分享的标题");
        params.putString("summary", "要分享的摘要");
        params.putString("targetUrl", "http://www.qq.com/news/1.html");
        params.putString("imageUrl", "https://www.baidu.com/img/bd_logo1.png");
        // The outcome goes to a new BaseUiListener whose callbacks are empty, so success, error
        // and cancel look the same to this screen.
        mTencent.shareToQQ(this, params, new BaseUiListener());

    }
    public void shareToQzonew(View view) {

                final Bundle params = new Bundle();
                params.putInt("req_type", 1);//类型
        params.putString("title", "要分享的标题");//标题
        params.putString("summary", "要分享的摘要");//摘要
        params.putString("targetUrl", "http://www.qq.com/news/1.html");//内容地址
        params.putString("imageUrl", "https://www.baidu.com/img/bd_logo1.png");
        // The bundle matches the one in share except for cflag, and it is still sent through
        // shareToQQ, so the two methods differ only in that flag.
        params.putInt("cflag", 1);
        //分享类型
        mTencent.shareToQQ(this, params, new BaseUiListener());

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes every activity result to the SDK so a share started here can deliver its outcome
        // to its listener.
        mTencent.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * All three callbacks are empty: share responses, errors and cancels are received and dropped.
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
}

/*
 * Hosts a two-tab main screen in which the bottom bar swaps one of two fragments into the frame
 * container and updates the tab icons to match, while the photo tab opens the system camera
 * instead. Back presses go through a double-press exit. The first press sets a static flag and
 * shows a toast, a timer clears the flag two seconds later, and a second press inside that window
 * calls finishAll from BaseActivity.
 */
package com.galbeno.kancha.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.galbeno.kancha.R;
import com.galbeno.kancha.base.BaseActivity;
import com.galbeno.kancha.fragment.Ifragment;
import com.galbeno.kancha.fragment.KanchaFragment;

import java.util.Timer;
import java.util.TimerTask;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_kan_cha)
public class KanChaActivity extends BaseActivity {

    /**
     * Both fragments are created once per activity, so switching tabs puts the same instances back
     * into the container instead of building new ones.
     */
    Ifragment ifrag = new Ifragment();
    KanchaFragment kancha = new KanchaFragment();
    @ViewInject(R.id.iv_home)
    ImageView iv_home;
    @ViewInject(R.id.iv_myinfo)
    ImageView iv_myinfo;
    @ViewInject(R.id.iv_photo)
    ImageView iv_photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化第一个fragment
        resView(1);

    }

    /**
     * 点击事件
     */
    @Event({R.id.re_home, R.id.re_photo, R.id.re_myinfo})
    private void onViewClick(View view) {
        switch (view.getId()) {

            case R.id.re_home:
                resView(1);
                break;

            case R.id.re_photo:
                // Leaves the current fragment and icons as they are and hands off to whichever
                // camera app answers the still-image action.
                Intent intent = new Intent("android.media.action.STILL_IMAGE_CAMERA");
                startActivity(intent);
                break;

            case R.id.re_myinfo:
                resView(2);
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Accepts 1 to show kancha with the home icon selected, or 2 to show ifrag with the myinfo
     * icon selected. Any other number commits an empty transaction and leaves the icons unchanged.
     */
    private void resView(int num) {
        FragmentManager man = getFragmentManager();
        FragmentTransaction fra = man.beginTransaction();
        switch (num) {
            case 1:
                fra.replace(R.id.frame, kancha);
                iv_home.setBackgroundResource(R.mipmap.home_s);
                iv_myinfo.setBackgroundResource(R.mipmap.myinfo_c);
                break;
            case 2:
                fra.replace(R.id.frame, ifrag);
                iv_home.setBackgroundResource(R.mipmap.home_c);
                iv_myinfo.setBackgroundResource(R.mipmap.myinfo_s);
                break;
        }
        fra.commit();
    }

    /**
     * Static, so the armed exit state belongs to the class rather than to one activity instance,
     * and stays set until the timer clears it.
     */
    private static Boolean isExit = false;

    //按两次退出程序
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitByDoubleClick();

        }
        // super.onKeyDown is never called, so Back is handled only through exitByDoubleClick here.
        return false;
    }

    private void exitByDoubleClick() {
        Timer tExit;
        // For example, a press at 0 s sets the flag and starts the timer; a second press at 1.5 s
        // finds the flag set and exits. A second press at 2.5 s finds the flag already cleared and
        // just arms it again.
        if (isExit == false) {
            isExit = true; // 准备退出
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's own thread; cancelling afterwards ends that thread once
                    // its single scheduled task has run.
                    isExit = false; // 取消退出
                    tExit.cancel(); // 结束计时线程
                }
            }, 2000); // 2秒后重置退出状态

        } else {
            finishAll();
        }
    }
}

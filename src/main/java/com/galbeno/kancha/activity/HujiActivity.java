/*
 * Main shell screen with a bottom bar: home and my-info swap HujiFragment and Ifragment into the
 * frame container and flip the two icons between selected and unselected images. The photo button
 * opens the still-image camera through an intent action. Home is shown on creation.
 */
package com.galbeno.kancha.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.galbeno.kancha.R;
import com.galbeno.kancha.base.BaseActivity;
import com.galbeno.kancha.fragment.HujiFragment;
import com.galbeno.kancha.fragment.Ifragment;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_kan_cha)
public class HujiActivity extends BaseActivity {
    @ViewInject(R.id.iv_home)
    ImageView iv_home;
    @ViewInject(R.id.iv_photo)
    ImageView iv_photo;
    @ViewInject(R.id.iv_myinfo)
    ImageView iv_myinfo;

    /**
     * Both fragments are created once with the activity and reused on every switch, so replace
     * re-adds the same instances.
     */
    Ifragment ifrag = new Ifragment();
    HujiFragment huji = new HujiFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resView(1);



    }

    @Event({R.id.re_home, R.id.re_photo, R.id.re_myinfo})
    private void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.re_home:
                resView(1);
                break;
            case R.id.re_myinfo:
                resView(2);
                break;
            case R.id.re_photo:
                // Uses the action string directly; startActivity throws ActivityNotFoundException
                // if no app handles it.
                Intent intent =new Intent("android.media.action.STILL_IMAGE_CAMERA");
                startActivity(intent);
                break;
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Values other than 1 and 2 commit an empty transaction and leave the icons unchanged.
     */
    private void resView(int i) {
        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        switch (i) {
            case 1:
                transaction.replace(R.id.frame, huji);
                iv_home.setBackgroundResource( R.mipmap.home_s);
                iv_myinfo.setBackgroundResource(R.mipmap.myinfo_c);
                break;
            case 2:
                transaction.replace(R.id.frame, ifrag);
                iv_home.setBackgroundResource( R.mipmap.home_c);
                iv_myinfo.setBackgroundResource(R.mipmap.myinfo_s);
                break;
        }
        transaction.commit();
    }
}

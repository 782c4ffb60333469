/*
 * Shows the device's current location as text: onCreate asks Local.lo for a fix and, in the
 * LocalCallBack it passes, writes the city, address, latitude and longitude into four text views,
 * while the back button closes the screen.
 */
package com.galbeno.kancha.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galbeno.kancha.R;
import com.galbeno.kancha.base.BaseActivity;
import com.galbeno.kancha.callback.LocalCallBack;
import com.galbeno.kancha.local.Local;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 定位：以文字显示城市、地址和经纬度
 */
@ContentView(R.layout.activity_bd_map)
public class BdMap extends BaseActivity {
    @ViewInject(R.id.tv_city)
    TextView tv_city;
    @ViewInject(R.id.tv_address)
    TextView tv_address;
    @ViewInject(R.id.tv_latitude)
    TextView tv_latitude;
    @ViewInject(R.id.tv_longitude)
    TextView tv_longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run first, because BaseActivity's onCreate injects the layout and
        // the tv_ fields, which are null before it.
        super.onCreate(savedInstanceState);
        Local.lo(this, new LocalCallBack() {
            @Override
            public void result(String city, String address, Double latitude, Double longitude) {
                tv_city.setText(city);
                tv_address.setText(address);
                // String.valueOf on a null Double gives the text "null" instead of throwing.
                tv_latitude.setText(String.valueOf(latitude));
                tv_longitude.setText(String.valueOf(longitude));
            }
        });
    }

    @Event({R.id.back})
    private void onViewClick(View v) {
        finish();
    }
}

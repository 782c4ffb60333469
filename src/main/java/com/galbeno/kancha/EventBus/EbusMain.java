/*
 * Opens Ebus2 from click1 and listens on the default EventBus for EventBean posts, showing each
 * message in a toast and in tv. It registers in onCreate and unregisters in onDestroy, so it
 * receives events only between those two calls.
 */
package com.galbeno.kancha.EventBus;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.galbeno.kancha.R;
import com.galbeno.kancha.bean.EventBean;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

public class EbusMain extends AppCompatActivity {
    TextView tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ebus_main);
        tv = (TextView) findViewById(R.id.tv);
        // Registered only after tv is looked up, because the subscriber writes to tv.
        EventBus.getDefault().register(this);
    }

    //跳转
    public void click1(View v) {
        Intent intent = new Intent(this, Ebus2.class);
        startActivity(intent);
    }

    @Subscribe
    public void onEventMainThread(EventBean event) {
        String msg = "onEventMainThread收到了消息：" + event.getMsg();
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        tv.setText(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //反注册EventBus
        EventBus.getDefault().unregister(this);
    }
}

/*
 * Screen whose click2 handler posts an EventBean with a fixed message on the default EventBus,
 * where a registered subscriber such as EbusMain receives it.
 */
package com.galbeno.kancha.EventBus;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.galbeno.kancha.R;
import com.galbeno.kancha.bean.EventBean;

import de.greenrobot.event.EventBus;

public class Ebus2 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ebus2);
    }

    public void click2(View v) {
        //发送消息给主
        EventBus.getDefault().post(new EventBean("呵呵哒"));
    }
}

package com.galbeno.kancha.base;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

/**
 * Injects the xUtils layout, views and events, and keeps the open activities so they can all be
 * finished at once.
 */
public class BaseActivity extends Activity {
    private static final List<Activity> activities = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        activities.add(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activities.remove(this);
    }

    public static void finishAll() {
        for (Activity a : new ArrayList<>(activities)) {
            a.finish();
        }
    }
}

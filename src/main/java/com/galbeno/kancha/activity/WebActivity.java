/*
 * Opens a WebView on the "url" extra, or on the base_url string resource when none is passed,
 * under an optional title.
 */
package com.galbeno.kancha.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.galbeno.kancha.R;
import com.galbeno.kancha.base.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 网页：加载 extra "url"，没有时加载 base_url；标题为空或 "no" 时不显示
 */
@ContentView(R.layout.activity_web)
public class WebActivity extends BaseActivity {
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.web)
    WebView web;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        // A null title and the literal "no" both hide the title view; any other text, including an
        // empty one, is shown.
        if (title == null || "no".equals(title)) {
            tv_title.setVisibility(View.GONE);
        } else {
            tv_title.setText(title);
        }
        // Only a null extra falls back to base_url; an empty string goes to loadUrl unchanged.
        web.loadUrl(url == null ? getString(R.string.base_url) : url);
    }

    @Event({R.id.back})
    private void onViewClick(View v) {
        finish();
    }
}

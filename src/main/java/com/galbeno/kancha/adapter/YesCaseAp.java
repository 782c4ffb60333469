/*
 * Shows one case name per row in item_case, and each row opens AddCaseActivity with the case's
 * name and id as extras. Subclasses change the intent only through putExtras, which is called just
 * before startActivity; SubCaseAp uses it to mark cases as submitted.
 */
package com.galbeno.kancha.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galbeno.kancha.R;
import com.galbeno.kancha.activity.AddCaseActivity;
import com.galbeno.kancha.bean.YesCaseBean;

import java.util.List;

/**
 * 未提交案情列表：一行一个案件名称，点击打开 AddCaseActivity。
 */
public class YesCaseAp extends BaseAdapter {
    Context context;
    List<YesCaseBean> list;

    public YesCaseAp(Context context, List<YesCaseBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_case, parent, false);
        }
        // Declared final so the click listener below can capture the bean for this position.
        final YesCaseBean b = list.get(position);
        ((TextView) convertView).setText(b.getCase_name());
        // A new listener is set on every getView call and replaces the one a recycled row held for
        // an earlier position, so a click opens the case the row shows now.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AddCaseActivity.class);
                intent.putExtra("name", b.getCase_name());
                intent.putExtra("id", b.getId());
                putExtras(intent);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * 子类可追加 extra（SubCaseAp 加只读标记）
     */
    protected void putExtras(Intent intent) {
    }
}

/*
 * Adapts the news items of the first StauceBean in a list to item_case rows, each showing one
 * title.
 */
package com.galbeno.kancha.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galbeno.kancha.R;
import com.galbeno.kancha.bean.StauceBean;

import java.util.List;

/**
 * 政策法规列表：显示第一个 bean 里每条新闻的标题。
 */
public class StatuceAdapter extends BaseAdapter {
    Context context;
    List<StauceBean.Item> list;

    public StatuceAdapter(Context context, List<StauceBean> appList) {
        this.context = context;
        // Only element 0 is used: an empty appList throws IndexOutOfBoundsException here, and
        // later beans are ignored.
        this.list = appList.get(0).getList();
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
            // The root of the inflated item_case is cast to TextView, so it must be one; recycled
            // rows skip inflation.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_case, parent, false);
        }
        ((TextView) convertView).setText(list.get(position).getTitle());
        return convertView;
    }
}

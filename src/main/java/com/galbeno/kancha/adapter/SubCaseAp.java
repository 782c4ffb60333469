/*
 * Gives the same rows and clicks as YesCaseAp, but the putExtras hook adds "activity"="haveSub" to
 * the intent that opens AddCaseActivity.
 */
package com.galbeno.kancha.adapter;

import android.content.Context;
import android.content.Intent;

import com.galbeno.kancha.bean.YesCaseBean;

import java.util.List;

/**
 * 已提交案情列表：同 YesCaseAp，打开的案件为只读（activity=haveSub）。
 */
public class SubCaseAp extends YesCaseAp {
    public SubCaseAp(Context context, List<YesCaseBean> list) {
        super(context, list);
    }

    @Override
    protected void putExtras(Intent intent) {
        intent.putExtra("activity", "haveSub");
    }
}

/*
 * Posts form parameters to the server and passes the data field of a JSON reply to a CusCallback.
 * Each method appends a path to the url string resource, copies the map entries into the POST
 * body, can show a loading dialog, and sends the request asynchronously through xUtils. A reply
 * whose msg is not the exact success text is shown as a toast. A malformed reply or a network
 * error gets a fixed toast instead. getData and xpostToData run the same steps and differ only in
 * static versus instance use and in toast length.
 */
package com.galbeno.kancha.callback;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.galbeno.kancha.R;
import com.galbeno.kancha.utils.LogUtils;
import com.galbeno.kancha.utils.ProgressDialogUtils;

import java.util.Map;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class XutilsHttp {
    /**
     * Returns as soon as the request is queued; callback.result runs later, and only for a reply
     * whose msg matches the success text.
     */
    public void getData(final Context context, String params_url, Map<String,String> map, boolean showDialog, final String LogName, final CusCallback callback) {
        Dialog dialog = null;
        // The resource string and params_url are joined as they are, with no separator added, so
        // the slash between them must come from one side.
        String url = context.getResources().getString(R.string.url)+params_url;
        RequestParams param = new RequestParams(url);
        // A null map sends the POST with no body parameters, as the logout call in Ifragment does.
        if (map!=null){
            for (Map.Entry<String, String> m : map.entrySet()) {
                param.addBodyParameter(m.getKey(), m.getValue());
            }
        }
        if (showDialog){
            dialog = ProgressDialogUtils.createLoadingDialog(context,"请稍后....");
            dialog.show();
        }
        // Copied to a final local so the anonymous callback can reach it; it stays null when
        // showDialog is false.
        final Dialog finalDialog = dialog;
        x.http().post(param, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                LogUtils.d(LogName,result.toString());
                try {
                    String msg = result.getString("msg");
                    // getString throws if msg or data is absent, which lands in the catch and
                    // shows the data-error toast instead of calling back.
                    String data = result.getString("data");
                    // The comparison is on exact text; any other msg, including differently worded
                    // success text, becomes the toast text shown to the user.
                    if ("操作成功".equals(msg)){
                       // Runs inside the try, so an exception thrown by the caller's callback also
                       // ends in the data-error toast.
                       callback.result(data);
                    }else {
                        Toast.makeText(context, msg , Toast.LENGTH_LONG).show();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    LogUtils.d("exception",e.toString());
                    Toast.makeText(context, "数据异常", Toast.LENGTH_LONG).show();
                }

            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Failures are only logged and toasted; callers get no signal, so their callbacks
                // simply never fire.
                LogUtils.d("error",ex.toString());
                Toast.makeText(context, "网络请求失败", Toast.LENGTH_LONG).show();
            }
            // Cancellation is ignored: there is no toast and no callback.
            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }
            @Override
            public void onFinished() {
                // the loading dialog only exists when one was requested
                if (finalDialog != null) {
                    finalDialog.dismiss();
                }
            }
        });
    }

    /**
     * Static twin of getData, so callers need no XutilsHttp instance.
     */
    public static void xpostToData(final Context context, String params_url, Map<String,String> map, boolean showDialog, final String LogName, final CusCallback callback) {
        Dialog dialog = null;
        String url = context.getResources().getString(R.string.url)+params_url;
        RequestParams param = new RequestParams(url);
        if (map!=null){
            for (Map.Entry<String, String> m : map.entrySet()) {
                param.addBodyParameter(m.getKey(), m.getValue());
            }
        }
        if (showDialog){
            dialog = ProgressDialogUtils.createLoadingDialog(context,"请稍后....");
            dialog.show();
        }
        final Dialog finalDialog = dialog;
        x.http().post(param, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                LogUtils.d(LogName,result.toString());
                try {
                    String msg = result.getString("msg");
                    String data = result.getString("data");
                    if ("操作成功".equals(msg)){
                        callback.result(data);
                    }else {
                        Toast.makeText(context, msg , Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    LogUtils.d("exception",e.toString());
                    Toast.makeText(context, "数据异常", Toast.LENGTH_SHORT).show();
                }

            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.d("error",ex.toString());
                Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }
            @Override
            public void onFinished() {
                // the loading dialog only exists when one was requested
                if (finalDialog != null) {
                    finalDialog.dismiss();
                }
            }
        });
    }

}

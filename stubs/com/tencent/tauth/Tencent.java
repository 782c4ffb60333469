package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for QQ's share SDK Tencent (not served here; QQ is not on this host).
 * shareToQQ hands the share to the system as an ACTION_SEND text intent, its subject
 * "QQ空间" when cflag is 1 and "QQ好友" otherwise, and reports onComplete.
 */
public class Tencent {

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, params.getInt("cflag") == 1 ? "QQ空间" : "QQ好友");
        intent.putExtra(Intent.EXTRA_TEXT, params.getString("title") + "\n"
                + params.getString("summary") + "\n" + params.getString("targetUrl"));
        activity.startActivity(intent);
        listener.onComplete(null);
    }

    /** The share reports at once, so no result comes back here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}

/*
 * Callback that hands back an ImageView together with a Bitmap for it.
 */
package com.galbeno.kancha.batchpost;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ImgCallBack {
    void resultImgCall(ImageView img, Bitmap bit);
}

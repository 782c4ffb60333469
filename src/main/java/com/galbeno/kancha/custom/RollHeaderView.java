/*
 * Image carousel built on ViewFlipper. setImgUrlData adds one CENTER_CROP ImageView per URL,
 * loaded through Picasso, and the flipper fades between them every 3 seconds. A click reports the
 * displayed child's index to the listener set through setOnHeaderViewClickListener.
 */
package com.galbeno.kancha.custom;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import it.sephiroth.android.library.picasso.Picasso;

import java.util.List;

/**
 * 图片轮播器：每个地址一张图，自动翻页，点击回调当前图片的位置。
 */
public class RollHeaderView extends ViewFlipper {
    HeaderViewClickListener listener;

    public RollHeaderView(Context context) {
        super(context);
        setFlipInterval(3000);
        // Auto start begins flipping when the view is attached to a window.
        setAutoStart(true);
        setInAnimation(context, android.R.anim.fade_in);
        setOutAnimation(context, android.R.anim.fade_out);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.HeaderViewClick(getDisplayedChild());
                }
            }
        });
    }

    /**
     * Views are appended, not replaced: calling this with 3 and then 2 URLs gives 5 pages, and
     * click positions count across both sets.
     */
    public void setImgUrlData(List<String> urls) {
        for (String url : urls) {
            ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Picasso.with(getContext()).load(url).into(iv);
            addView(iv);
        }
    }

    public void setOnHeaderViewClickListener(HeaderViewClickListener listener) {
        this.listener = listener;
    }

    public interface HeaderViewClickListener {
        void HeaderViewClick(int position);
    }
}

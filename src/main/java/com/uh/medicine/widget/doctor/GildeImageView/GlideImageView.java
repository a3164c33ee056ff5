/*
 * ImageView that loads a remote image through Universal Image Loader.
 */
package com.uh.medicine.widget.doctor.GildeImageView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 加载网络图片的 ImageView
 */
public class GlideImageView extends ImageView {

    public GlideImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadNetImage(String url, int placeholderResId) {
        // One placeholder covers loading, an empty URI and a failed load, and decoded images are
        // cached in memory.
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(placeholderResId)
                .showImageForEmptyUri(placeholderResId).showImageOnFail(placeholderResId).cacheInMemory(true).build();
        ImageLoader.getInstance().displayImage(url, this, options);
    }
}

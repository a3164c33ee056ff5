/*
 * Shows one GoodDetailItem as an image row. The item's value is treated as a path and prefixed
 * with a fixed host to form a full URL. The shared ImageLoader then loads that URL into the row's
 * ImageView, and the path is logged before and after prefixing.
 */
package com.uh.medicine.tworecyclerview.adapter.good_detail;

import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.uh.medicine.R;
import com.uh.medicine.tworecyclerview.base.SimpleRecyclerAdapter;
import com.uh.medicine.tworecyclerview.base.SimpleViewHolder;
import com.uh.medicine.tworecyclerview.bean.goodcommon.GoodDetailItem;

public class GoodDetaiImageViewHolder extends SimpleViewHolder<GoodDetailItem> {

    /**
     * 详情图片要设置的控件
     */
    private final ImageView mImageView_detail;


    public GoodDetaiImageViewHolder(View itemView,
                                    @Nullable SimpleRecyclerAdapter<GoodDetailItem> adapter) {
        super(itemView, adapter);

        mImageView_detail = (ImageView) itemView.findViewById(R.id.mImageView_detail);

    }

    /**
     * 给条目内容赋上内容
     */
    @Override
    protected void refreshView(GoodDetailItem data) {
        String url = data.value;
        Log.e("goodsurl", url);
        // The value is appended as-is, so it must be a relative path with no host of its own. For
        // example, "a/b.jpg" becomes the fixed host followed by "a/b.jpg".
        url = "https://oss.example/" + url;
        Log.e("goodsurl", url);
        // The ImageLoader singleton must already be initialised before this call, and the image is
        // loaded asynchronously into the view.
        ImageLoader.getInstance().displayImage(url, mImageView_detail);
    }
}

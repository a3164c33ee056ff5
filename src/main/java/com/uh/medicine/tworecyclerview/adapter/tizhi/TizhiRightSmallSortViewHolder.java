/*
 * Binds a small sort row. The name label is hidden when the name is empty, and the content text is
 * always set. The image container is shown with the image loaded from imgrul, or hidden entirely
 * when imgrul is empty.
 */
package com.uh.medicine.tworecyclerview.adapter.tizhi;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.uh.medicine.R;
import com.uh.medicine.tworecyclerview.base.SimpleRecyclerAdapter;
import com.uh.medicine.tworecyclerview.base.SimpleViewHolder;
import com.uh.medicine.tworecyclerview.bean.tizhi.TizhiItem;

public class TizhiRightSmallSortViewHolder extends SimpleViewHolder<TizhiItem> {
    private final TextView textView_Name;
    private final TextView textView_Content;
    private final ImageView mImageView_report_tongue;
    /**
     * Layout wrapping the image; toggling it hides the whole image area rather than just the
     * picture.
     */
    private final RelativeLayout activity_imagecrop_main_top;

    public TizhiRightSmallSortViewHolder(View itemView, @Nullable SimpleRecyclerAdapter<TizhiItem> adapter) {
        super(itemView, adapter);
        textView_Name = (TextView) itemView.findViewById(R.id.tv_name);
        textView_Content = (TextView) itemView.findViewById(R.id.tv_content);
        mImageView_report_tongue = (ImageView) itemView.findViewById(R.id.imageview_report_tongue);
        activity_imagecrop_main_top = (RelativeLayout) itemView.findViewById(R.id.activity_imagecrop_main_top);
    }

    @Override
    protected void refreshView(TizhiItem data) {
        // name, content and imgrul must be non-null. An empty name collapses the label with GONE,
        // so it takes no space.
        if (data.name.equals("")) {
            textView_Name.setVisibility(View.GONE);
        } else {
            textView_Name.setVisibility(View.VISIBLE);
            textView_Name.setText(data.name);
        }
        textView_Content.setText(data.content);
        // imgrul is used as the complete URL. Visibility is set in both branches because a
        // recycled row keeps the state from its previous item.
        if (!data.imgrul.equals("")) {
            activity_imagecrop_main_top.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(data.imgrul, mImageView_report_tongue);
        } else {
            activity_imagecrop_main_top.setVisibility(View.GONE);
        }


    }
}

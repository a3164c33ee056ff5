/*
 * Binds one store entry to a row view. The name label is hidden when the name is empty, and the
 * main business text is always set. The avatar is loaded through the shared ImageLoader from a
 * path built from the store's id and avatar file name. store_name and store_avatar must be
 * non-null, since equals is called on them.
 */
package com.uh.medicine.tworecyclerview.adapter.store;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.uh.medicine.R;
import com.uh.medicine.tworecyclerview.base.SimpleRecyclerAdapter;
import com.uh.medicine.tworecyclerview.base.SimpleViewHolder;
import com.uh.medicine.tworecyclerview.bean.store.StoreItem;

public class StoreRightSmallSortViewHolder extends SimpleViewHolder<StoreItem> {

    private final TextView textView_Name;
    private final TextView textView_Content;
    private final ImageView mImageView_report_tongue;

    public StoreRightSmallSortViewHolder(View itemView, @Nullable SimpleRecyclerAdapter<StoreItem> adapter) {
        super(itemView, adapter);
        textView_Name = (TextView) itemView.findViewById(R.id.tv_name);
        textView_Content = (TextView) itemView.findViewById(R.id.tv_content);
        mImageView_report_tongue = (ImageView) itemView.findViewById(R.id.imageview_report_tongue);
    }

    @Override
    protected void refreshView(StoreItem data) {


        // Rows are recycled, so visibility is set in both branches; without this, a label hidden
        // for an earlier store would stay hidden.
        if (data.store_name.equals("")) {
            textView_Name.setVisibility(View.GONE);
        } else {
            textView_Name.setVisibility(View.VISIBLE);
            textView_Name.setText(data.store_name);
        }
        textView_Content.setText(data.store_mainbusiness);
        if(!data.store_avatar.equals(""))
        {//http://oss_bucket.endpoint/store/ID/头像名称。
            // For store_id 7 and avatar a.png the path ends in store/7/a.png.
            String imgurl = "https://images.example/tcm/tuijian/image/store/"+data.store_id+"/"+data.store_avatar;
            ImageLoader.getInstance().displayImage(imgurl, mImageView_report_tongue);
        } else {
            // Cancelling the pending load and clearing the drawable keeps a recycled row from
            // showing the previous store's avatar, including one that finishes loading late.
            ImageLoader.getInstance().cancelDisplayTask(mImageView_report_tongue);
            mImageView_report_tongue.setImageDrawable(null);
        }



    }


}

/*
 * Binds one goods entry to a row. It hides the name when empty and shows the advertising text. It
 * loads the goods image through ImageLoader from a path under the store's id, or clears the image
 * when there is none.
 */
package com.uh.medicine.tworecyclerview.adapter.store_goods;

import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.uh.medicine.R;
import com.uh.medicine.tworecyclerview.base.SimpleRecyclerAdapter;
import com.uh.medicine.tworecyclerview.base.SimpleViewHolder;
import com.uh.medicine.tworecyclerview.bean.store_goods.StoreGoodsItem;

public class StoreGoodsViewHolder extends SimpleViewHolder<StoreGoodsItem> {

    private final TextView textView_Name;
    private final TextView textView_Content;
    private final ImageView mImageView_report_tongue;

    public StoreGoodsViewHolder(View itemView, @Nullable SimpleRecyclerAdapter<StoreGoodsItem> adapter) {
        super(itemView, adapter);
        textView_Name = (TextView) itemView.findViewById(R.id.tv_name);
        textView_Content = (TextView) itemView.findViewById(R.id.tv_content);
        mImageView_report_tongue = (ImageView) itemView.findViewById(R.id.imageview_report_tongue);
    }

    @Override
    protected void refreshView(StoreGoodsItem data) {


        // Visibility is set in both branches because recycled rows keep it from their last
        // binding; goods_name must not be null.
        if (data.goods_name.equals("")) {
            textView_Name.setVisibility(View.GONE);
        } else {
            textView_Name.setVisibility(View.VISIBLE);
            textView_Name.setText(data.goods_name);
        }
        textView_Content.setText(data.goods_advword);
        if(!data.goods_image.equals("")) {
            // Images sit in a goods folder under the store: store_id 7 with image g.jpg gives a
            // path ending store/7/goods/g.jpg. The full URL is logged at error level under the tag
            // goodsurl.
            String imageurl = "https://images.example/tcm/tuijian/image/store/" + data.store_id + "/goods/" + data.goods_image;
            Log.e("goodsurl", imageurl);
            ImageLoader.getInstance().displayImage(imageurl, mImageView_report_tongue);
        } else {
            // Cancelling and clearing stops a recycled row from showing the previous goods image,
            // or a load that completes after the row was rebound.
            ImageLoader.getInstance().cancelDisplayTask(mImageView_report_tongue);
            mImageView_report_tongue.setImageDrawable(null);
        }

    }


}

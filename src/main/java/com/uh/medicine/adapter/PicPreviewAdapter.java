/*
 * Displays the chosen images as fixed-size square cells. The entry whose path is "0" shows a plus
 * icon, and every other path is loaded from local storage.
 */
package com.uh.medicine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.uh.medicine.R;
import com.uh.medicine.entity.ImageBean;

import java.util.List;

/**
 * 发表时的已选图片；path 为 "0" 的一格是添加图片的加号
 */
public class PicPreviewAdapter extends ArrayAdapter<ImageBean> {
    private Context mContext;
    private GridView mGrid;

    public PicPreviewAdapter(Context context, GridView grid, List<ImageBean> images) {
        super(context, 0, images);
        this.mContext = context;
        this.mGrid = grid;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new ImageView is made on every call and convertView is ignored, so no cell ever
        // carries an earlier image.
        ImageView image = new ImageView(mContext);
        // 80dp is converted to pixels, so at density 3.0 the cell is 240 px.
        int size = (int) (80 * mContext.getResources().getDisplayMetrics().density);
        image.setLayoutParams(new AbsListView.LayoutParams(size, size));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        String path = getItem(position).path;
        // The sentinel is checked before loading, so "0" is never handed to the image loader as a
        // file path.
        if ("0".equals(path)) {
            image.setImageResource(R.drawable.ic_pic_add);
        } else {
            ImageLoader.getInstance().displayImage("file://" + path, image);
        }
        return image;
    }
}

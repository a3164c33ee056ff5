/*
 * Builds each grid cell in code as a bare ImageView that shows a remote image, with no layout file
 * involved.
 */
package com.uh.medicine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 九宫格图片（网络地址）
 */
public class GridViewAdapter extends ArrayAdapter<String> {
    private Context mContext;

    public GridViewAdapter(Context context, List<String> urls) {
        super(context, 0, urls);
        this.mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView image = convertView == null ? new ImageView(mContext) : (ImageView) convertView;
        // 96dp is converted to pixels, so at density 2.0 the cell is 192 px square.
        int size = (int) (96 * mContext.getResources().getDisplayMetrics().density);
        // The cell's parent is a GridView, so it needs AbsListView.LayoutParams.
        image.setLayoutParams(new AbsListView.LayoutParams(size, size));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Loading is asynchronous, so the view is returned before the image arrives.
        ImageLoader.getInstance().displayImage(getItem(position), image);
        return image;
    }
}

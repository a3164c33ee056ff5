/*
 * ListView adapter that shows one row per DaichayinShopBean, with its name, content and a picture
 * loaded by ImageLoader. It follows the usual holder pattern: the first use of a row inflates
 * lv_chayin_item and stores the looked-up views in the row's tag, and each later reuse reads them
 * back before filling them in.
 */
package com.uh.medicine.ui.activity.analyze.hecan.Tip.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.uh.medicine.R;
import com.uh.medicine.ui.activity.analyze.hecan.Tip.enity.DaichayinShopBean;

import java.util.List;

/**
 * 代茶饮店铺列表：图片、名称、介绍
 */
public class ChayinListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept by reference, so changes made by the caller appear after notifyDataSetChanged.
     */
    private List<DaichayinShopBean> mList;

    public ChayinListAdapter(Context context, List<DaichayinShopBean> list) {
        this.context = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available yet, so one is built and its
        // holder attached.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.lv_chayin_item, parent, false);
            holder = new ViewHolder();
            holder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_chayin_pic);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_chayin_name);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_chayin_content);
            // The tag carries the holder, so recycled rows skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DaichayinShopBean shop = mList.get(position);
        holder.tv_name.setText(shop.getname());
        holder.tv_content.setText(shop.getcontent());
        // The recycled ImageView is handed to ImageLoader each time, with the URL of the current
        // row.
        ImageLoader.getInstance().displayImage(shop.getpic(), holder.iv_pic);
        return convertView;
    }

    /**
     * A static nested class, so it holds no reference to the adapter.
     */
    static class ViewHolder {
        ImageView iv_pic;
        TextView tv_name;
        TextView tv_content;
    }
}

/*
 * Shows posts, each with a nested image grid. The picture URL lists run parallel to the post list:
 * mPicUrls.get(position) must be the list for the post at that same position. Both lists therefore
 * have to be built and changed together.
 */
package com.uh.medicine.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.uh.medicine.R;
import com.uh.medicine.data.zz.model.WeiBoListResultEntity;
import com.uh.medicine.widget.MyGridview;

import java.util.List;

/**
 * 话题（微博）列表：发布人、分类、内容、图片、时间、评论数
 */
public class TopicListAdapter extends ArrayAdapter<WeiBoListResultEntity.WeibolistEntity> {
    private Context mContext;
    private List<List<String>> mPicUrls;
    private Handler mHandler;

    public TopicListAdapter(Context context, List<List<String>> picUrls, List<WeiBoListResultEntity.WeibolistEntity> list, Handler handler) {
        super(context, 0, list);
        this.mContext = context;
        this.mPicUrls = picUrls;
        this.mHandler = handler;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(mContext).inflate(R.layout.item_topic, parent, false);
        WeiBoListResultEntity.WeibolistEntity weibo = getItem(position);
        ((TextView) view.findViewById(R.id.tv_topic_name)).setText(weibo.getUname());
        ((TextView) view.findViewById(R.id.tv_topic_cate)).setText(weibo.getCatename());
        ((TextView) view.findViewById(R.id.tv_topic_content)).setText(weibo.getContent());
        ((TextView) view.findViewById(R.id.tv_topic_time)).setText(weibo.getCreate_time());
        ((TextView) view.findViewById(R.id.tv_topic_comment_count)).setText("评论 " + weibo.getComment_count());
        MyGridview grid = (MyGridview) view.findViewById(R.id.gv_topic_pics);
        // A new GridViewAdapter is set on every bind, so a recycled row never shows the previous
        // post's images. A position past the end of mPicUrls throws IndexOutOfBoundsException.
        grid.setAdapter(new GridViewAdapter(mContext, mPicUrls.get(position)));
        // With the inner grid neither clickable nor focusable, taps and focus go to the outer list
        // row.
        grid.setClickable(false);
        grid.setFocusable(false);
        return view;
    }
}

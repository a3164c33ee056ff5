/*
 * Lists the comments of one post. The constructor takes the list straight from entity.getResult(),
 * so both the entity and its result must be non-null.
 */
package com.uh.medicine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.uh.medicine.R;
import com.uh.medicine.data.zz.model.WeiBoCommentEntity;

/**
 * 微博的评论列表；回复显示“回复 某某”
 */
public class CommentAdapter extends ArrayAdapter<WeiBoCommentEntity.ResultEntity.WeibolistEntity> {
    private Context mContext;

    public CommentAdapter(Context context, WeiBoCommentEntity entity) {
        // ArrayAdapter keeps a reference to this list, so changes made through the adapter also
        // change the entity's list.
        super(context, 0, entity.getResult().getWeibolist());
        this.mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(mContext).inflate(R.layout.item_comment, parent, false);
        WeiBoCommentEntity.ResultEntity.WeibolistEntity comment = getItem(position);
        String name = comment.getUname();
        // A null or empty target name marks a top-level comment, which shows the author alone.
        // Otherwise author "A" replying to "B" shows "A 回复 B".
        if (comment.getTo_comment_name() != null && comment.getTo_comment_name().length() > 0) {
            name += " 回复 " + comment.getTo_comment_name();
        }
        ((TextView) view.findViewById(R.id.tv_comment_name)).setText(name);
        ((TextView) view.findViewById(R.id.tv_comment_content)).setText(comment.getContent());
        ((TextView) view.findViewById(R.id.tv_comment_time)).setText(comment.getCreate_time());
        return view;
    }
}

/*
 * Binds article entities to rows that show a title and an image loaded asynchronously by Universal
 * Image Loader.
 */
package com.uh.medicine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.uh.medicine.R;
import com.uh.medicine.data.zz.model.ArticleEntity;

import java.util.List;

/**
 * 文章列表：标题图片（图片地址 = picPath + titlepic）和标题
 */
public class ArticleListAdapter extends ArrayAdapter<ArticleEntity> {
    private Context mContext;
    private String mPicPath;

    public ArticleListAdapter(Context context, String picPath, List<ArticleEntity> list) {
        super(context, 0, list);
        this.mContext = context;
        this.mPicPath = picPath;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The recycled row is reused when one is given. Otherwise item_article is inflated without
        // being attached to parent, as ListView requires.
        View view = convertView != null ? convertView : LayoutInflater.from(mContext).inflate(R.layout.item_article, parent, false);
        ArticleEntity article = getItem(position);
        ((TextView) view.findViewById(R.id.tv_article_title)).setText(article.getTitle());
        // The URL is plain concatenation, so picPath must end with whatever separator the titlepic
        // values need: picPath "img/" plus titlepic "a.jpg" gives "img/a.jpg".
        ImageLoader.getInstance().displayImage(mPicPath + article.getTitlepic(), (ImageView) view.findViewById(R.id.iv_article_pic));
        return view;
    }
}

/*
 * Stand-in for BaseViewHolder of BaseRecyclerViewAdapterHelper 2.x (JitPack only; Central's 3.x/4.x are androidx and
 * in other packages). The app only names it as a parameter type, so it is a plain support-library ViewHolder.
 */
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View view) {
        super(view);
    }
}

/*
 * XListView subclass that renames its switches and listener setter: refresh maps to pull refresh,
 * load more maps to pull load, and the listener goes to setXListViewListener.
 * ISmoothListViewListener adds no methods to IXListViewListener, and OnSmoothScrollListener adds
 * onSmoothScrolling to the standard scroll listener.
 */
package com.uh.medicine.widget.doctor.SmoothListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import com.uh.medicine.widget.XListView;

/**
 * 医生列表：下拉刷新、加载更多（即 XListView）
 */
public class SmoothListView extends XListView {

    public interface ISmoothListViewListener extends IXListViewListener {
    }

    public interface OnSmoothScrollListener extends AbsListView.OnScrollListener {
        void onSmoothScrolling(View view);
    }

    public SmoothListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRefreshEnable(boolean enable) {
        setPullRefreshEnable(enable);
    }

    public void setLoadMoreEnable(boolean enable) {
        setPullLoadEnable(enable);
    }

    public void setSmoothListViewListener(ISmoothListViewListener listener) {
        setXListViewListener(listener);
    }
}

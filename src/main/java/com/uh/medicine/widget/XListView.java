/*
 * ListView with a text header that shows while pulling down at the top, and a text footer that
 * loads more when tapped. onTouchEvent shows the header on a downward move at the top, and the
 * next event that is neither a press nor a move calls onRefresh. Tapping the footer calls
 * onLoadMore. mRefreshing and mLoading block repeat calls until the owner calls stopRefresh or
 * stopLoadMore.
 */
package com.uh.medicine.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、点击底部加载更多的列表（头部占一个位置）
 */
public class XListView extends ListView {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private final TextView mHeader;
    private final TextView mFooter;
    private IXListViewListener mListener;
    private boolean mRefreshEnable = true;
    private boolean mLoadEnable = true;
    private boolean mRefreshing;
    private boolean mLoading;
    private String mRefreshTime = "";
    /**
     * -1 means no press is being tracked; it is set on ACTION_DOWN and reset after every event
     * other than a press or a move.
     */
    private float mDownY = -1;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        mHeader = new TextView(context);
        mHeader.setGravity(Gravity.CENTER);
        mHeader.setPadding(0, pad, 0, pad);
        mHeader.setVisibility(View.GONE);
        LinearLayout header = new LinearLayout(context);
        header.addView(mHeader, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Added as a header that cannot be selected; a getFirstVisiblePosition of 0 in
        // onTouchEvent then means this header row is on screen.
        addHeaderView(header, null, false);
        mFooter = new TextView(context);
        mFooter.setGravity(Gravity.CENTER);
        mFooter.setPadding(0, pad, 0, pad);
        mFooter.setText("查看更多");
        mFooter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // The footer is visible from the start; setPullLoadEnable(false) hides it.
        addFooterView(mFooter, null, false);
    }

    public void setPullRefreshEnable(boolean enable) {
        mRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        mLoadEnable = enable;
        // Besides hiding the footer, the flag makes startLoadMore do nothing.
        mFooter.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    public void setRefreshTime(String time) {
        mRefreshTime = time;
    }

    public void stopRefresh() {
        mRefreshing = false;
        mHeader.setVisibility(View.GONE);
    }

    public void stopLoadMore() {
        mLoading = false;
        mFooter.setText("查看更多");
    }

    private void startLoadMore() {
        // Does nothing while a load is running, when loading is disabled, or without a listener;
        // the footer stays in the loading state until stopLoadMore.
        if (mLoadEnable && !mLoading && mListener != null) {
            mLoading = true;
            mFooter.setText("正在加载...");
            mListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // The header is shown only by a move below the press point while position 0 is
                // visible and no refresh is running; mDownY >= 0 requires a tracked ACTION_DOWN.
                if (mRefreshEnable && !mRefreshing && getFirstVisiblePosition() == 0 && mDownY >= 0
                        && ev.getRawY() - mDownY > 0) {
                    mHeader.setVisibility(View.VISIBLE);
                    // The last refresh time is added only when setRefreshTime gave a non-empty
                    // string.
                    mHeader.setText("松开刷新" + (mRefreshTime.length() > 0 ? "（上次更新：" + mRefreshTime + "）" : ""));
                }
                break;
            // Covers ACTION_UP, ACTION_CANCEL and any other action, so a cancelled gesture with
            // the header visible also starts a refresh.
            default:
                if (mHeader.getVisibility() == View.VISIBLE && !mRefreshing && mListener != null) {
                    mRefreshing = true;
                    mHeader.setText("正在刷新...");
                    mListener.onRefresh();
                }
                mDownY = -1;
                break;
        }
        // Every event also reaches ListView, so normal scrolling and item clicks keep working.
        return super.onTouchEvent(ev);
    }
}

/*
 * Serves prebuilt views as pager pages, and each page's key object is the view itself. That is why
 * isViewFromObject compares by identity and destroyItem can cast the key back to a View.
 */
package com.uh.medicine.adapter.analyze;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 以一组View为页面的ViewPager适配器
 */
public class WelcomViewPagerAdapter extends PagerAdapter {
    private List<View> mViewList;

    public WelcomViewPagerAdapter(List<View> viewList) {
        mViewList = viewList;
    }

    @Override
    public int getCount() {
        return mViewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A view that already has a parent cannot be added, so destroyItem must remove it before
        // the pager instantiates that position again.
        container.addView(mViewList.get(position));
        return mViewList.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}

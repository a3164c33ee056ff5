/*
 * Pager adapter over a caller-supplied list of fragments; a position maps directly to a list
 * index, and the count is the list size.
 */
package com.uh.medicine.ui.activity.fenzhen.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 报告各页
 */
public class FragmentAdapter extends FragmentPagerAdapter {
    /**
     * FragmentPagerAdapter calls getItem only for positions that have no fragment yet, so later
     * changes to this list do not replace fragments already created.
     */
    private final ArrayList<Fragment> fragmentsList;

    public FragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragmentsList) {
        super(fm);
        this.fragmentsList = fragmentsList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentsList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentsList.size();
    }
}

/*
 * Fetches the article categories for the stored session and shows one pager page per category.
 * Each page is a NewsFrag built from that category's id and titled with its name. onCreateView
 * reads the "user" preferences, sets up the tab strip and builds the callback before it sends the
 * request, because the request carries that callback. Each result replaces the adapter. With no
 * network only a toast appears and the pager gets no adapter.
 */
package com.uh.medicine.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.uh.medicine.R;
import com.uh.medicine.data.entity.AcademicEntity;
import com.uh.medicine.data.zz.biz.SocietyAffair;
import com.uh.medicine.data.zz.model.ArticleCateEntity;
import com.uh.medicine.data.zz.model.CateEntity;
import com.uh.medicine.utils.MyDialogUtil;
import com.uh.medicine.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class AcademicFragment2 extends Fragment {
    private SharedPreferences sp;
    /**
     * Receives the category result, so it must exist before getCateData passes it on.
     */
    private SocietyAffair.OnFetched mOnFetched;
    private PagerAdapter mAdapter;
    ViewPager pager;
    PagerTabStrip tabStrip = null;
    private List<AcademicEntity> mAcademicEntityList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Loaded first because getCateData reads the "ss" value from it.
        sp = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
        View view = inflater.inflate(R.layout.fragment_academic2, container, false);
        initView(view);
        initOnFetched();
        getCateData();
        return view;
    }


    private void initView(View view) {
        pager = (ViewPager) view.findViewById(R.id.viewpager);
        tabStrip = (PagerTabStrip)view.findViewById(R.id.tabstrip);
        tabStrip.setDrawFullUnderline(false);
        //背景颜色
        tabStrip.setBackgroundColor(getResources().getColor(R.color.app_bg));
        //前景颜色
        tabStrip.setTabIndicatorColor(0x0000aa00);
        tabStrip.setTextSpacing(100);

    }

    /**
     * 初始化监听器
     */
    private void initOnFetched() {
        mOnFetched = new SocietyAffair.OnFetched() {

            @Override
            public void onGetArticleCateFetched(ArticleCateEntity entityArticleResult) {

                // A result code of "1001" only shows the log-in-again dialog and keeps the current
                // pages; any other code replaces the adapter with one built from this result.
                if ("1001".equals(entityArticleResult.getRs())) {
                    MyDialogUtil.getInstance(getActivity()).showDialog("您的账号已在别处登录\n请重新登录");
                } else {

                    // The child fragment manager is used because the pages are fragments nested
                    // inside this one.
                    mAdapter = new PagerAdapter(getChildFragmentManager(), entityArticleResult);
                    pager.setAdapter(mAdapter);
                }
            }

            @Override
            public void onFail(String msg) {

            }
        };
    }

    private void getCateData() {
        // Without a connection nothing is requested, so the callback never runs.
        if (!NetworkUtils.isNetworkConnected(getActivity())) {
            Toast.makeText(getActivity(), "网络连接错误！请检查网络配置！", Toast.LENGTH_SHORT).show();
        } else {
            SocietyAffair affair = new SocietyAffair();
            affair.getArticleCate(sp.getString("ss", ""), mOnFetched);
        }
    }
    /**
     * Pages and titles both come from the same category list, so index i is always category i's
     * fragment and name.
     */
    private class PagerAdapter extends FragmentPagerAdapter {
        private ArticleCateEntity mEntity;


        private List<NewsFrag> newsFragList;
        public PagerAdapter(FragmentManager fm, ArticleCateEntity entity) {

            super(fm);
            mEntity = entity;
            newsFragList = new ArrayList<NewsFrag>();
            // For three categories this builds three NewsFrag objects up front, and page 2 shows
            // the third category's articles.
            for(int i =0;i<entity.getResult().getCatelist().size();i++){
                newsFragList.add( new NewsFrag( ((CateEntity) mEntity.getResult().getCatelist().get(i)).getId()));
            }
        }

        @Override
        public Fragment getItem(int position) {

            // FragmentPagerAdapter asks for an item only when no fragment is attached for that
            // position yet, so each prebuilt instance is handed out on first use.
            return newsFragList.get( position);
        }

        @Override
        public int getCount() {

            return mEntity.getResult().getCatelist().size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return ((CateEntity) mEntity.getResult().getCatelist().get(position)).getName();
        }

        @Override
        public int getItemPosition(Object object) {

            return super.getItemPosition(object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            // The base adapter detaches rather than removes the fragment, so its view goes away
            // but the instance stays in the child manager.
            super.destroyItem(container, position, object);
        }
    }

}

/*
 * Shows a scrollable list of doctors with a filter bar. It fetches the doctor list, the
 * province/city options and the department options through HttpUtils, and all replies arrive on
 * one Handler that switches on msg.what. The list carries three headers: the recommended channel,
 * a divider and the filter bar. A second copy of the filter bar, realFilterView, is pinned at the
 * top whenever the header copy scrolls out of view. Picking a department or city stores its value
 * and re-requests the list with both ids, and fillAdapter replaces the adapter data with the
 * reply. initData must run before the requests and initView because it creates filterData, which
 * the reply handlers fill and the pinned bar reads.
 */
package com.uh.medicine.ui.activity.doctor;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.uh.medicine.R;
import com.uh.medicine.adapter.doctor.DoctorAdapter;
import com.uh.medicine.entity.doctor.DoctorEntity;
import com.uh.medicine.entity.doctor.FilterDoctorData;
import com.uh.medicine.entity.doctor.FilterEntity;
import com.uh.medicine.entity.doctor.FilterTwoEntity;
import com.uh.medicine.entity.doctor.TopDoctorEntity;
import com.uh.medicine.model.doctor.ListProResult;
import com.uh.medicine.model.doctor.ProvinceCity;
import com.uh.medicine.model.doctor.Zhnsuo;
import com.uh.medicine.utils.doctor.DensityUtil;
import com.uh.medicine.utils.doctor.ModelUtil;
import com.uh.medicine.utils.doctor.StatusBarUtil;
import com.uh.medicine.utils.improve.HttpUtils;
import com.uh.medicine.widget.doctor.FilterDoctorView;
import com.uh.medicine.widget.doctor.HeaderChannelView;
import com.uh.medicine.widget.doctor.HeaderDividerView;
import com.uh.medicine.widget.doctor.HeaderDoctorFilterView;
import com.uh.medicine.widget.doctor.SmoothListView.SmoothListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//医生界面
public class DoctorListActivity extends AppCompatActivity implements SmoothListView.ISmoothListViewListener {

    @BindView(R.id.listView)
    SmoothListView smoothListView;
    @BindView(R.id.real_filterView)
    FilterDoctorView realFilterView;

    private Activity mActivity;
    private Context mContext;
    /**
     * Window height in pixels, used only to size the row shown when the list is empty.
     */
    private int mScreenHeight;
    private FilterDoctorData filterData;

    private List<TopDoctorEntity> topDoctorList = new ArrayList<>();
    private List<DoctorEntity> doctorList = new ArrayList<>();

    private DoctorAdapter mAdapter;
    private HeaderChannelView headerDoctorView;
    private HeaderDividerView headerDividerView;
    private HeaderDoctorFilterView headerFilterView;
    private View itemHeaderFilterView;

    /**
     * Height in dp that the filter header stops below when scrolled to; with 0 it lands at the
     * very top, and it is also the threshold for pinning.
     */
    private int titleViewHeight = 0;
    /**
     * Replaced in initView by the index of the last list header, so the initial 4 only matters if
     * initView is skipped.
     */
    private int filterViewPosition = 4;  //下拉精选
    /**
     * Last measured top of the header filter bar in dp, kept between scroll events so the pin
     * check still has a value once the header is off screen.
     */
    private int filterViewTopMargin;

    private boolean isScrollIdle = true;
    private boolean isStickyTop = false;
    /**
     * Set when the header filter bar is tapped and cleared in onScroll once the pinned bar is
     * visible, so the chosen dropdown opens only after the scroll has brought the bar to the top.
     */
    private boolean isSmooth = false;
    /**
     * Index of the filter tab last tapped; -1 until the first tap.
     */
    private int filterPosition = -1;

    /**
     * Sent as request parameters on every list request; both start as "0" in onCreate and change
     * only through the department and city pickers.
     */
    private String department_id="";
    private String city_id="";
    /**
     * Reused by the reply handler for the current data array and element; resultObj is shadowed by
     * a local there and is not assigned.
     */
    JSONArray arr;
    JSONObject obj0;
    JSONObject resultObj;

    // 112: 医生列表, 113: 省市, 114: 科室
    private Handler handler=new Handler(){
        // Runs on the thread that created the activity, so the adapter and filter data can be
        // touched directly; each branch reads msg.obj as the raw reply text.
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what==112) {
                String result = msg.obj.toString();
                Log.v("推荐医生", result);
                try {
                    JSONObject resultObj = new JSONObject(result);
                    // getJSONArray throws JSONException when "data" is absent or not an array; the
                    // catch only logs it, so the list keeps its previous contents.
                    arr  =resultObj.getJSONArray("data");
                    List<DoctorEntity> doctorList_json = null;
                    doctorList_json = new ArrayList<DoctorEntity>();
                    for (int i = 0; i < arr.length(); i++) {
                        obj0 = arr.getJSONObject(i);
                        Gson gson = new Gson();
                        // Each element is converted back to a string and mapped by Gson, so
                        // DoctorEntity field names must match the JSON keys.
                        DoctorEntity entity = gson.fromJson(obj0.toString(), DoctorEntity.class);
                        doctorList_json.add(entity);
                    }
                    // An empty "data" array reaches fillAdapter as an empty list and produces the
                    // single no-data row.
                    fillAdapter(doctorList_json);

                }catch (JSONException e){
                    e.printStackTrace();
                }

            }
            if (msg.what==113) {
                String result = msg.obj.toString();
                Log.v("省市", result);
                Gson gson = new Gson();
                // The TypeToken keeps the generic element type, so Gson builds ProvinceCity items
                // instead of plain maps.
                Type gsonType = new TypeToken<ListProResult<ProvinceCity>>() {}.getType();
                ListProResult<ProvinceCity> listproresult = gson.fromJson(result, gsonType);
                provice_city_result(listproresult);
            }
            if (msg.what==114) {
                String result = msg.obj.toString();
                Log.v("科室", result);
                Gson gson = new Gson();
                Type gsonType = new TypeToken<ListProResult<Zhnsuo>>() {}.getType();
                ListProResult<Zhnsuo> listkeshiresult = gson.fromJson(result, gsonType);
                provice_keshi_result(listkeshiresult);
            }

        }
    };
    private void provice_city_result(ListProResult<ProvinceCity> listproresult) {
        // The city options are replaced only when getCode() is true; otherwise the previous sorts
        // stay in filterData.
        if(listproresult.getCode()){
            filterData.setSorts(ModelUtil.getProvinceCityData(listproresult));
        }
    }
    private void provice_keshi_result(ListProResult<Zhnsuo> listkeshiresult) {
        // The department options are replaced the same way and write the same category field that
        // onCreate also sets, so whichever call runs later wins.
        if(listkeshiresult.getCode()){
            filterData.setCategory(ModelUtil.getKeshiData(listkeshiresult));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_list);
        ButterKnife.bind(this);

        //透明状态栏
        StatusBarUtil.setStatusBarTranslucent(this, false);

        //初始化数据/view/listener
        initData();
        // Zero is sent for both ids on the first request, before the user has picked anything.
        department_id=0+"";
        city_id=0+"";
        // The three requests are issued before initView, so the handler must tolerate a reply
        // arriving while mAdapter is still unset.
        get_doctor_list();
        get_city();
        get_keshi();
        initView();
        initListener();

        //假数据
        filterData.setCategory(ModelUtil.getCategoryData());
        // The category set on the previous line shares its field with provice_keshi_result, and
        // either can overwrite the other.
        filterData.setFilters(ModelUtil.getFilterData());

    }

    private void initData() {
        mContext = this;
        mActivity = this;
        mScreenHeight = DensityUtil.getWindowHeight(this);
        // Shared container for the pinned bar's options; the reply handlers add sorts and
        // categories to this same instance.
        filterData = new FilterDoctorData();  //Bean:筛选的数据

        //假数据： ArrayList
        topDoctorList = ModelUtil.getChannelData(); //上方推荐频道
        doctorList = ModelUtil.getDoctorData();     //医生列表

    }

    private void initView() {
        headerDoctorView = new HeaderChannelView(this);  //上方推荐频道
        // Each fillView adds its view as a list header, so the order of these three calls fixes
        // the header order.
        headerDoctorView.fillView(topDoctorList, smoothListView);  //设置布局为listView的添加头

        headerDividerView = new HeaderDividerView(this);  //灰色分割线
        headerDividerView.fillView("", smoothListView);

        headerFilterView = new HeaderDoctorFilterView(this);  //下拉精选
        headerFilterView.fillView(new Object(), smoothListView);  //加入列表头

        // Hands over the same filterData instance that later replies update.
        realFilterView.setFilterData(mActivity, filterData); //下拉数据吸顶菜单
        realFilterView.setVisibility(View.GONE);

        mAdapter = new DoctorAdapter(this, doctorList);
        smoothListView.setAdapter(mAdapter);

        // Takes the index of the last header added, which is the filter bar; with three headers
        // and no others, that gives 2.
        filterViewPosition = smoothListView.getHeaderViewsCount() - 1;
    }

    private void initListener() {

        //header 下拉精选 点击
        headerFilterView.getFilterView().setOnFilterClickListener(new FilterDoctorView.OnFilterClickListener() {
            @Override
            public void onFilterClick(int position) {
                filterPosition = position;  //列表头filter位置
                // Marks the tap so onScroll opens the dropdown once the scroll has pinned the bar,
                // rather than opening it on the header copy.
                isSmooth = true;
                smoothListView.smoothScrollToPositionFromTop(
                        filterViewPosition,
                        DensityUtil.dip2px(mContext, titleViewHeight));
            }
        });

        //固定在屏幕顶部
        realFilterView.setOnFilterClickListener(new FilterDoctorView.OnFilterClickListener() {
            @Override
            public void onFilterClick(int position) {
                filterPosition = position;
                // The pinned bar is already at the top, so the dropdown opens at once and the
                // scroll only lines the list up beneath it.
                realFilterView.show(position);

                smoothListView.smoothScrollToPositionFromTop(
                        filterViewPosition,
                        DensityUtil.dip2px(mContext, titleViewHeight));
            }
        });

        realFilterView.setOnItemCategoryClickListener(new FilterDoctorView.OnItemCategoryClickListener() {
            @Override
            public void onItemCategoryClick(FilterTwoEntity leftEntity, FilterEntity rightEntity) {  //选择科室
                Toast.makeText(DoctorListActivity.this, leftEntity.getType() + rightEntity.getKey()+ rightEntity.getValue(), Toast.LENGTH_SHORT).show();
                //向服务器提交
                //修改界面
                realFilterView.setCateTitle(rightEntity.getKey());
                headerFilterView.setKeshiTitle(rightEntity.getKey());
                // The picked department's value becomes the request id, and the list is fetched
                // again with it and the current city_id.
                department_id=rightEntity.getValue();
                get_doctor_list();
            }
        });

        realFilterView.setOnItemSortClickListener(new FilterDoctorView.OnItemSortClickListener() {
            @Override
            public void onItemSortClick(FilterTwoEntity leftEntity, FilterEntity rightEntity) {  //选择城市
                Toast.makeText(DoctorListActivity.this, leftEntity.getType() + rightEntity.getKey()+ rightEntity.getValue(), Toast.LENGTH_SHORT).show();
                //向服务器提交
                //修改界面
                realFilterView.setSortTitle(rightEntity.getKey());
                headerFilterView.setCityTitle(rightEntity.getKey());
                // The picked city's value becomes city_id, and the list is re-requested with the
                // current department_id.
                city_id=rightEntity.getValue();
                get_doctor_list();

            }
        });

        realFilterView.setOnItemFilterClickListener(new FilterDoctorView.OnItemFilterClickListener() {
            @Override
            public void onItemFilterClick(FilterEntity entity) {

                // The list is filled from ModelUtil data for the entity without a server request;
                // a null or empty result shows the no-data row.
                fillAdapter(ModelUtil.getFilterDoctorData(entity));
            }
        });

        smoothListView.setRefreshEnable(true);
        smoothListView.setLoadMoreEnable(true);
        smoothListView.setSmoothListViewListener(this);
        smoothListView.setOnScrollListener(new SmoothListView.OnSmoothScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // A scroll state of 0 is AbsListView's idle state.
                isScrollIdle = scrollState == 0;
            }

            @Override
            public void onScroll(
                    AbsListView view,
                    int firstVisibleItem,  //当前能看见的第一个列表项ID（从0开始）
                    int visibleItemCount, //当前能看见的列表项个数（小半个也算）
                    int totalItemCount  //列表项总数
            ) {
                if (itemHeaderFilterView == null) {  //itemHeaderFilterView代表的是下拉精选
                    // getChildAt takes an index relative to the first visible row, so header index
                    // 2 with first visible row 1 gives child 1. It returns null when the header is
                    // off screen, and once a view is found it is kept and never looked up again.
                    itemHeaderFilterView = smoothListView.getChildAt(filterViewPosition - firstVisibleItem);
                }
                if (itemHeaderFilterView != null) {  //判断其是否还显示在屏幕上
                    // The header's top is converted from pixels to dp so it can be compared with
                    // titleViewHeight.
                    filterViewTopMargin = DensityUtil.px2dip(mContext, itemHeaderFilterView.getTop());
                }

                // For example, with titleViewHeight 0, a header top of 30dp and a first visible
                // row of 1 at or below index 2, the header copy is on screen, so the pinned bar is
                // hidden. Once the top reaches 0 or the header scrolls past, the pinned bar shows.
                if (filterViewTopMargin > titleViewHeight &&
                    firstVisibleItem <= filterViewPosition) { //当下拉精选可见时，不显示悬浮精选
                    isStickyTop = false;
                    realFilterView.setVisibility(View.GONE);
                } else { //当下拉精选不可见时，显示悬浮精选
                    isStickyTop = true;
                    realFilterView.setVisibility(View.VISIBLE);
                }

                // The dropdown is opened once per header tap, and only after the pinned bar has
                // become visible.
                if (isSmooth && isStickyTop) {
                    isSmooth = false;
                    realFilterView.show(filterPosition);  //下拉精选选中的项目
                }
            }

            @Override
            public void onSmoothScrolling(View view) {
            }
        });
    }

    private void fillAdapter(List<DoctorEntity> list) {
        if (list == null || list.size() == 0) {
            // The no-data row fills the screen minus 95dp. For example, on a 1920px screen at
            // density 3, 95dp is 285px, so the row is 1635px tall.
            int height = mScreenHeight - DensityUtil.dip2px(mContext, 95);
            mAdapter.setData(ModelUtil.getNoDataDoctorEntity(height));
        } else {
            mAdapter.setData(list);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // An open dropdown is closed first, and only a back press with nothing open leaves the
        // activity.
        if (realFilterView.isShowing()) {
            realFilterView.resetAllStatus();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onRefresh() {
        // Both the pull-to-refresh and load-more indicators are stopped after 2000 ms without any
        // data being requested.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                smoothListView.stopRefresh();
                smoothListView.setRefreshTime("刚刚");
            }
        }, 2000);
    }

    @Override
    public void onLoadMore() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                smoothListView.stopLoadMore();
            }
        }, 2000);
    }

    private void get_doctor_list() {
    // A new HttpUtils is created for each request, and every one posts its reply to the same
    // handler, which tells replies apart by msg.what.
    HttpUtils util = new HttpUtils(this, handler);
        Map<String, String> map = new HashMap<String, String>();
        map.put("department_id", department_id);
        map.put("city_id", city_id);
        util.getDoctorList(map);
    }

    private void get_city() {
        HttpUtils util = new HttpUtils(this, handler);
        util.getCityList();
    }

    private void get_keshi() {
        HttpUtils util = new HttpUtils(this, handler);
        util.getKeshiList();
    }
}

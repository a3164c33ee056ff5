/*
 * Filter bar with three headers. The first two open a two-column picker, with groups on the left
 * and the selected group's entries on the right, and the third opens a single right-hand list.
 * Tapping a header opens nothing here; it reports index 0, 1 or 2 to OnFilterClickListener, and
 * show(index) expands the drop-down from the data given by setFilterData. Choosing a right-hand
 * entry closes everything and calls the item listener that matches the open index. The shared
 * state is filterPosition together with the visibility of the content list.
 */
package com.uh.medicine.widget.doctor;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.uh.medicine.R;
import com.uh.medicine.entity.doctor.FilterDoctorData;
import com.uh.medicine.entity.doctor.FilterEntity;
import com.uh.medicine.entity.doctor.FilterTwoEntity;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * 医生筛选栏：科室（二级）、地区（省-市）、筛选（一级），点开后在下方列出可选项
 */
public class FilterDoctorView extends LinearLayout implements View.OnClickListener {

    TextView tvCategoryTitle;
    ImageView ivCategoryArrow;
    TextView tvSortTitle;
    ImageView ivSortArrow;
    TextView tvFilterTitle;
    ImageView ivFilterArrow;
    LinearLayout llCategory;
    LinearLayout llSort;
    LinearLayout llFilter;
    ListView lvLeft;
    ListView lvRight;
    LinearLayout llHeadLayout;
    LinearLayout llContentListView;
    View viewMaskBg;

    private Activity mActivity;
    private FilterDoctorData filterData;
    /**
     * Index of the open section, 0 to 2, or -1 while collapsed; only resetAllStatus sets it back
     * to -1.
     */
    private int filterPosition = -1;
    /**
     * Groups shown on the left for sections 0 and 1, replaced on each show.
     */
    private List<FilterTwoEntity> leftList = new ArrayList<>();
    private List<FilterEntity> rightList = new ArrayList<>();
    /**
     * The left group whose entries fill the right list, passed to the category and sort listeners;
     * it is null for section 2 or when there are no groups.
     */
    private FilterTwoEntity selectedLeft;

    private OnFilterClickListener onFilterClickListener;
    private OnItemCategoryClickListener onItemCategoryClickListener;
    private OnItemSortClickListener onItemSortClickListener;
    private OnItemFilterClickListener onItemFilterClickListener;

    public FilterDoctorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflates the layout into this view and binds the header, list and mask fields declared
        // above.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.view_filter_doctor, this));
        llCategory.setOnClickListener(this);
        llSort.setOnClickListener(this);
        llFilter.setOnClickListener(this);
        viewMaskBg.setOnClickListener(this);
        lvLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a left group only refills the right list; nothing is reported until a
                // right-hand entry is chosen.
                fillRight(leftList.get(position));
            }
        });
        lvRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FilterEntity entity = rightList.get(position);
                // The open section is copied first because resetAllStatus sets filterPosition to
                // -1. Example: with section 1 open, which stays 1 after the reset, so the sort
                // listener is called.
                int which = filterPosition;
                resetAllStatus();
                if (which == 0 && onItemCategoryClickListener != null) {
                    onItemCategoryClickListener.onItemCategoryClick(selectedLeft, entity);
                } else if (which == 1 && onItemSortClickListener != null) {
                    onItemSortClickListener.onItemSortClick(selectedLeft, entity);
                } else if (which == 2 && onItemFilterClickListener != null) {
                    onItemFilterClickListener.onItemFilterClick(entity);
                }
            }
        });
    }

    public void setFilterData(Activity activity, FilterDoctorData filterData) {
        this.mActivity = activity;
        this.filterData = filterData;
    }

    @Override
    public void onClick(View v) {
        if (v == viewMaskBg) {
            resetAllStatus();
        } else if (onFilterClickListener != null) {
            // Maps the tapped header to its index: category gives 0, sort gives 1 and anything
            // else gives 2.
            onFilterClickListener.onFilterClick(v == llCategory ? 0 : v == llSort ? 1 : 2);
        }
    }

    /** 展开第 position 个筛选项（0 科室，1 地区，2 筛选）；再点同一项则收起 */
    public void show(int position) {
        // Toggle: showing the open index again closes the drop-down, while a different index
        // closes the old section and opens the new one.
        if (isShowing() && filterPosition == position) {
            resetAllStatus();
            return;
        }
        resetAllStatus();
        filterPosition = position;
        (position == 0 ? ivCategoryArrow : position == 1 ? ivSortArrow : ivFilterArrow).setRotation(180);
        llContentListView.setVisibility(VISIBLE);
        viewMaskBg.setVisibility(VISIBLE);
        if (position == 2) {
            lvLeft.setVisibility(GONE);
            selectedLeft = null;
            // Missing data or filters give an empty list instead of null, so labels and the item
            // click handler always receive a list.
            rightList = filterData == null || filterData.getFilters() == null ? new ArrayList<FilterEntity>() : filterData.getFilters();
            lvRight.setAdapter(labels(rightList));
        } else {
            // Section 0 takes the category groups and section 1 takes the sort groups; null data
            // gives an empty left list.
            List<FilterTwoEntity> two = filterData == null ? null : position == 0 ? filterData.getCategory() : filterData.getSorts();
            leftList = two == null ? new ArrayList<FilterTwoEntity>() : two;
            List<String> names = new ArrayList<>();
            for (FilterTwoEntity e : leftList) {
                names.add(e.getType());
            }
            lvLeft.setVisibility(VISIBLE);
            lvLeft.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
            // The first group is preselected so the right list fills at once; with no groups, the
            // right list is empty and selectedLeft is null.
            fillRight(leftList.isEmpty() ? null : leftList.get(0));
        }
    }

    private void fillRight(FilterTwoEntity left) {
        selectedLeft = left;
        // A null group empties the right list; otherwise the group's own list is used as it is,
        // and later clicks index into it.
        rightList = left == null ? new ArrayList<FilterEntity>() : left.getList();
        lvRight.setAdapter(labels(rightList));
    }

    private ArrayAdapter<String> labels(List<FilterEntity> list) {
        List<String> keys = new ArrayList<>();
        for (FilterEntity e : list) {
            // Row labels are each entry's key in list order, so a click position maps straight
            // back into rightList.
            keys.add(e.getKey());
        }
        return new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, keys);
    }

    public boolean isShowing() {
        // The open state is read from the content list's visibility, which show sets to VISIBLE
        // and resetAllStatus sets to GONE.
        return llContentListView.getVisibility() == VISIBLE;
    }

    public void resetAllStatus() {
        filterPosition = -1;
        llContentListView.setVisibility(GONE);
        viewMaskBg.setVisibility(GONE);
        ivCategoryArrow.setRotation(0);
        ivSortArrow.setRotation(0);
        ivFilterArrow.setRotation(0);
    }

    public void setCateTitle(String title) {
        tvCategoryTitle.setText(title);
    }

    public void setSortTitle(String title) {
        tvSortTitle.setText(title);
    }

    public void setOnFilterClickListener(OnFilterClickListener listener) {
        this.onFilterClickListener = listener;
    }

    public void setOnItemCategoryClickListener(OnItemCategoryClickListener listener) {
        this.onItemCategoryClickListener = listener;
    }

    public void setOnItemSortClickListener(OnItemSortClickListener listener) {
        this.onItemSortClickListener = listener;
    }

    public void setOnItemFilterClickListener(OnItemFilterClickListener listener) {
        this.onItemFilterClickListener = listener;
    }

    public interface OnFilterClickListener {
        void onFilterClick(int position);
    }

    public interface OnItemCategoryClickListener {
        void onItemCategoryClick(FilterTwoEntity leftEntity, FilterEntity rightEntity);
    }

    public interface OnItemSortClickListener {
        void onItemSortClick(FilterTwoEntity leftEntity, FilterEntity rightEntity);
    }

    public interface OnItemFilterClickListener {
        void onItemFilterClick(FilterEntity entity);
    }
}

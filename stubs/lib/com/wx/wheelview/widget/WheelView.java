/*
 * Stand-in for WheelView (com.wx.wheelview, not on Maven Central): a list of choices with one current position,
 * set by setSelection or by tapping a row, as the wheel's centred row would be. Called members only
 * (widget/MyPopupWindow); the skin is kept but draws nothing of its own.
 */
package com.wx.wheelview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.wx.wheelview.adapter.BaseWheelAdapter;

import java.util.List;

public class WheelView<T> extends ListView {

    public enum Skin {
        Common, Holo, None
    }

    private BaseWheelAdapter<T> mWheelAdapter;
    private int mCurrentPosition;
    private Skin mSkin = Skin.None;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChoiceMode(CHOICE_MODE_SINGLE);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setSelection(position);
            }
        });
    }

    public void setWheelAdapter(BaseWheelAdapter<T> adapter) {
        mWheelAdapter = adapter;
        setAdapter(adapter);
    }

    public void setWheelData(List<T> list) {
        mWheelAdapter.setData(list);
        setSelection(mCurrentPosition);
    }

    public void setSkin(Skin skin) {
        mSkin = skin;
    }

    @Override
    public void setSelection(int position) {
        int count = mWheelAdapter == null ? 0 : mWheelAdapter.getCount();
        mCurrentPosition = Math.max(0, Math.min(position, count - 1));
        if (count > 0) {
            setItemChecked(mCurrentPosition, true);
            super.setSelection(mCurrentPosition);
        }
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }
}

/*
 * Binds six view fields of QuestionActivity to their layout ids when constructed and clears them
 * in unbind, following ButterKnife's Unbinder contract. The constructor must run on the UI thread
 * after the layout holding these ids is in place. Each field is cast to the type named in its
 * call.
 */
package com.uh.medicine.ui.activity.analyze.hecan.ask2.recyclenestdemo.recycleviewcheckboxdemo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.uh.medicine.R;

public class QuestionActivity_ViewBinding<T extends QuestionActivity> implements Unbinder {
    protected T target;

    @UiThread
    public QuestionActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception naming the field if the id is missing
        // from source or the view has another type.
        target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
        target.mBtnEditor = Utils.findRequiredViewAsType(source, R.id.btn_editor, "field 'mBtnEditor'", TextView.class);
        target.mLlMycollectionBottomDialog = Utils.findRequiredViewAsType(source, R.id.ll_mycollection_bottom_dialog, "field 'mLlMycollectionBottomDialog'", LinearLayout.class);
        target.mSelectAll = Utils.findRequiredViewAsType(source, R.id.select_all, "field 'mSelectAll'", TextView.class);
        target.mTvSelectNum = Utils.findRequiredViewAsType(source, R.id.tv_select_num, "field 'mTvSelectNum'", TextView.class);
        target.mBtnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'mBtnDelete'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind a second time throws, because target is nulled at the end of the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerview = null;
        target.mBtnEditor = null;
        target.mLlMycollectionBottomDialog = null;
        target.mSelectAll = null;
        target.mTvSelectNum = null;
        target.mBtnDelete = null;

        this.target = null;
    }
}

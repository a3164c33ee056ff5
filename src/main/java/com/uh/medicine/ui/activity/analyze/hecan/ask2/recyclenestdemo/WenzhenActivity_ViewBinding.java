/*
 * Binds WenzhenActivity's c_RecyclerView field to the view with id center_reclycleview when
 * constructed, and clears it again in unbind, following ButterKnife's Unbinder contract. The
 * target is kept only so that unbind can null the field.
 */
package com.uh.medicine.ui.activity.analyze.hecan.ask2.recyclenestdemo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.uh.medicine.R;

public class WenzhenActivity_ViewBinding<T extends WenzhenActivity> implements Unbinder {
    protected T target;

    @UiThread
    public WenzhenActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.c_RecyclerView = Utils.findRequiredViewAsType(source, R.id.center_reclycleview, "field 'c_RecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is set to null at the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.c_RecyclerView = null;

        this.target = null;
    }
}

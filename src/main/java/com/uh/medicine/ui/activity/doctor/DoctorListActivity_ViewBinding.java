/*
 * Binds the two annotated views of DoctorListActivity: the constructor looks each one up by id in
 * the source view and casts it, failing if it is missing, and unbind clears both fields and the
 * target.
 */
package com.uh.medicine.ui.activity.doctor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.uh.medicine.R;
import com.uh.medicine.widget.doctor.FilterDoctorView;
import com.uh.medicine.widget.doctor.SmoothListView.SmoothListView;

public class DoctorListActivity_ViewBinding<T extends DoctorListActivity> implements Unbinder {
    protected T target;

    @UiThread
    public DoctorListActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.smoothListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'smoothListView'", SmoothListView.class);
        target.realFilterView = Utils.findRequiredViewAsType(source, R.id.real_filterView, "field 'realFilterView'", FilterDoctorView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call finds the target already null and throws instead of clearing the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.smoothListView = null;
        target.realFilterView = null;

        this.target = null;
    }
}

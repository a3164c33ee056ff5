/*
 * Binds HeaderFilterView's fakeFilterView to a FilterView looked up by id under source. unbind
 * nulls that field and the target, and a repeat call throws.
 */
package com.uh.medicine.widget.doctor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.uh.medicine.R;

public class HeaderFilterView_ViewBinding<T extends HeaderFilterView> implements Unbinder {
  protected T target;

  @UiThread
  public HeaderFilterView_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if fake_filterView is missing or is not a FilterView.
    target.fakeFilterView = Utils.findRequiredViewAsType(source, R.id.fake_filterView, "field 'fakeFilterView'", FilterView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fakeFilterView = null;

    this.target = null;
  }
}

/*
 * Binds HeaderOperationView's gvOperation to the FixedGridView with id gv_operation under source,
 * and clears both it and the target on unbind. A second unbind throws.
 */
package com.uh.medicine.widget.doctor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.uh.medicine.R;

public class HeaderOperationView_ViewBinding<T extends HeaderOperationView> implements Unbinder {
  protected T target;

  @UiThread
  public HeaderOperationView_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if gv_operation is absent or of another type.
    target.gvOperation = Utils.findRequiredViewAsType(source, R.id.gv_operation, "field 'gvOperation'", FixedGridView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gvOperation = null;

    this.target = null;
  }
}

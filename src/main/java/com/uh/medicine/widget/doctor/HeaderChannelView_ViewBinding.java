/*
 * Binds HeaderChannelView's single gvChannel field to a FixedGridView found under source. unbind
 * then nulls that field and the target, so a second unbind throws.
 */
package com.uh.medicine.widget.doctor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.uh.medicine.R;

public class HeaderChannelView_ViewBinding<T extends HeaderChannelView> implements Unbinder {
  protected T target;

  @UiThread
  public HeaderChannelView_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if gv_channel is absent or is not a FixedGridView.
    target.gvChannel = Utils.findRequiredViewAsType(source, R.id.gv_channel, "field 'gvChannel'", FixedGridView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gvChannel = null;

    this.target = null;
  }
}

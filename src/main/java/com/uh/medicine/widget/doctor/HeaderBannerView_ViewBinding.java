/*
 * Connects HeaderBannerView's vpBanner pager, llIndexContainer and rlBanner layout to the views
 * with matching ids under source, throwing if any is missing or of the wrong type, and nulls them
 * again on unbind.
 */
package com.uh.medicine.widget.doctor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.uh.medicine.R;

public class HeaderBannerView_ViewBinding<T extends HeaderBannerView> implements Unbinder {
  protected T target;

  @UiThread
  public HeaderBannerView_ViewBinding(T target, View source) {
    this.target = target;

    target.vpBanner = Utils.findRequiredViewAsType(source, R.id.vp_banner, "field 'vpBanner'", ViewPager.class);
    target.llIndexContainer = Utils.findRequiredViewAsType(source, R.id.ll_index_container, "field 'llIndexContainer'", LinearLayout.class);
    target.rlBanner = Utils.findRequiredViewAsType(source, R.id.rl_banner, "field 'rlBanner'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeat call fails at once instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vpBanner = null;
    target.llIndexContainer = null;
    target.rlBanner = null;

    this.target = null;
  }
}

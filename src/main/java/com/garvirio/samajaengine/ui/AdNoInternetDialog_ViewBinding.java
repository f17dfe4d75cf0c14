/*
 * Connects the dialog's two buttons to its click methods and keeps each view so that unbind can
 * detach the listeners again.
 */
package com.garvirio.samajaengine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rj.itemengine.R;

public class AdNoInternetDialog_ViewBinding implements Unbinder {
  private AdNoInternetDialog target;

  private View view2131165227;

  private View view2131165230;

  @UiThread
  public AdNoInternetDialog_ViewBinding(AdNoInternetDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found under source, and the description string
    // names the method in that error.
    view = Utils.findRequiredView(source, R.id.bt_cancel, "method 'onNotNowButtonClick'");
    view2131165227 = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a double tap does not run the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNotNowButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_submit, "method 'onRecommendButtonClick'");
    view2131165230 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRecommendButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AdNoInternetDialog target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listeners drops their references to target.
    view2131165227.setOnClickListener(null);
    view2131165227 = null;
    view2131165230.setOnClickListener(null);
    view2131165230 = null;
  }
}

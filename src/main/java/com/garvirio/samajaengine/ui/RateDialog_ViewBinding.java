/*
 * Binds RateDialog's submit and cancel buttons to onRecommendAppClicked and onNotNowClicked
 * through debouncing listeners. Unbind detaches both listeners and clears the dialog reference,
 * and it throws if the binding was already cleared.
 */
package com.garvirio.samajaengine.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rj.itemengine.R;

public final class RateDialog_ViewBinding implements Unbinder {
  private RateDialog target;

  /**
   * Kept only so that unbind can remove the listeners set here.
   */
  private View submitView;
  private View cancelView;

  @UiThread
  public RateDialog_ViewBinding(final RateDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bt_submit, "method 'onRecommendAppClicked'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRecommendAppClicked();
      }
    });
    // findRequiredView fails with an error naming the method if the id is missing from the
    // inflated layout.
    view = Utils.findRequiredView(source, R.id.bt_cancel, "method 'onNotNowClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNotNowClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RateDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    submitView.setOnClickListener(null);
    submitView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}

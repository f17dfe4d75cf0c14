/*
 * Wires ExitDialog's cancel and submit buttons to onCancelButtonClick and onSubmitButtonClick
 * through debouncing click listeners, and keeps each button so that unbind can remove its
 * listener. unbind may run only once: target becomes null, and a second call throws
 * IllegalStateException.
 */
package com.garvirio.samajaengine.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rj.itemengine.R;

public final class ExitDialog_ViewBinding implements Unbinder {
  private ExitDialog target;

  private View cancelButtonView;

  private View submitButtonView;

  @UiThread
  public ExitDialog_ViewBinding(final ExitDialog target, View source) {
    this.target = target;

    View view;
    // Bound only for its click, so the dialog gets no field for this button.
    view = Utils.findRequiredView(source, R.id.bt_cancel, "method 'onCancelButtonClick'");
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_submit, "method 'onSubmitButtonClick'");
    submitButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first marks the binding as cleared before the listeners are removed.
    target = null;

    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
  }
}

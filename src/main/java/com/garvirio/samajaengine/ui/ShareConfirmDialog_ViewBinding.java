/*
 * Wires ShareConfirmDialog's cancel and submit buttons to its two handlers through debouncing
 * listeners. It keeps both views so that unbind can clear them.
 */
package com.garvirio.samajaengine.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rj.itemengine.R;

public final class ShareConfirmDialog_ViewBinding implements Unbinder {
  private ShareConfirmDialog target;

  private View cancelView;
  private View submitView;

  @UiThread
  public ShareConfirmDialog_ViewBinding(final ShareConfirmDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bt_cancel, "method 'onCancelButtonClick'");
    cancelView = view;
    // The debounce keeps a quick double tap from running the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_submit, "method 'onSubmitButtonClick'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    ShareConfirmDialog target = this.target;
    // Unbind may run only once; the nulled target marks the binding as cleared, and a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listeners stops the buttons from calling back into the dialog after its view is
    // destroyed.
    cancelView.setOnClickListener(null);
    cancelView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}

/*
 * Copies an AboutFragment's views out of its inflated layout into the fragment's fields and sends
 * taps on the logo and the cancel button to the fragment's handlers. All binding happens in the
 * constructor. unbind() may run only once: the first call clears target, so a second call throws.
 */
package com.garvirio.samajaengine.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rj.itemengine.R;

/**
 * Binds the logo, text, list, cancel button and scroll view to AboutFragment, with the logo and
 * cancel click handlers. unbind() reverses every step.
 */
public final class AboutFragment_ViewBinding implements Unbinder {
  private AboutFragment target;

  /**
   * These two clickable views are kept here only so unbind() can detach their listeners after the
   * fragment's fields are nulled.
   */
  private View imageViewView;
  private View cancelBtView;

  @UiThread
  public AboutFragment_ViewBinding(final AboutFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks the id; the message names the field and method.
    view = Utils.findRequiredView(source, R.id.imageView, "field 'imageView' and method 'onLogoClick'");
    target.imageView = Utils.castView(view, R.id.imageView, "field 'imageView'", ImageView.class);
    imageViewView = view;
    // The debouncing listener drops a tap that arrives before the previous one is reset on the
    // main thread, so a double tap runs onLogoClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogoClick();
      }
    });
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.drawerListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'drawerListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.bt_cancel, "field 'cancelBt' and method 'onCancelClicked'");
    target.cancelBt = Utils.castView(view, R.id.bt_cancel, "field 'cancelBt'", Button.class);
    cancelBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClicked();
      }
    });
    // No cast is needed here, so scrollView is bound as a plain View.
    target.scrollView = Utils.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
  }

  @Override
  public void unbind() {
    AboutFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.textView = null;
    target.drawerListView = null;
    target.cancelBt = null;
    target.scrollView = null;

    // Removing the listeners stops the views, which may outlive this binding, from calling back
    // into the fragment.
    imageViewView.setOnClickListener(null);
    imageViewView = null;
    cancelBtView.setOnClickListener(null);
    cancelBtView = null;
  }
}

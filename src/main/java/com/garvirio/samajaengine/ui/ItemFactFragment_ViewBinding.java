package com.garvirio.samajaengine.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rj.itemengine.R;

/**
 * Binds the text, "new" marker, image and card background of a fact page to ItemFactFragment.
 * unbind() clears them.
 */
public final class ItemFactFragment_ViewBinding implements Unbinder {
  private ItemFactFragment target;

  @UiThread
  public ItemFactFragment_ViewBinding(ItemFactFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks the id; the message names the field.
    target.contentTextView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'contentTextView'", TextView.class);
    target.isNewTextView = Utils.findRequiredViewAsType(source, R.id.newTv, "field 'isNewTextView'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.factBackground = Utils.findRequiredView(source, R.id.factBackground, "field 'factBackground'");
  }

  @Override
  public void unbind() {
    ItemFactFragment target = this.target;
    // unbind() may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentTextView = null;
    target.isNewTextView = null;
    target.imageView = null;
    target.factBackground = null;
  }
}

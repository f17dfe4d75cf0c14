package com.garvirio.samajaengine.ui;

/**
 * Called when the toolbar's about icon is tapped.
 */
public interface OnAboutClickListener {
    void onAboutClick();
}

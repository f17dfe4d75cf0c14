package com.garvirio.samajaengine.ui;

/**
 * Base content fragment with empty ad hooks.
 */
public class BaseAdContentFragmentHorizontal extends BaseContentFragmentHorizontal {

    /**
     * Ad hooks that do nothing here; subclasses may override them.
     */
    protected void countInterstitialAdStep() {
        // no impl.
    }

    protected void setAdVisibilityGone() {
        // no impl.
    }

    protected void loadAd() {
         // no impl.
    }
}

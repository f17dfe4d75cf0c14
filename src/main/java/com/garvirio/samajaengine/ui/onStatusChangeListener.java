/*
 * Declares a package-private callback interface with one no-argument method.
 */
package com.garvirio.samajaengine.ui;

interface onStatusChangeListener {
    void onStatusChange();
}

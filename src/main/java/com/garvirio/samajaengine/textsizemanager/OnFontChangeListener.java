/*
 * Callback that TextSizeManagerImpl invokes with the new size after a font change.
 */
package com.garvirio.samajaengine.textsizemanager;

public interface OnFontChangeListener {

	void onFontSizeChange(int size);

}

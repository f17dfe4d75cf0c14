/*
 * Keeps the font size in a StorageManager under FONT_SIZE and tells registered listeners when it
 * changes; every read goes back to storage, defaulting to NORMAL_FONT.
 */
package com.garvirio.samajaengine.textsizemanager;

import com.garvirio.samajaengine.storagemanager.StorageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of {@link TextSizeManager}
 */
public class TextSizeManagerImpl implements TextSizeManager {

	private final StorageManager storageManager;
	private List<OnFontChangeListener> fontChangeListeners = new ArrayList<>();

	public TextSizeManagerImpl(StorageManager storageManager) {
		this.storageManager = storageManager;
	}

	@Override
	public void changeFont(int fontSize) {
		// A size equal to the stored one is neither saved nor announced; otherwise listeners run
		// synchronously in registration order, and null entries are skipped.
		if (getCurrentFontSize() != fontSize) {
			storageManager.saveInt(FONT_SIZE, fontSize);
			for (OnFontChangeListener changeListener : fontChangeListeners) {
				if (changeListener != null) {
					changeListener.onFontSizeChange(fontSize);
				}
			}
		}
	}

	@Override
	public int getCurrentFontSize() {
		return storageManager.getInt(FONT_SIZE, DEFAULT_FONT_SIZE);
	}

	@Override
	public void setFontChangeListener(OnFontChangeListener listener) {
		fontChangeListeners.add(listener);
	}

	@Override
	public void removeFontChangeListener(OnFontChangeListener listener) {
		fontChangeListeners.remove(listener);
	}
}

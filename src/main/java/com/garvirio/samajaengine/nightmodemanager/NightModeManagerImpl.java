package com.garvirio.samajaengine.nightmodemanager;

import com.garvirio.samajaengine.storagemanager.StorageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of {@link NightModeManager}
 */
public class NightModeManagerImpl implements NightModeManager {

	private final StorageManager storageManager;
	private List<OnNightModeChangeListener> nightModeChangeListeners = new ArrayList<>();

	public NightModeManagerImpl(StorageManager storageManager) {
		this.storageManager = storageManager;
	}

	@Override
	public boolean isNightModeEnabled() {
		return storageManager.getBoolean(NIGHT_MODE, DEFAULT_NIGHT_MODE);
	}

	@Override
	public void setNightModeEnabled(boolean enabled) {
		// Setting the current state stores nothing and notifies nobody.
		if (isNightModeEnabled() != enabled) {
			storageManager.saveBoolean(NIGHT_MODE, enabled);
			// Listeners run in registration order on the caller's thread; null entries are skipped.
			for (OnNightModeChangeListener changeListener : nightModeChangeListeners) {
				if (changeListener != null) {
					changeListener.onNightModeChange(enabled);
				}
			}
		}
	}

	@Override
	public void setNightModeChangeListener(OnNightModeChangeListener listener) {
		// Adds rather than replaces, so registering the same listener twice notifies it twice.
		nightModeChangeListeners.add(listener);
	}

	@Override
	public void removeNightModeChangeListener(OnNightModeChangeListener listener) {
		nightModeChangeListeners.remove(listener);
	}
}

package com.garvirio.samajaengine.nightmodemanager;

/**
 * Used where no context is available: night mode is always off, nothing is stored and listeners
 * are ignored.
 */
public class StubNightModeManager implements NightModeManager {

	@Override
	public boolean isNightModeEnabled() {
		return false;
	}

	@Override
	public void setNightModeEnabled(boolean enabled) {
	}

	@Override
	public void setNightModeChangeListener(OnNightModeChangeListener listener) {
	}

	@Override
	public void removeNightModeChangeListener(OnNightModeChangeListener listener) {
	}
}

package com.garvirio.samajaengine.nightmodemanager;

public interface NightModeManager {
	/**
	 * Night mode is stored under NIGHT_MODE; when nothing is stored it is off.
	 */
	String NIGHT_MODE = "nightMode";
	boolean DEFAULT_NIGHT_MODE = false;

	boolean isNightModeEnabled();

	void setNightModeEnabled(boolean enabled);

	void setNightModeChangeListener(OnNightModeChangeListener listener);

	void removeNightModeChangeListener(OnNightModeChangeListener listener);
}

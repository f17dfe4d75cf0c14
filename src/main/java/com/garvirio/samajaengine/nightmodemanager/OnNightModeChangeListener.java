package com.garvirio.samajaengine.nightmodemanager;

public interface OnNightModeChangeListener {

	/**
	 * Called with the new state after it has been saved, and only when it differs from the stored
	 * state.
	 */
	void onNightModeChange(boolean isNightMode);

}

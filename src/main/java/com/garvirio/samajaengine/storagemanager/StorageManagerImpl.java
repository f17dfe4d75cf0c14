/*
 * Stores ints, strings and booleans by key in the SharedPreferences given to the constructor. Each
 * save opens its own editor and applies that one value.
 */
package com.garvirio.samajaengine.storagemanager;

import android.content.SharedPreferences;

/**
 * {@link StorageManager} over SharedPreferences; writes are applied asynchronously.
 */
public class StorageManagerImpl implements StorageManager {

	private final SharedPreferences preferences;

	public StorageManagerImpl(SharedPreferences preferences) {
		this.preferences = preferences;
	}

	@Override
	public void saveInt(String key, int value) {
		// apply returns before the disk write, but a later get on the same preferences already
		// sees the new value.
		preferences.edit().putInt(key, value).apply();
	}

	@Override
	public void saveString(String key, String value) {
		preferences.edit().putString(key, value).apply();
	}

	@Override
	public void saveBoolean(String key, boolean value) {
		preferences.edit().putBoolean(key, value).apply();
	}

	@Override
	public int getInt(String key, int defValue) {
		// Throws ClassCastException if the key holds a value of another type.
		return preferences.getInt(key, defValue);
	}

	@Override
	public String getString(String key, String defValue) {
		return preferences.getString(key, defValue);
	}

	@Override
	public boolean getBoolean(String key, boolean defValue) {
		return preferences.getBoolean(key, defValue);
	}
}

package com.garvirio.samajaengine.storagemanager;

/**
 * Stores nothing; every getter returns its defValue. Used where no context is at hand.
 */
public class StubStorageManager implements StorageManager {

	@Override
	public void saveInt(String key, int value) {
	}

	@Override
	public void saveString(String key, String value) {
	}

	@Override
	public void saveBoolean(String key, boolean value) {
	}

	@Override
	public int getInt(String key, int defValue) {
		return defValue;
	}

	@Override
	public String getString(String key, String defValue) {
		return defValue;
	}

	@Override
	public boolean getBoolean(String key, boolean defValue) {
		return defValue;
	}
}

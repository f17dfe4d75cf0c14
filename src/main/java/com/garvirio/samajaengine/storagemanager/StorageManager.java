/*
 * Key-value storage contract that saves and reads int, string and boolean values by String key,
 * each read taking a default.
 */
package com.garvirio.samajaengine.storagemanager;

public interface StorageManager {

	void saveInt(String key, int value);

	void saveString(String key, String value);

	void saveBoolean(String key, boolean value);

	int getInt(String key, int defValue);

	String getString(String key, String defValue);

	boolean getBoolean(String key, boolean defValue);

}

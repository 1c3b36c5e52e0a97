/*
 * Wraps a SecurePreferences store behind typed save and get calls, holding one editor that is
 * created at construction and reused by every write. Each save and remove puts its change through
 * that editor and commits it straight away, so callers need no separate commit step. Reads go
 * directly to the store and fall back to the caller's default.
 */
package com.valririx.comms.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class Prefs {
	private SecurePreferences dataStore;
	private SharedPreferences.Editor editor;
	public Prefs(Context context){
		if(dataStore == null){
			dataStore = new SecurePreferences(context);
			editor = dataStore.edit();
		}
		
	}
	
	public Prefs(Context context, String storeName){
		if(dataStore == null){
			// Same setup as the one-argument constructor, but passes storeName through to
			// SecurePreferences.
			dataStore = new SecurePreferences(context, storeName);
			editor = dataStore.edit();
		}
		
	}
	public void save(String key, String value){
		editor.putString(key, value);
		// commit() writes synchronously before returning.
		editor.commit();
	}
	public void save(String key, boolean value){
		editor.putBoolean(key, value);
		editor.commit();
		
	}
	public void save(String key, int value){
		editor.putInt(key, value);
		editor.commit();
	}
	public void save(String key, float value){
		editor.putFloat(key, value);
		editor.commit();
	}
	
	public void save(String key, long value){
		editor.putLong(key, value);
		editor.commit();
	}
	public String getString(String key){
		// Returns null when the key is absent.
		return dataStore.getString(key, null);
	}
	
	public String getString(String key, String Default){
		return dataStore.getString(key, Default);
	}
	
	public int getInt(String key, int Default){
		return dataStore.getInt(key, Default);
	}
	
	public float getFloat(String key, float Default){
		return dataStore.getFloat(key, Default);
	}
	
	public boolean getBoolean(String key, boolean Default){
		return dataStore.getBoolean(key, Default);
	}
	
	public long getLong(String key, long Default){
		return dataStore.getLong(key, Default);
	}
	
	public Map<String, ?> getAll(){
		return dataStore.getAll();
		
	}
	
	public void remove(String key){
		editor.remove(key);
		editor.commit();
	}
	public void delete(String key){
		// Alias of remove, with the same immediate commit.
		remove(key);
	}
	public void clear(){
		editor.clear();
	}

	/**
	 * Hands out the shared editor, so changes made through it share state with this class's own
	 * writes.
	 */
	public SharedPreferences.Editor getEditor() {
		return editor;
	}
}

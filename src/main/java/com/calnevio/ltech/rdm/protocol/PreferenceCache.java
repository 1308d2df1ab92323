/*
 * Stores strings, ints and Gson-serialized objects in one private SharedPreferences file of the
 * app. An object is stored under the given key with its class's fully qualified name appended, so
 * putObject and getObject find the same entry only when the class that is read equals the stored
 * object's runtime class.
 */
package com.calnevio.ltech.rdm.protocol;

import android.content.Context;
import android.content.SharedPreferences;

import com.calnevio.ltech.rdm.MyApp;
import com.google.gson.Gson;

public class PreferenceCache {
    
    
    private SharedPreferences prefs;
    private Gson gson;
    private volatile static PreferenceCache instance;
    
    public static PreferenceCache getInstance () {
        if (instance == null) {
            synchronized (PreferenceCache.class) {
                if (instance == null) {
                    instance = new PreferenceCache();
                }
            }
        }
        return instance;
    }
    
    private PreferenceCache () {
        gson = new Gson();
        prefs = MyApp.getInstance().getSharedPreferences("wifi108_shared_preference",
                Context.MODE_PRIVATE);
    }
    
    public <T>T getObject (String key, Class<T> clazz) {
        // A missing key yields "", and Gson turns an empty string into null.
        String json = getString(key + clazz.getName());
        return gson.fromJson(json, clazz);
    }
    
    public String getString(String key) {
        return prefs.getString(key, "");
    }
    
    
    public void putInt (String key, int value) {
        // apply() changes the in-memory value at once and writes to disk in the background.
        prefs.edit().putInt(key, value).apply();
    }
    
    public void putObject (String key, Object obj) {
        String json = gson.toJson(obj);
        // The key uses the runtime class, so a subclass instance is stored under the subclass's
        // name, and a null obj throws NullPointerException.
        putString(key + obj.getClass().getName(), json);
    }
    
    public void putString (String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
    
    public int getInt (String key) {
        // A missing key returns 0, the same result as a stored 0.
        return prefs.getInt(key, 0);
    }
    
    
}

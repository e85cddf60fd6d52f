/*
 * Process-wide key-value store backed by a private SharedPreferences file named "cache", reached
 * through getInstance. Each setter writes one key with apply() and returns true once the edit is
 * queued; each getter returns the caller's default on any exception. LaunchStats and UserUtils
 * share this instance.
 */
package storage;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.elephantmobi.gameshell.MainApplication;

public class CacheStorage {
    private static final String TAG = "CacheStorage";
    private final SharedPreferences preferences;
    private static CacheStorage instance;

    /**
     * Creates the instance lazily under a lock, so concurrent first callers get the same object;
     * if MainApplication cannot supply a context then, the instance keeps null preferences for its
     * lifetime.
     */
    public static CacheStorage getInstance() {
        synchronized (TAG) {
            if (CacheStorage.instance == null) {
                CacheStorage.instance = new CacheStorage();
            }
            return CacheStorage.instance;
        }
    }

    CacheStorage() {
        this.preferences = openPreferences("cache");
    }

    /**
     * Returns null instead of throwing; with null preferences every accessor below throws inside
     * its try, so getters return their default and setters return false.
     */
    private static SharedPreferences openPreferences(String name) {
        try {
            Application context = MainApplication.getInstance();
            return context.getSharedPreferences(name, Context.MODE_PRIVATE);
        } catch (Exception e) {
            Log.e(TAG, String.format("getSharedPreferences: name=>[%s]", name), e);
            return null;
        }
    }

    public boolean setBoolean(String key, boolean value) {
        try {
            SharedPreferences.Editor editor = this.preferences.edit();
            editor.putBoolean(key, value);
            // apply() updates the in-memory map at once and writes to disk asynchronously, so a
            // following get sees the value even though true does not prove the disk write
            // finished.
            editor.apply();
            return true;
        } catch (Exception e) {
            Log.e(TAG, String.format("setBool: key=>[%s], value=>[%s]", key, value), e);
            return false;
        }
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        try {
            // A value stored under this key with a different type throws ClassCastException, which
            // is caught and turned into the default.
            return this.preferences.getBoolean(key, defaultValue);
        } catch (Exception e) {
            Log.e(TAG, String.format("getBool: key=>[%s], default=>[%s]",
                    key, defaultValue), e);
            return defaultValue;
        }
    }

    /**
     * Same queued-write behaviour as setBoolean; LaunchStats stores its counter through here.
     */
    public boolean setInt(String key, int value) {
        try {
            SharedPreferences.Editor editor = this.preferences.edit();
            editor.putInt(key, value);
            editor.apply();
            return true;
        } catch (Exception e) {
            Log.e(TAG, String.format("setInt: key=>[%s], value=>[%s]", key, value), e);
            return false;
        }
    }

    public int getInt(String key, int defaultValue) {
        try {
            return this.preferences.getInt(key, defaultValue);
        } catch (Exception e) {
            Log.e(TAG, String.format("getInt: key=>[%s], default=>[%s]",
                    key, defaultValue), e);
            return defaultValue;
        }
    }

    public boolean setLong(String key, long value) {
        try {
            SharedPreferences.Editor editor = this.preferences.edit();
            editor.putLong(key, value);
            editor.apply();
            return true;
        } catch (Exception e) {
            Log.e(TAG, String.format("setLong: key=>[%s], value=>[%s]", key, value), e);
            return false;
        }
    }

    /**
     * Mirrors getInt for 64-bit values; an int stored under the key is a type mismatch and returns
     * the default.
     */
    public long getLong(String key, long defaultValue) {
        try {
            return this.preferences.getLong(key, defaultValue);
        } catch (Exception e) {
            Log.e(TAG, String.format("getLong: key=>[%s], default=>[%s]",
                    key, defaultValue), e);
            return defaultValue;
        }
    }

    public boolean setString(String key, String value) {
        try {
            SharedPreferences.Editor editor = this.preferences.edit();
            editor.putString(key, value);
            editor.apply();
            return true;
        } catch (Exception e) {
            Log.e(TAG, String.format("setString: key=>[%s], value=>[%s]", key, value), e);
            return false;
        }
    }

    /**
     * A null default is passed straight through, so callers that call isEmpty on the result supply
     * a non-null default, as UserUtils does.
     */
    public String getString(String key, String defaultValue) {
        try {
            return this.preferences.getString(key, defaultValue);
        } catch (Exception e) {
            Log.e(TAG, String.format("getString: key=>[%s], default=>[%s]",
                    key, defaultValue), e);
            return defaultValue;
        }
    }
}

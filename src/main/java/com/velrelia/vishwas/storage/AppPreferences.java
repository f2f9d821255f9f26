package com.velrelia.vishwas.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App state, such as whether a member is signed in.
 */
public class AppPreferences {

    private static final String PREFERENCES_NAME = "app_preferences";
    private static final String KEY_LOGGED_IN = "LoggedIn";

    private static AppPreferences sInstance;
    private final Context mContext;
    private final SharedPreferences mPreferences;

    private AppPreferences(Context context) {
        mContext = context.getApplicationContext();
        mPreferences = mContext
                .getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized AppPreferences getInstance(Context context) {
        // One instance per application, so a new application never reads an old one's store.
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new AppPreferences(context);
        }
        return sInstance;
    }

    public void setLoggedIn(boolean loggedIn) {
        mPreferences.edit().putBoolean(KEY_LOGGED_IN, loggedIn).apply();
    }

    public void clear() {
        mPreferences.edit().clear().apply();
    }
}

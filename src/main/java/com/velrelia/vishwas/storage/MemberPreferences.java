package com.velrelia.vishwas.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Member data kept apart from UserPreferences; logout clears it with the other two stores.
 */
public class MemberPreferences {

    private static final String PREFERENCES_NAME = "member_preferences";

    private static MemberPreferences sInstance;
    private final Context mContext;
    private final SharedPreferences mPreferences;

    private MemberPreferences(Context context) {
        mContext = context.getApplicationContext();
        mPreferences = mContext
                .getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized MemberPreferences getInstance(Context context) {
        // One instance per application, so a new application never reads an old one's store.
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new MemberPreferences(context);
        }
        return sInstance;
    }

    public void clear() {
        mPreferences.edit().clear().apply();
    }
}

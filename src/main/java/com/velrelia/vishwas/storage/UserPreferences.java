/*
 * Keeps the signed-in member's profile and balances as strings in a private SharedPreferences
 * file, reached through one shared instance per application context. Each setter writes one key
 * through set and each getter reads one key through get. clear wipes every key in this file, after
 * which getUserId gives the empty string.
 */
package com.velrelia.vishwas.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in member, kept in SharedPreferences. Every getter gives "" when nothing is stored,
 * so an empty user id means nobody is signed in.
 */
public class UserPreferences {

    //------------------------------------- Constants --------------------------------------------
    private static final String PREFERENCES_NAME = "user_preferences";
    /**
     * These are the key names in the preferences file. Renaming one leaves any value stored under
     * the old name unread.
     */
    private static final String KEY_USER_ID = "UserId";
    private static final String KEY_MOBILE = "Mobile";
    private static final String KEY_PROFILE_IMG_URL = "ProfileImgUrl";
    private static final String KEY_MEMBER_TYPE = "MemberType";
    private static final String KEY_MEMBER_NAME = "MemberName";
    private static final String KEY_GUID = "Guid";
    private static final String KEY_TIER_NAME = "TierName";
    private static final String KEY_BALANCE = "Balance";
    private static final String KEY_BALANCE_LABEL = "BalanceLabel";
    private static final String KEY_P_BALANCE = "PBalance";
    private static final String KEY_P_BALANCE_LABEL = "PBalanceLabel";
    private static final String KEY_PREMIUM_BAGS = "PremiumBags";
    private static final String KEY_RAGULAR_BAGS = "RagularBags";
    private static final String KEY_TOTAL_TICKET = "TotalTicket";

    /**
     * The shared instance; getInstance replaces it when called with a different application
     * context.
     */
    private static UserPreferences sInstance;
    private final Context mContext;
    private final SharedPreferences mPreferences;

    private UserPreferences(Context context) {
        // The application context is kept instead of the caller's, so holding the instance never
        // holds an activity, and getInstance can compare contexts with it.
        mContext = context.getApplicationContext();
        mPreferences = mContext
                .getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized UserPreferences getInstance(Context context) {
        // One instance per application, so a new application never reads an old one's store.
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new UserPreferences(context);
        }
        return sInstance;
    }

    public void clear() {
        // This removes every key in this file only. The app and member stores are cleared through
        // their own clear methods.
        mPreferences.edit().clear().apply();
    }

    //------------------------------------- Members ----------------------------------------------
    public String getUserId() {
        return get(KEY_USER_ID);
    }

    /**
     * Values are stored exactly as passed; nothing trims or checks them.
     */
    public void setUserId(String userId) {
        set(KEY_USER_ID, userId);
    }

    public String getMobile() {
        return get(KEY_MOBILE);
    }

    public void setMobile(String mobile) {
        set(KEY_MOBILE, mobile);
    }

    public String getProfileImgUrl() {
        return get(KEY_PROFILE_IMG_URL);
    }

    public void setProfileImgUrl(String profileImgUrl) {
        set(KEY_PROFILE_IMG_URL, profileImgUrl);
    }

    public void setMemberType(String memberType) {
        set(KEY_MEMBER_TYPE, memberType);
    }

    public String getMemberName() {
        return get(KEY_MEMBER_NAME);
    }

    public void setMemberName(String memberName) {
        set(KEY_MEMBER_NAME, memberName);
    }

    public String getGuid() {
        return get(KEY_GUID);
    }

    public void setGuid(String guid) {
        set(KEY_GUID, guid);
    }

    public String getTierName() {
        return get(KEY_TIER_NAME);
    }

    public void setTierName(String tierName) {
        set(KEY_TIER_NAME, tierName);
    }

    /**
     * Balances and counts are kept as text as given, so callers must parse them if they need
     * numbers.
     */
    public String getBalance() {
        return get(KEY_BALANCE);
    }

    public void setBalance(String balance) {
        set(KEY_BALANCE, balance);
    }

    public String getBalanceLabel() {
        return get(KEY_BALANCE_LABEL);
    }

    public void setBalanceLabel(String balanceLabel) {
        set(KEY_BALANCE_LABEL, balanceLabel);
    }

    public String getPBalance() {
        return get(KEY_P_BALANCE);
    }

    public void setPBalance(String pBalance) {
        set(KEY_P_BALANCE, pBalance);
    }

    public String getPBalanceLabel() {
        return get(KEY_P_BALANCE_LABEL);
    }

    public void setPBalanceLabel(String pBalanceLabel) {
        set(KEY_P_BALANCE_LABEL, pBalanceLabel);
    }

    public String getPremiumBags() {
        return get(KEY_PREMIUM_BAGS);
    }

    public void setPremiumBags(String premiumBags) {
        set(KEY_PREMIUM_BAGS, premiumBags);
    }

    public String getRagularBags() {
        return get(KEY_RAGULAR_BAGS);
    }

    public void setRagularBags(String ragularBags) {
        set(KEY_RAGULAR_BAGS, ragularBags);
    }

    public String getTotalTicket() {
        return get(KEY_TOTAL_TICKET);
    }

    public void setTotalTicket(String totalTicket) {
        set(KEY_TOTAL_TICKET, totalTicket);
    }

    //----------------------------------- Private methods ----------------------------------------
    private String get(String key) {
        // Reads with getString, so a key holding a non-string value throws ClassCastException
        // instead of giving the default.
        return mPreferences.getString(key, "");
    }

    private void set(String key, String value) {
        // apply changes the in-memory values at once and writes to disk in the background, so a
        // get right after set sees the new value. A null value removes the key, so the next get
        // gives "".
        mPreferences.edit().putString(key, value).apply();
    }
}

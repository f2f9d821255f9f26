/*
 * Defines fourteen distinct int codes for navigation entries. The top-level items run from 0 to 11
 * without gaps, and the two sub-entries use 51 and 52.
 */
package com.velrelia.vishwas.bean;

public class ScreenConstants {


    public static final int MENU_HOME = 0;
    public static final int MENU_PROFILE = 1;
    public static final int MENU_ACCOUNT_STATEMENT = 2;
    public static final int MENU_ORDER_HISTORY = 3;
    public static final int MENU_REDEMPTIONS = 4;
    public static final int MENU_REFERENCE = 5;
    /**
     * The sub-entry values equal MENU_REFERENCE times ten plus one and two (5 × 10 + 1 = 51),
     * which keeps them outside 0–11 so no top-level code collides with them.
     */
    public static final int SUB_MENU_REFER_A_FRIEND = 51;
    public static final int SUB_MENU_REFER_A_SITE = 52;
    public static final int MENU_ABOUT_US = 6;
    public static final int MENU_FAQS = 7;
    public static final int MENU_CONTACT_US = 8;
    public static final int MENU_TERMS_AND_CONDITIONS = 9;
    public static final int MENU_CHANGE_PASSWORD = 10;
    public static final int MENU_LOGOUT = 11;
}

/*
 * Holds the addresses the app calls, each built by appending a fixed name to one of two private
 * base prefixes: one for the JSON service operations and one for web pages. All members are static
 * constants and the class holds no state. Because each value is a constant expression, the
 * compiler inlines it into the classes that read it, so changing a base prefix means recompiling
 * those readers.
 */
package com.velrelia.vishwas.web;

public class Url {

    /**
     * Ends with a slash, so each operation name appended below forms its own path segment without
     * an extra separator.
     */
    private static final String BASE_URL = "https://app-server.example/api/Service.svc/";
    /**
     * Prefix for the page addresses and for REDEEM_POINTS.
     */
    private static final String BASE_URL_WEB = "https://app-server.example/MobileApp/";

    public static final String LOGIN = BASE_URL + "Login";
    public static final String GET_STATES = BASE_URL + "GetStateMaster";
    public static final String GET_DISTRICTS = BASE_URL + "GetDistrictMaster";
    public static final String GET_PRODUCTS = BASE_URL + "GetProductMaster";
    public static final String TERMS_AND_CONDITIONS = BASE_URL_WEB + "TermandConditionVishwas.htm";
    public static final String CONTACT_US = BASE_URL_WEB + "ContactUsVishwas.htm";
    public static final String ABOUT_US = BASE_URL_WEB + "AboutUsVishwas.htm";
    public static final String FAQS= BASE_URL_WEB + "FaqsVishwas.htm";
    public static final String ADD_TRANSACTION= BASE_URL + "AddTransaction";
    public static final String CHANGE_PASSWORD= BASE_URL + "ChangePassword";
    public static final String FORGOT_PASSWORD= BASE_URL + "ForgotPassword";
    public static final String GET_ACCOUNT_STATEMENT= BASE_URL + "AccountStatement";
    public static final String VIEW_INFLUENCER_PROFILE= BASE_URL + "ViewInfluencerProfile";
    public static final String UPDATE_INFLUENCER_PROFILE= BASE_URL + "UpdateInfluencerProfile";
    public static final String GET_SITE_TYPES= BASE_URL + "GetSiteType";
    public static final String REFER_A_FRIEND= BASE_URL + "ReferAFriend";
    public static final String REFER_A_SITE= BASE_URL + "ReferASite";
    public static final String GET_ORDER_HISTORY= BASE_URL + "OrderHistory";
    public static final String GET_NOTIFICATIONS= BASE_URL + "GetNotification";
    public static final String UPDATE_NOTIFICATION_INTEREST= BASE_URL + "UpdateNotificationResponse";
    public static final String Get_TicketSummary= BASE_URL + "GetTicketSummaryAPI";
    public static final String Get_TicketDetailsAPI= BASE_URL + "GetTicketDetailsAPI";
    /**
     * Ends with a question mark, so any text appended to it becomes the query string.
     */
    public static final String REDEEM_POINTS= BASE_URL_WEB + "default.aspx?";
    public static final String GetQuestion_And_AnswerAPI= BASE_URL + "GetQuestionAndAnswerAPI";
    public static final String Save_Quiz_API= BASE_URL + "SaveQuizAPI";
    public static final String Profile_Video_Upload= BASE_URL + "ProfileVideoUpload";
}

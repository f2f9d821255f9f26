package com.velrelia.vishwas.activity;

import android.net.Uri;

import com.velrelia.vishwas.utility.WebActivity;
import com.velrelia.vishwas.web.Url;

/**
 * The redemption page of the member whose GUID and mobile number come in the intent.
 */
public class RedeemPointsActivity extends WebActivity {

    public static final String KEY_GUID = "KEY_GUID";
    public static final String KEY_MOBILE_NUMBER = "KEY_MOBILE_NUMBER";

    @Override
    protected String getUrl() {
        // Url.REDEEM_POINTS already ends in "?".
        return Url.REDEEM_POINTS
                + "Guid=" + Uri.encode(getIntent().getStringExtra(KEY_GUID))
                + "&MobileNo=" + Uri.encode(getIntent().getStringExtra(KEY_MOBILE_NUMBER));
    }
}

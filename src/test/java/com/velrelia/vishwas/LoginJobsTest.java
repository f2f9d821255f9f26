package com.velrelia.vishwas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.velrelia.vishwas.activity.HomeActivity;
import com.velrelia.vishwas.activity.LoginActivity;
import com.velrelia.vishwas.storage.UserPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Jobs 1 and 2: opening the app and signing in. */
public class LoginJobsTest extends AppTestBase {

    @Test
    public void launcherOpensTheLoginForm() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.velrelia.vishwas");
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        Activity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        for (int id : new int[]{R.id.username, R.id.password, R.id.login, R.id.forgot_password}) {
            assertEquals(View.VISIBLE, login.findViewById(id).getVisibility());
        }
    }

    @Test
    public void signInStoresTheMemberAndOpensHomeAfterTheTerms() {
        HomeActivity home = signIn("9876543210", PASSWORD);
        UserPreferences preferences = UserPreferences.getInstance(home);
        assertEquals(USER, preferences.getUserId());
        assertEquals("Gold", preferences.getTierName());
        assertEquals("Tier Level : Gold", text(home, R.id.home_tier_level));
        assertEquals("Points : 1200", text(home, R.id.home_points));
    }
}

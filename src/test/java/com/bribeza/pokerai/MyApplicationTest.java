/*
 * Checks that the application object registers itself as MyApplication.instance, and that initSdk
 * initialises the ad SDK only once however often it is called. The privacy config handed to the
 * SDK is taken after the calls, and its OAID answer must follow the stored terms agreement without
 * another init.
 */
package com.bribeza.pokerai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import io.dcloud.ads.core.DCloudAdManager;
import io.dcloud.openapi.core.DCloudAOLManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void initSdkInitialisesTheAdSdkOnceWithPrivacyAnswersFollowingConsent() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertSame(app, MyApplication.instance);
        int before = DCloudAOLManager.initCount;

        app.initSdk();
        app.initSdk();

        assertEquals(before + 1, DCloudAOLManager.initCount);
        assertEquals("YOUR_AD_ID", DCloudAOLManager.config.adId);
        DCloudAdManager.PrivacyConfig privacy = DCloudAOLManager.privacyConfig;
        assertFalse(privacy.isCanGetOAID());
        // Writing the agreement after init flips the answer, so the config reads the preference
        // each time it is asked.
        app.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).edit().putBoolean("agreed_to_terms", true).commit();
        assertTrue(privacy.isCanGetOAID());
        assertTrue(privacy.isCanUsePhoneState());
        assertFalse(privacy.isCanUseLocation());
    }
}

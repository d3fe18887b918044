/*
 * Drives AGConsent under Robolectric, with its native callbacks swapped for
 * NativeCallbacks.Consent so each one lands as a line in NativeCallbacks.calls. Each test empties
 * that shared list and creates a GameActivity first. It then checks the consent status,
 * canRequestAds and isPrivacyOptionsRequired after each call, along with the exact callbacks
 * recorded, across updates, debug geography, the consent form, the privacy options form and reset.
 */
package com.syvodor.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.epicgames.unreal.GameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = NativeCallbacks.Consent.class)
public class AGConsentTest {
    /**
     * Status numbers these tests expect getConsentStatus to return.
     */
    private static final int UNKNOWN = 0;
    private static final int NOT_REQUIRED = 1;
    private static final int REQUIRED = 2;
    private static final int OBTAINED = 3;

    @Before
    public void setUp() {
        // The list is static and outlives each test, so it is emptied here.
        NativeCallbacks.calls.clear();
        // Creating the activity runs onCreate, which keeps the instance that GameActivity.Get()
        // returns.
        Robolectric.buildActivity(GameActivity.class).setup();
    }

    private static void assertState(int status, boolean canRequestAds, boolean privacyOptionsRequired) {
        assertEquals(status, AGConsent.getConsentStatus());
        assertEquals(canRequestAds, AGConsent.canRequestAds());
        assertEquals(privacyOptionsRequired, AGConsent.isPrivacyOptionsRequired());
    }

    @Test
    public void updateFollowsUnderAgeTag() {
        assertState(UNKNOWN, false, false);
        // An under-age value of false gives REQUIRED with ads blocked, and true gives
        // NOT_REQUIRED; each update records one onConsentInfoUpdate.
        AGConsent.requestConsentInfoUpdate(false);
        assertState(REQUIRED, false, true);
        AGConsent.requestConsentInfoUpdate(true);
        assertState(NOT_REQUIRED, true, false);
        assertEquals(List.of("onConsentInfoUpdate()", "onConsentInfoUpdate()"), NativeCallbacks.calls);
    }

    @Test
    public void debugUpdateFollowsGeography() {
        AGConsent.requestConsentInfoUpdateDebug(new String[]{"TEST-DEVICE"}, false);
        assertState(NOT_REQUIRED, true, false);
        AGConsent.requestConsentInfoUpdateDebug(new String[0], true);
        assertState(REQUIRED, false, true);
        // A geography of 7 is rejected with error 1 and leaves the REQUIRED state from the
        // previous call in place.
        AGConsent.requestConsentInfoUpdateDebug(new String[0], 7);
        assertState(REQUIRED, false, true);
        assertEquals(List.of("onConsentInfoUpdate()", "onConsentInfoUpdate()",
                "onConsentInfoUpdateError(1, Invalid debug geography: 7)"), NativeCallbacks.calls);
        // Null device ids throw before any callback, so the count stays at three.
        assertThrows(NullPointerException.class, () -> AGConsent.requestConsentInfoUpdateDebug(null, true));
        assertEquals(3, NativeCallbacks.calls.size());
    }

    @Test
    public void consentFormObtainsConsentWhereRequired() {
        // Before any update the form fails with code 3 instead of showing.
        AGConsent.loadAndShowConsentFormIfRequired();
        assertEquals(List.of("onFormError(3, Consent information has not been updated.)"), NativeCallbacks.calls);

        AGConsent.requestConsentInfoUpdate(true);
        AGConsent.loadAndShowConsentFormIfRequired();
        assertState(NOT_REQUIRED, true, false);
        assertEquals("", AGConsent.getPurposeConsents());

        AGConsent.requestConsentInfoUpdate(false);
        AGConsent.loadAndShowConsentFormIfRequired();
        // Once the form is shown where consent is required, purpose consents read as eleven 1
        // characters and the status is OBTAINED.
        assertEquals("11111111111", AGConsent.getPurposeConsents());
        assertState(OBTAINED, true, true);
        // A later update keeps OBTAINED rather than falling back to REQUIRED.
        AGConsent.requestConsentInfoUpdate(false);
        assertState(OBTAINED, true, true);
        assertEquals("onFormDismissed()", NativeCallbacks.calls.get(4));
    }

    @Test
    public void privacyOptionsFormOnlyWhereRequired() {
        AGConsent.showPrivacyOptionsForm();
        AGConsent.requestConsentInfoUpdateDebug(new String[0], true);
        AGConsent.showPrivacyOptionsForm();
        assertEquals(List.of("onPrivacyOptionsFormError(3, Privacy options form is not required.)",
                "onConsentInfoUpdate()", "onPrivacyOptionsFormDismissed()"), NativeCallbacks.calls);
    }

    @Test
    public void resetForgetsConsent() {
        AGConsent.requestConsentInfoUpdate(false);
        AGConsent.loadAndShowConsentFormIfRequired();
        AGConsent.resetConsentInfo();
        assertState(UNKNOWN, false, false);
        assertEquals("", AGConsent.getPurposeConsents());
    }
}

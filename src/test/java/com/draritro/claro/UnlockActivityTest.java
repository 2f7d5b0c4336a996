/*
 * Checks unlockActivity's buttons against IabHelper's test hook. With nothing purchasable, both
 * purchase clicks leave the app locked and show no toast. After setPurchasableForTest names
 * ITEM_SKU, only the unlock purchase succeeds. tearDown clears the hook so other tests start with
 * nothing purchasable.
 */
package com.draritro.claro;

import com.draritro.claro.inappbilling.util.IabHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UnlockActivityTest {
    @After
    public void tearDown() {
        // Resets the static hook so its value does not leak into later tests.
        IabHelper.setPurchasableForTest(null);
    }

    @Test
    public void purchasesFailAndLeaveTheAppLockedUnlessOneSucceeds() {
        unlockActivity activity = Robolectric.buildActivity(unlockActivity.class).setup().get();
        activity.findViewById(R.id.viewUnlock).performClick();
        activity.findViewById(R.id.viewTipUs).performClick();
        assertFalse(MyApplication.isUnlocked());
        // A failed purchase shows no toast at all.
        assertNull(ShadowToast.getTextOfLatestToast());

        IabHelper.setPurchasableForTest(unlockActivity.ITEM_SKU);
        // Only ITEM_SKU is purchasable, so the tip purchase still fails.
        activity.findViewById(R.id.viewTipUs).performClick();
        assertFalse(MyApplication.isUnlocked());
        activity.findViewById(R.id.viewUnlock).performClick();
        assertTrue(MyApplication.isUnlocked());
        assertEquals(activity.getString(R.string.txt_ThanksForBuy), ShadowToast.getTextOfLatestToast());
        // The unlock purchase leaves the tip flag unset.
        assertFalse(MyApplication.mysettings.getBoolean(unlockActivity.KEY_IS_TIP_GIVEN, false));

        // A later start finds the item owned; clicking unlock again just closes.
        unlockActivity again = Robolectric.buildActivity(unlockActivity.class).setup().get();
        // A fresh activity finds the item already owned, so the app stays unlocked.
        assertTrue(MyApplication.isUnlocked());
        again.findViewById(R.id.viewUnlock).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void cancelClosesAndBuyPaidAppOpensTheStore() {
        unlockActivity activity = Robolectric.buildActivity(unlockActivity.class).setup().get();
        activity.findViewById(R.id.viewBuyPaidApp).performClick();
        // The paid-app button opens a store URI with the package name fixed in the string.
        assertEquals("market://details?id=com.draritro.autochangewallpaper",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.viewUnlockCancel).performClick();
        assertTrue(activity.isFinishing());
    }
}

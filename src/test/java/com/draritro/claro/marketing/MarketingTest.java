/*
 * Tests the marketing screens under Robolectric: the promoted-app list read by MarketingHelper,
 * the rating and feedback popups, AppRater's launch-counted prompt, the big and list ad screens,
 * the invite and about screens, and the every-fifth-call community invite. Most tests build a
 * screen with setupActivity, click a view, and read the Intent it started through the activity's
 * shadow. State carried between calls lives in MyApplication.mysettings and
 * MyApplication.marketingHelper, which some tests overwrite.
 */
package com.draritro.claro.marketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.AlertDialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.draritro.claro.MyApplication;
import com.draritro.claro.R;
import com.draritro.claro.Utilities;
import com.draritro.claro.helper.AppRater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MarketingTest {

    @Test
    public void promotedAppsAreReadFromTheAssetWithoutThisApp() {
        // The asset list is expected to hold three apps, with order 1 first, and never this app's
        // own package.
        ArrayList<AppMaster> apps = MarketingHelper.getAppList();
        assertEquals(3, apps.size());
        AppMaster first = apps.get(0);
        assertEquals("com.draritro.bestlivewallpapers", first.getKEY_APP_DOMAIN());
        assertEquals("Best Live Wallpapers", first.getKEY_NAME());
        assertEquals(1, first.getKEY_APP_ORDER());
        assertTrue(first.getKEY_HEADER_URL_1().length() > 0);
        for (AppMaster app : apps) {
            assertFalse(app.getKEY_APP_DOMAIN().equals("com.draritro.claro"));
        }
    }

    /**
     * Shared by both rating cases. It feeds a rating to the popup's bar listener as a user change
     * (fromUser true), checks that the popup closes and records the rate click, and returns the
     * Intent it started, or null if it started none.
     */
    private Intent rate(float rating) {
        RatingPopupActivity popup = Robolectric.setupActivity(RatingPopupActivity.class);
        RatingBar bar = (RatingBar) popup.findViewById(R.id.ratingbar);
        bar.getOnRatingBarChangeListener().onRatingChanged(bar, rating, true);
        assertTrue(popup.isFinishing());
        assertTrue(MyApplication.mysettings.getBoolean("isRateclicked", false));
        return shadowOf(popup).getNextStartedActivity();
    }

    @Test
    public void ratingAboveTwoOpensTheStoreElseFeedback() {
        // A rating of 3 must open this package's store page and 2 must open the feedback popup, so
        // the split is a rating above 2.
        Intent high = rate(3);
        assertEquals(Intent.ACTION_VIEW, high.getAction());
        assertEquals("market://details?id=com.draritro.claro", high.getDataString());

        Intent low = rate(2);
        assertEquals(FeedbackPopupActivity.class.getName(), low.getComponent().getClassName());
    }

    @Test
    public void appRaterPromptsOnTheEighthLaunchAndRemindMeStartsOver() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Launches 1 to 7 must not prompt; the eighth call shows the dialog.
        for (int launch = 1; launch < 8; launch++) {
            AppRater.app_launched(activity);
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        AppRater.app_launched(activity);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());

        // The negative button must reset launch_count to 0 and set isSecondTime.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Runs anything the click posted to the main thread before the preferences are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, MyApplication.mysettings.getLong("launch_count", -1));
        assertTrue(MyApplication.mysettings.getBoolean("isSecondTime", false));
        // Clears the recorded dialog so the null check below sees only dialogs from the next eight
        // launches.
        ShadowAlertDialog.reset();
        for (int launch = 0; launch < 8; launch++) {
            AppRater.app_launched(activity);
        }
        // The second prompt waits until eight days after the first launch.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void adScreensShowThePromotedApps() {
        BigAdsNextActivity big = Robolectric.setupActivity(BigAdsNextActivity.class);
        // The big ad shows one listed app, and which one is not fixed, so the title is only
        // checked to match some listed name.
        String title = ((TextView) big.findViewById(R.id.txtAppTitle)).getText().toString();
        boolean known = false;
        for (AppMaster app : MarketingHelper.getAppList()) {
            known |= app.getKEY_NAME().equals(title);
        }
        assertTrue(known);
        big.findViewById(R.id.viewPlaystore).performClick();
        // Only the package prefix is checked, since the app shown varies.
        assertTrue(shadowOf(big).getNextStartedActivity().getDataString().startsWith("market://details?id=com.draritro."));

        ListAdsActivity list = Robolectric.setupActivity(ListAdsActivity.class);
        RecyclerView recycler = (RecyclerView) list.findViewById(R.id.viewAppList);
        // Measuring and laying out at 480 by 2000 makes the RecyclerView create row views, which
        // getChildAt needs.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 480, 2000);
        assertEquals(3, recycler.getAdapter().getItemCount());
        // The install button in row 1 must open the store page of the second listed app.
        recycler.getChildAt(1).findViewById(R.id.imgItemInstall).performClick();
        assertEquals("market://details?id=com.draritro.roundcornerlite", shadowOf(list).getNextStartedActivity().getDataString());

        // with no app to show, the big ad opens empty and its store tap opens nothing
        MyApplication.marketingHelper.setAppList(new ArrayList<AppMaster>());
        // Created after the list was emptied, so this screen starts with no app; the store tap
        // must then start nothing.
        big = Robolectric.setupActivity(BigAdsNextActivity.class);
        big.findViewById(R.id.viewPlaystore).performClick();
        assertNull(shadowOf(big).getNextStartedActivity());
    }

    @Test
    public void inviteSharesTheAppAndAboutShowsTheVersion() {
        InviteFriendsActivity invite = Robolectric.setupActivity(InviteFriendsActivity.class);
        // The tap must start a chooser that wraps an ACTION_SEND whose text ends with this
        // package, and must close the invite screen.
        invite.findViewById(R.id.invite_friends_image).performClick();
        Intent chooser = shadowOf(invite).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("com.draritro.claro"));
        assertTrue(invite.isFinishing());

        aboutAppActivity about = Robolectric.setupActivity(aboutAppActivity.class);
        // The whole label, prefix included, is compared.
        assertEquals("Version: 1.0", ((TextView) about.findViewById(R.id.txtVersion)).getText().toString());
    }

    @Test
    public void communityInviteComesEveryFifthTimeUntilJoinedAndFeedbackThanks() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        MyApplication.mActivity = activity;
        // Calls 1 to 4 must start nothing and call 5 must start the community screen; the
        // assertion compares call == 5 with whether that screen was started.
        for (int call = 1; call <= 5; call++) {
            Utilities.ProcessGoogleCommunityInvite(activity);
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(call == 5, started != null && GoogleCommunityInviteActivity.class.getName().equals(started.getComponent().getClassName()));
        }
        GoogleCommunityInviteActivity community = Robolectric.setupActivity(GoogleCommunityInviteActivity.class);
        community.findViewById(R.id.invite_friends_image).performClick();
        // The join Intent is read from the host activity set as MyApplication.mActivity, not from
        // the community screen.
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        // After joining, five more calls, enough to reach a fifth call again, must start nothing.
        for (int call = 0; call < 5; call++) {
            Utilities.ProcessGoogleCommunityInvite(activity);
        }
        assertNull(shadowOf(activity).getNextStartedActivity());

        FeedbackPopupActivity feedback = Robolectric.setupActivity(FeedbackPopupActivity.class);
        // Closing must show the thanks toast and finish the popup.
        feedback.findViewById(R.id.invite_friends_close).performClick();
        assertEquals(feedback.getString(R.string.txt_Thanks), ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }
}

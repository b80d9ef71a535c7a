/*
 * Checks the screens reached from the HowToPlay and Faq drawers, and the behaviour of
 * InviteFriends, AddMorePoints and EditProfile, with the demo account signed in against the test
 * server. The helpers drawerItem, dialog and afterEarnMoreOk drain the main looper after acting,
 * so each assertion sees the settled result of a click. Screens are built with Robolectric and
 * judged by the intent they start next, the toasts they show and the preferences they write.
 * tearDown restores the default async-task executor so the override set in setUp cannot reach
 * other test classes.
 */
package com.app.meriteam.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.app.meriteam.R;
import com.app.meriteam.TestServer;
import com.app.meriteam.app.MeriTeam;
import com.app.meriteam.extras.Constants;
import com.privinex.sdk.ui.MarketResearchActivity;
import com.privinex.sdk.ui.OffersActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DrawerScreensTest {
    private Context context;

    @Before
    public void setUp() {
        TestServer.start();
        context = RuntimeEnvironment.getApplication();
        // The assertions below expect the demo account's name and its 5000 Pts balance, which this
        // sign-in provides before any screen is built.
        TestServer.signInDemo(context);
        // requests run as they are made; their replies wait for idle()
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        // Undoes the executor override so later tests get normal async tasks again.
        ShadowPausedAsyncTask.reset();
    }

    @Test
    public void howToPlayDrawerItemsStartTheirScreens() {
        // The two arrays are parallel: item i must start screen i, so they have to keep the same
        // length and order.
        int[] items = {R.id.my_league, R.id.add_more, R.id.faq, R.id.invite_friend};
        Class<?>[] screens = {Home.class, AddMorePoints.class, Faq.class, InviteFriends.class};
        for (int i = 0; i < items.length; i++) {
            // A new HowToPlay for each item keeps one item's started intent and drawer state out
            // of the next check.
            HowToPlay howTo = Robolectric.buildActivity(HowToPlay.class).setup().get();
            drawerItem(howTo, items[i]);
            assertEquals(screens[i].getName(), shadowOf(howTo).getNextStartedActivity().getComponent().getClassName());
        }
        HowToPlay howTo = Robolectric.buildActivity(HowToPlay.class).setup().get();
        ((NavigationView) howTo.findViewById(R.id.navigation_view)).getHeaderView(0).findViewById(R.id.edit_profile).performClick();
        assertEquals(EditProfile.class.getName(), shadowOf(howTo).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void faqShowsItsTextAndItsDrawerLeadsToHowToPlay() {
        Faq faq = Robolectric.buildActivity(Faq.class).setup().get();
        // The toolbar shows Constants.faq and the body shows Constants.Faq, two separate
        // constants.
        assertEquals(Constants.faq, ((TextView) faq.findViewById(R.id.toolbarText)).getText().toString());
        assertEquals(Constants.Faq, ((TextView) faq.findViewById(R.id.faq_text)).getText().toString());
        drawerItem(faq, R.id.how_to);
        assertEquals(HowToPlay.class.getName(), shadowOf(faq).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void inviteFriendsSharesTheInviteWithALink() throws Exception {
        // The "data" extra is 2, the same value AddMorePoints puts on its invite intent in the
        // test below.
        InviteFriends invite = Robolectric.buildActivity(InviteFriends.class, new Intent(context, InviteFriends.class).putExtra("data", 2)).setup().get();
        TextView text = invite.findViewById(R.id.invite_text);
        // The invite text arrives with a server reply. This polls up to 800 times 25 ms, about 20
        // seconds, with real sleeps between idles, until the text is non-empty.
        for (int i = 0; i < 800 && text.getText().length() == 0; i++) {
            Thread.sleep(25);
            idle();
        }
        invite.findViewById(R.id.share_invite).performClick();
        Intent chooser = shadowOf(invite).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share goes out wrapped in a chooser, so the shared text sits in the inner intent's
        // EXTRA_TEXT.
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The text must hold both the fixed invite phrase and an http or https link. The message
        // argument prints the text on failure.
        assertTrue(shared, shared.contains("Dare to challenge my team?") && shared.matches(".*https?://\\S+.*"));
    }

    @Test
    public void addMorePointsShowsBalanceAndEachWayToEarn() throws Exception {
        AddMorePoints add = Robolectric.buildActivity(AddMorePoints.class).setup().get();
        // The label comes from Constants.You_have and the balance is the demo account's 5000.
        assertEquals(Constants.You_have, ((TextView) add.findViewById(R.id.join_name)).getText().toString());
        assertEquals("5000 Pts", ((TextView) add.findViewById(R.id.points)).getText().toString());

        add.findViewById(R.id.invite).performClick();
        Intent invite = shadowOf(add).getNextStartedActivity();
        assertEquals(InviteFriends.class.getName(), invite.getComponent().getClassName());
        assertEquals(2, invite.getIntExtra("data", 0));

        add.findViewById(R.id.survey).performClick();
        // Both the survey and the app downloads go through the earn-more dialog first, so the
        // started screen is only visible after its OK.
        assertEquals(MarketResearchActivity.class.getName(), afterEarnMoreOk(add).getComponent().getClassName());

        add.findViewById(R.id.download_apps).performClick();
        Intent offers = afterEarnMoreOk(add);
        // The offers intent is run as a real activity so its own loading can be checked. The poll,
        // again up to about 20 seconds, waits until the message equals the SDK's no-video string.
        OffersActivity wall = Robolectric.buildActivity(OffersActivity.class, offers).setup().get();
        TextView shown = wall.findViewById(com.privinex.sdk.R.id.adscend_activity_offers_text);
        String noVideo = context.getString(com.privinex.sdk.R.string.adscend_offer_no_video);
        for (int i = 0; i < 800 && !noVideo.equals(shown.getText().toString()); i++) {
            Thread.sleep(25);
            idle();
        }
        assertEquals(noVideo, shown.getText().toString());

        add.findViewById(R.id.watch_video).performClick();
        // The click is checked through the onRewardedVideoFailedToLoad callback, logged under the
        // tag mActivity.
        assertTrue(ShadowLog.getLogsForTag("mActivity").stream().anyMatch(l -> l.msg.equals("onRewardedVideoFailedToLoad")));
    }

    @Test
    public void editProfileSavesNameAndFavouritePlayerButRefusesAnEmptyName() {
        EditProfile edit = Robolectric.buildActivity(EditProfile.class).setup().get();
        EditText name = edit.findViewById(R.id.edit_name);
        assertEquals("Demo Player", name.getText().toString());
        // A single space is refused too, so the name check looks past whitespace.
        name.setText(" ");
        edit.findViewById(R.id.save).performClick();
        idle();
        assertEquals("Enter name", ShadowToast.getTextOfLatestToast());

        name.setText("Demo Captain");
        ((EditText) edit.findViewById(R.id.edit_favorite_player)).setText("Karan Malhotra");
        edit.findViewById(R.id.save).performClick();
        idle();
        assertEquals("Profile updated", ShadowToast.getTextOfLatestToast());
        // Saving writes both values into the preferences under name and favorite_player.
        assertEquals("Demo Captain", MeriTeam.readFromPreferences(context, "name", ""));
        assertEquals("Karan Malhotra", MeriTeam.readFromPreferences(context, "favorite_player", ""));
    }

    @Test
    public void loveTheAppYesPostsReviewAndOpensTheLinkFromTheReply() {
        HowToPlay howTo = Robolectric.buildActivity(HowToPlay.class).setup().get();
        drawerItem(howTo, R.id.love_app);
        // Yes on the first dialog opens the thank-you dialog. Rate there starts a view intent on
        // Constants.APP_URl and shows the thank-you toast.
        dialog(howTo, Constants.Love).findViewById(R.id.yes).performClick();
        idle();
        dialog(howTo, Constants.ThankYouFeedDialog).findViewById(R.id.rate).performClick();
        idle();
        Intent store = shadowOf(howTo).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Constants.APP_URl, store.getDataString());
        assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutYesClearsTheAccountAndRestartsOnHome() {
        HowToPlay howTo = Robolectric.buildActivity(HowToPlay.class).setup().get();
        drawerItem(howTo, R.id.logout);
        dialog(howTo, Constants.Logout).findViewById(R.id.yes).performClick();
        // The token is removed as soon as Yes is clicked, before any idle.
        assertEquals("", MeriTeam.readFromPreferences(context, "access_token", ""));
        Intent home = shadowOf(howTo).getNextStartedActivity();
        assertEquals(Home.class.getName(), home.getComponent().getClassName());
        // Home, started afresh without a token, opens sign-up (HomeTest)
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, home.getFlags());
    }

    private static void drawerItem(Activity activity, int id) {
        ((NavigationView) activity.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(id, 0);
        idle();
    }

    /**
     * Finds the dialog fragment by its tag and fails with the tag as the message when it is
     * absent. It returns the fragment's view so buttons can be found in it.
     */
    private static android.view.View dialog(FragmentActivity activity, String tag) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, dialog);
        return dialog.getView();
    }

    /**
     * Drains first so the dialog's fragment transaction has run, then clicks OK. The dialog must
     * be gone before the intent its dismissal started is returned.
     */
    private static Intent afterEarnMoreOk(AddMorePoints add) {
        idle();
        dialog(add, Constants.EarnMoreDialog).findViewById(R.id.ok).performClick();
        idle();
        assertNull(add.getSupportFragmentManager().findFragmentByTag(Constants.EarnMoreDialog));
        return shadowOf(add).getNextStartedActivity();
    }

    /**
     * Runs only the tasks already due. Unlike the other test classes it does not advance the
     * clock, so delayed tasks stay queued.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}

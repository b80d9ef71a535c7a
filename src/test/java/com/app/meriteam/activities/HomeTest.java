/*
 * Exercises Home, the screen the package's launcher intent opens. The tests cover its redirect to
 * sign-up without a token, the Join Leagues list that waits for the phone-state permission, the My
 * Leagues, leaderboard and shop pages of its ViewPager, the path from checkout to the thank-you
 * page, and every side-drawer row. Most tests go through launch, which signs the demo account in
 * only when no token is stored, so a test can save another account's token first. Fragments are
 * reached with page and visible texts are gathered with texts. idle moves the paused main looper
 * 200 ms ahead so that short delayed work posted by the screens runs.
 */
package com.app.meriteam.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.meriteam.R;
import com.app.meriteam.TestServer;
import com.app.meriteam.app.MeriTeam;
import com.app.meriteam.fragments.ActiveLeagueExpandView;
import com.app.meriteam.fragments.AllLeaderBoard;
import com.app.meriteam.fragments.CheckOut;
import com.app.meriteam.fragments.FriendsLeaderBoard;
import com.app.meriteam.fragments.LeaderBoard;
import com.app.meriteam.fragments.MyLeagues;
import com.app.meriteam.fragments.Shop;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private Context context;

    @Before
    public void setUp() {
        TestServer.start();
        context = RuntimeEnvironment.getApplication();
        // requests run as they are made; their replies wait for idle()
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        ShadowPausedAsyncTask.reset();
    }

    @Test
    public void launcherWithoutTokenOpensSignUp() {
        // Asserting the launcher target also guards the manifest's launcher entry.
        Intent launch = launchIntent();
        assertEquals(Home.class.getName(), launch.getComponent().getClassName());
        // Only create() is driven; the redirect to CreateAccount and the finish are already
        // visible after it.
        Home home = Robolectric.buildActivity(Home.class, launch).create().get();
        assertEquals(CreateAccount.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void signedInShowsJoinLeaguesOnceAllowedAndPointsInMenu() {
        TestServer.signInDemo(context);
        // A zero balance is stored first, so the "5000 Pts" read below can only come from the
        // server's reply.
        MeriTeam.saveToPreferences(context, "points_balance", "0"); // the server's balance must replace it
        Home home = Robolectric.buildActivity(Home.class, launchIntent()).setup().get();
        idle();
        // Join Leagues loads nothing before the phone-state permission
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d instanceof AlertDialog) ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        // Robolectric does not answer permission requests itself. The grant is recorded on the
        // application, and the result callback is called by hand with request code 4 and a granted
        // result.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        home.onRequestPermissionsResult(4, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_GRANTED});
        idle();

        ExpandableListView list = home.findViewById(R.id.expant_list);
        ExpandableListAdapter leagues = list.getExpandableListAdapter();
        List<String> names = new ArrayList<>();
        // Child views are built straight from the adapter for every group and child, so leagues in
        // collapsed groups are found too.
        for (int g = 0; g < leagues.getGroupCount(); g++)
            for (int c = 0; c < leagues.getChildrenCount(g); c++)
                names.add(((TextView) leagues.getChildView(g, c, false, null, list).findViewById(R.id.leagueName)).getText().toString());
        assertTrue(names.toString(), names.contains("Hawks vs Tigers Mega League"));
        // The balance is in the action view of the points menu item, which holds its own points
        // TextView.
        assertEquals("5000 Pts", ((TextView) menu(home).findItem(R.id.points).getActionView().findViewById(R.id.points)).getText().toString());
        // Share is hidden on this page; the leaderboard test below expects it visible on page 2.
        assertFalse(menu(home).findItem(R.id.share).isVisible());
    }

    @Test
    public void myLeaguesReloadsAfterATeamScreenAndLeadsToJoinLeagues() {
        Home home = launch(new Intent(context, Home.class).putExtra("flag", 0)); // HowToPlay's My Leagues item
        ViewPager pager = home.findViewById(R.id.pager);
        // With flag 0 in the intent Home opens on page 1, My Leagues.
        assertEquals(1, pager.getCurrentItem());
        MyLeagues leagues = page(home.getSupportFragmentManager(), MyLeagues.class);
        TextView points = leagues.getView().findViewById(R.id.points);
        // Clearing the points first means only a reload can put "5000 Pts" back.
        points.setText("");
        // the active list opens MyTeam for result; its return reloads the list, which resets the points
        page(leagues.getChildFragmentManager(), ActiveLeagueExpandView.class).startActivityForResult(new Intent(context, MyTeam.class), 1);
        // The fragment's request was started through Home, so the result is handed to Home with
        // result code 7 and reaches the fragment from there.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, 7, new Intent());
        idle();
        assertEquals("5000 Pts", points.getText().toString());

        // an account without leagues is sent to Join Leagues
        MeriTeam.saveToPreferences(context, "access_token", "token-sam");
        // launch keeps this token because one is already stored.
        home = launch(new Intent(context, Home.class).putExtra("flag", 0));
        leagues = page(home.getSupportFragmentManager(), MyLeagues.class);
        page(leagues.getChildFragmentManager(), ActiveLeagueExpandView.class).getView().findViewById(R.id.empty).performClick();
        // Tapping the empty view of an account without leagues moves the pager to page 0, Join
        // Leagues.
        assertEquals(0, ((ViewPager) home.findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void leaderboardPageListsGlobalAndFriendsBoards() {
        Home home = launch(launchIntent());
        ((ViewPager) home.findViewById(R.id.pager)).setCurrentItem(2);
        idle();
        assertTrue(menu(home).findItem(R.id.share).isVisible());
        LeaderBoard board = page(home.getSupportFragmentManager(), LeaderBoard.class);
        List<String> all = texts(page(board.getChildFragmentManager(), AllLeaderBoard.class).getView());
        // The global board lists the demo player and another player. Page 1 of the board's inner
        // pager, the friends board, must list a friend but not that other player.
        assertTrue(all.toString(), all.contains("Demo Player") && all.contains("Meera Iyer"));

        ((ViewPager) board.getView().findViewById(R.id.viewPager)).setCurrentItem(1);
        idle();
        List<String> friends = texts(page(board.getChildFragmentManager(), FriendsLeaderBoard.class).getView());
        assertTrue(friends.toString(), friends.contains("Asha Rao") && !friends.contains("Meera Iyer"));

        // share: the screenshot is named after the formatted date, which storage accepts
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // clickMenuItem returns whether the click on the item was handled.
        assertTrue(shadowOf(home).clickMenuItem(R.id.share));
        Intent chooser = shadowOf(home).getNextStartedActivity();
        // The screenshot is found through the EXTRA_STREAM uri of the chooser's inner intent.
        File shot = new File(((Uri) ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        // The name must take the form yyyy-MM-dd_HH-mm-ss.jpg, and the file must not be empty.
        assertTrue(shot.getName(), shot.getName().matches("\\d{4}-\\d\\d-\\d\\d_\\d\\d-\\d\\d-\\d\\d\\.jpg") && shot.length() > 0);
    }

    @Test
    public void prizesRedeemThroughCheckOutToThankYou() {
        Home home = launch(launchIntent());
        FragmentManager fm = home.getSupportFragmentManager();
        ((ViewPager) home.findViewById(R.id.pager)).setCurrentItem(3);
        idle();
        Shop shop = page(fm, Shop.class);
        RecyclerView items = shop.getView().findViewById(R.id.recycler_views);
        assertTrue(texts(items).contains("Mobile Recharge Rs 50"));
        // Taps the first prize through touch events, which opens the checkout fragment tagged
        // CHECKOUT.
        tap(items, items.getChildAt(0));
        idle();

        View checkout = fm.findFragmentByTag("CHECKOUT").getView();
        ((EditText) checkout.findViewById(R.id.mobile)).setText("9800000000");
        ((Spinner) checkout.findViewById(R.id.mobile_network)).setSelection(1);
        ((EditText) checkout.findViewById(R.id.password)).setText("wrong");
        checkout.findViewById(R.id.checkout).performClick();
        idle();
        assertEquals("Password Mismatch", ShadowToast.getTextOfLatestToast());
        assertNull(fm.findFragmentByTag("Thank You"));

        ((EditText) checkout.findViewById(R.id.password)).setText("demo123");
        // Toasts are reset before the second try, so a shown-toast count of 1 means the successful
        // order showed exactly one message.
        ShadowToast.reset();
        checkout.findViewById(R.id.checkout).performClick();
        idle();
        assertEquals(1, ShadowToast.shownToastCount());
        // The total is read from the checkout's view after its fragment has been removed; the view
        // still holds its last text.
        int total = Integer.parseInt(((TextView) checkout.findViewById(R.id.total)).getText().toString());
        assertNull(fm.findFragmentByTag("CHECKOUT"));
        String thanks = ((TextView) fm.findFragmentByTag("Thank You").getView().findViewById(R.id.orderId)).getText().toString();
        // The trailing space in "order #1001 " keeps a longer number such as #10010 from matching.
        assertTrue(thanks, thanks.contains("order #1001 "));

        home.onBackPressed();
        idle();
        assertNull(fm.findFragmentByTag("Thank You"));
        // The shop's balance must drop by the order total: a total of 500 would leave "4500 Pts".
        assertEquals((5000 - total) + " Pts", ((TextView) shop.getView().findViewById(R.id.points)).getText().toString());
    }

    @Test
    public void aCheckOutKeepsThePrizeItWasOpenedFor() {
        Home home = launch(launchIntent());
        // Two prizes go to two CheckOut.newInstance calls, but only the first fragment is added.
        // If instances shared their prize, the second call would overwrite the first's, and the
        // name check would catch it.
        ArrayList<com.app.meriteam.pojo.Shop> recharge = new ArrayList<>(), voucher = new ArrayList<>();
        recharge.add(new com.app.meriteam.pojo.Shop("1", "Mobile Recharge Rs 50", "Phone", "500", "50", ""));
        voucher.add(new com.app.meriteam.pojo.Shop("2", "Book Voucher", "Books", "900", "100", ""));
        CheckOut first = CheckOut.newInstance(recharge);
        CheckOut.newInstance(voucher);
        home.getSupportFragmentManager().beginTransaction().add(R.id.container, first).commitNow();
        assertEquals("Mobile Recharge Rs 50", ((TextView) first.getView().findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void unverifiedAccountAsksForTheVerificationMailAgain() {
        TestServer.signInDemo(context);
        // After sign-in the token is swapped for another account's, for which the shop shows its
        // unverified banner.
        MeriTeam.saveToPreferences(context, "access_token", "token-kiran");
        Home home = launch(launchIntent());
        ((ViewPager) home.findViewById(R.id.pager)).setCurrentItem(3);
        idle();
        View banner = page(home.getSupportFragmentManager(), Shop.class).getView().findViewById(R.id.verifiedLayout);
        assertTrue(banner.isShown());
        banner.performClick();
        idle();
        DialogFragment dialog = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("VerificationDialog");
        // The verification dialog cannot be cancelled by Back or by an outside touch.
        assertFalse(dialog.isCancelable());
        dialog.getDialog().findViewById(R.id.send_again).performClick();
        idle();
        assertEquals("Verification email sent", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void drawerItemsStartTheirScreens() {
        Home home = launch(launchIntent());
        RecyclerView drawer = home.findViewById(R.id.menu_list);
        // One entry per drawer row, in order. A class name marks a row that starts that screen,
        // "mailto:" the row whose intent has only a data string, and null a row that starts
        // nothing. Row 2 switches the pager, and rows 7 and 8 open dialogs, all checked after the
        // loop.
        String[] expected = {EditProfile.class.getName(), HowToPlay.class.getName(), null, InviteFriends.class.getName(),
                AddMorePoints.class.getName(), Faq.class.getName(), "mailto:", null, null};
        for (int i = 0; i < expected.length; i++) {
            // Scrolling first lays the row out; findViewHolderForAdapterPosition returns null for
            // a row that is not laid out.
            drawer.scrollToPosition(i);
            idle();
            View row = drawer.findViewHolderForAdapterPosition(i).itemView;
            (i == 0 ? row.findViewById(R.id.edit_profile) : row).performClick();
            idle();
            Intent started = shadowOf(home).getNextStartedActivity();
            if (expected[i] == null) {
                assertNull(started);
            } else {
                // Rows without a component are matched on their data string, and startsWith lets
                // the mailto row match whatever address follows.
                String target = started.getComponent() != null ? started.getComponent().getClassName() : started.getDataString();
                assertTrue(target, target.startsWith(expected[i]));
                // The invite row must pass data 2, like the AddMorePoints invite button.
                if (i == 3) assertEquals(2, started.getIntExtra("data", 0));
            }
        }
        // Row 2 left the pager on page 1, My Leagues.
        assertEquals(1, ((ViewPager) home.findViewById(R.id.pager)).getCurrentItem());
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("Love theApp?"));
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("Logout"));
    }

    private Intent launchIntent() {
        // The same intent the launcher would use, so Home starts as it does from the home screen.
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    private Home launch(Intent intent) {
        // Signs in only when no token is stored, so a token saved by the test is kept.
        if (MeriTeam.readFromPreferences(context, "access_token", "").isEmpty()) TestServer.signInDemo(context);
        // Granting the phone-state permission up front keeps Home from asking for it; the
        // signed-in test handles the request by hand instead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Home home = Robolectric.buildActivity(Home.class, intent).setup().get();
        idle();
        return home;
    }

    private static void idle() {
        // idleFor moves the paused looper's clock 200 ms ahead and runs every task due within that
        // time, short delays included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private static android.view.Menu menu(Home home) {
        return ((Toolbar) home.findViewById(R.id.toolbar)).getMenu();
    }

    /**
     * Looks only at the fragments held directly by this manager; nested ones need their parent's
     * child manager, which the callers pass.
     */
    private static <T extends Fragment> T page(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /**
     * Collects, depth first, the text of each TextView that is shown, meaning it and all its
     * ancestors are visible.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return texts;
    }

    // a finger tap, which RecyclerItemClickListener reads from the touch events
    private static void tap(RecyclerView list, View row) {
        // The tap lands at the row's centre, and the up event follows 50 ms after the down.
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}

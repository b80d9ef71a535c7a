/*
 * Walks the league screens with the demo account signed in. The tests choose a league on Home,
 * build an eleven-player team slot by slot in CreateTeam through SelectPlayer, and check MyTeam,
 * EditTeam, the challenge form, the countdowns and pull-to-refresh. Screens are chained by next,
 * which takes the last intent an activity started and builds that activity. Results are handed
 * back by hand with receiveResult, because Robolectric does not run started activities on its own.
 * Some tests skip Home by writing the league's preferences through openLeague. Views are matched
 * by text with shows, a recursive search for visible substrings, and idle moves the looper 100 ms
 * ahead.
 */
package com.app.meriteam.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.app.meriteam.R;
import com.app.meriteam.TestServer;
import com.app.meriteam.app.MeriTeam;
import com.app.meriteam.fragments.ActiveLeagueExpandView;
import com.app.meriteam.fragments.HistroyLeagueExpandView;
import com.app.meriteam.fragments.JoinLeagueExpandView;
import com.app.meriteam.fragments.MyLeagueChallenge;
import com.app.meriteam.fragments.MyLeagueLeaderBoard;
import com.app.meriteam.fragments.MyLeagueMatches;
import com.app.meriteam.fragments.MyLeagueTeam;
import com.app.meriteam.fragments.MyLeaguesInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

/**
 * The league screens against the game-server stand-in: join, build the team, my leagues, my team,
 * edit, challenge. Seed: the demo account (5000 Pts) is in league 3 (open) and league 1 (over).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h2400dp")
public class LeagueFlowTest {
    private Application app;

    @Before
    public void setUp() {
        TestServer.start();
        app = RuntimeEnvironment.getApplication();
        TestServer.signInDemo(app);
        // Granted up front so Home loads Join Leagues without a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Requests run as soon as they are made; only their replies wait for idle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        // Restores the default executor, including after the test that swallows requests.
        ShadowPausedAsyncTask.reset();
    }

    @Test
    public void joinLeagueBuildTeamAndLandOnMyTeam() {
        Home home = start(Home.class, new Intent());
        // The league must not be active yet, so finding it there at the end proves that joining
        // added it.
        assertFalse(shows(page(home, ActiveLeagueExpandView.class), "Hawks vs Tigers Mega League"));
        tapLeague(page(home, JoinLeagueExpandView.class), "Hawks vs Tigers Mega League");
        SelectLeague intro = next(home, SelectLeague.class);
        assertTrue(shows(intro.findViewById(R.id.toolbar), "Hawks vs Tigers Mega League"));
        assertTrue(shows(intro.findViewById(R.id.pager), "Pick 11 players from Harbour Hawks and Hill Tigers"));
        // The pager shows the league's 2500 Pts entry cost.
        assertTrue(shows(intro.findViewById(R.id.pager), "2500 Pts"));

        intro.findViewById(R.id.create).performClick();
        // Create finishes the intro and starts CreateTeam.
        assertTrue(intro.isFinishing());
        CreateTeam team = next(intro, CreateTeam.class);
        pick(team, 0, "Nikhil Bose", "Tejas Patil", "Suresh Menon", "Vikram Sethi");
        pick(team, 4, "Dev Rao", "Ishaan Bhalla");
        // found through the search field: the filtered row must tick that player, not the list's first
        SelectPlayer keeper = openSlot(team, 6);
        ((EditText) keeper.findViewById(R.id.search)).setText("sameer");
        idle();
        save(team, keeper, "Sameer Qureshi");
        // The picks fill slots 0, 4, 6 and 7, the row positions openSlot taps, with 4 + 2 + 1 + 4
        // = 11 players, the number the intro asks for.
        pick(team, 7, "Tarun Gill", "Deepak Rana", "Ajay Negi", "Pranav Joshi");

        team.findViewById(R.id.create).performClick();
        idle();
        // Creating the team finishes CreateTeam and starts MyTeam.
        assertTrue(team.isFinishing());
        MyTeam myTeam = next(team, MyTeam.class);
        assertEquals("Hawks vs Tigers Mega League STARTS IN", ((TextView) myTeam.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, myTeam.findViewById(R.id.time).getVisibility());
        // The countdown's days field reads "01" for this league.
        assertEquals("01", ((TextView) myTeam.findViewById(R.id.days)).getText().toString());
        for (String name : new String[]{"Nikhil Bose", "Ishaan Bhalla", "Sameer Qureshi", "Pranav Joshi"})
            assertTrue(name, shows(page(myTeam, MyLeagueTeam.class), name));
        // A player who was never picked must not appear on the team page.
        assertFalse(shows(page(myTeam, MyLeagueTeam.class), "Naveen Reddy"));

        DialogFragment excellent = (DialogFragment) myTeam.getSupportFragmentManager().findFragmentByTag("ExcellentFragment");
        excellent.getDialog().findViewById(R.id.ok).performClick();
        idle();
        // OK on the ExcellentFragment stores excellentdialog as true.
        assertTrue(MeriTeam.readFromPreferences(app, "excellentdialog", false));

        // back on Home, My Leagues reloads and lists the league under ACTIVE
        shadowOf(home).receiveResult(intro.getIntent(), Activity.RESULT_CANCELED, null);
        idle();
        assertTrue(shows(page(home, ActiveLeagueExpandView.class), "Hawks vs Tigers Mega League"));
    }

    @Test
    public void aFifthBatsmanAndAPickOverTheBudgetAreRefused() {
        // openLeague seeds the league with a far-future start, so CreateTeam can be started
        // directly without Home.
        openLeague("2", "Hawks vs Tigers Mega League", "2099-01-01 00:00:00");
        CreateTeam team = start(CreateTeam.class, new Intent());
        SelectPlayer batsmen = openSlot(team, 0);
        tick(batsmen, "Arjun Mehta", "Aman Kapoor", "Rishi Goyal", "Rohan Kulkarni", "Vikram Sethi");
        // The fifth batsman is refused with a toast and left unticked, so four remain and the save
        // succeeds.
        assertEquals("Select max 4 Batsman", ShadowToast.getTextOfLatestToast());
        assertFalse(checkBox(batsmen, "Vikram Sethi").isChecked());
        save(team, batsmen);
        pick(team, 4, "Karan Malhotra", "Vivek Choudhary");
        pick(team, 6, "Naveen Reddy");

        SelectPlayer bowlers = openSlot(team, 7);
        // $2.9M is left for the bowler slot. The first bowler takes it to $1.2M, less than the
        // second one costs, so the second is refused and the remainder stays at $1.2M.
        assertEquals("$2.9M", ((TextView) bowlers.findViewById(R.id.minus_point)).getText().toString());
        tick(bowlers, "Zaheer Ansari", "Imran Sheikh");
        assertEquals("Not enough money", ShadowToast.getTextOfLatestToast());
        assertFalse(checkBox(bowlers, "Imran Sheikh").isChecked());
        assertEquals("$1.2M", ((TextView) bowlers.findViewById(R.id.minus_point)).getText().toString());
    }

    @Test
    public void createTeamsCountdownEndsWithTheScreen() {
        openLeague("2", "Hawks vs Tigers Mega League", "2099-01-01 00:00:00");
        CreateTeam team = start(CreateTeam.class, new Intent());
        // the start time passes while the countdown runs, then Back
        MeriTeam.saveToPreferences(app, "match_on", "2016-01-01 00:00:00");
        team.onBackPressed();
        idle();
        // A zero from getNextScheduledTaskTime means nothing is left on the main looper, so the
        // countdown must not have rescheduled itself after Back.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());

        MeriTeam.saveToPreferences(app, "match_on", "2099-01-01 00:00:00");
        // A second CreateTeam with a future start keeps counting down until it is destroyed; after
        // that the queue must be empty again.
        ActivityController<CreateTeam> again = Robolectric.buildActivity(CreateTeam.class).setup();
        idle();
        again.pause().stop().destroy();
        idle();
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void aLeagueOverTheBalanceShowsInsufficientDialog() {
        Home home = start(Home.class, new Intent());
        tapLeague(page(home, JoinLeagueExpandView.class), "High Rollers Cup");
        idle();
        DialogFragment dialog = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("InsufficientDialog");
        // The dialog states both sides of the refusal: 6000 Pts required against the 5000 held.
        assertTrue(shows(dialog.getView(), "The league requires 6000 Pts but you have 5000 Pts only."));
        dialog.getView().findViewById(R.id.add_points).performClick();
        // The dialog's add-points button starts AddMorePoints.
        assertEquals(AddMorePoints.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myLeaguesListsActiveAndHistory() {
        Home home = start(Home.class, new Intent().putExtra("flag", 0));
        assertTrue(shows(page(home, ActiveLeagueExpandView.class), "Hawks vs Tigers Duel"));
        // A finished league is listed only under history and an open one only under active.
        assertTrue(shows(page(home, HistroyLeagueExpandView.class), "Opening Week Classic"));
        assertFalse(shows(page(home, HistroyLeagueExpandView.class), "Hawks vs Tigers Duel"));
    }

    @Test
    public void myTeamTabsAndShare() {
        // League 1 with a past start, so MyTeam opens on a league that is over.
        openLeague("1", "Opening Week Classic", "2016-04-10 10:30:00");
        MyTeam myTeam = start(MyTeam.class, new Intent());
        ViewPager pages = myTeam.findViewById(R.id.viewPager);
        assertTrue(shows(page(myTeam, MyLeagueTeam.class), "Arjun Mehta"));
        pages.setCurrentItem(1);
        idle();
        assertTrue(shows(page(myTeam, MyLeagueLeaderBoard.class), "Ravi Menon"));
        pages.setCurrentItem(2);
        idle();
        // The tabs run 0 team, 1 leaderboard, 2 challenge, 3 league info.
        assertTrue(shows(page(myTeam, MyLeagueChallenge.class), "Asha Rao"));
        pages.setCurrentItem(3);
        idle();
        assertTrue(shows(page(myTeam, MyLeaguesInfo.class), "first two matches of the season"));

        pages.setCurrentItem(1);
        idle();
        // Permission to write the screenshot is granted before Share is clicked.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertTrue(shadowOf(myTeam).clickMenuItem(R.id.share));
        Intent chooser = shadowOf(myTeam).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri shot = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared uri must point at a non-empty screenshot file.
        assertTrue(new File(shot.getPath()).length() > 0);
    }

    @Test
    public void editTeamChangesABatsmanAndReturns8() {
        MyTeam myTeam = openJoinedLeague();
        myTeam.findViewById(R.id.create).performClick();
        Intent editIntent = shadowOf(myTeam).getNextStartedActivity();
        EditTeam edit = start(EditTeam.class, editIntent);
        SelectPlayer batsmen = openSlot(edit, 0);
        // The first tick removes a batsman already on the team and the second adds another, as the
        // two assertions after the save check.
        tick(batsmen, "Rishi Goyal", "Aman Kapoor");
        save(edit, batsmen);
        assertTrue(shows(edit.findViewById(R.id.recycler_views), "Aman Kapoor"));
        assertFalse(shows(edit.findViewById(R.id.recycler_views), "Rishi Goyal"));

        edit.onBackPressed();
        // Back from EditTeam finishes with result code 8, which is then handed to MyTeam by hand.
        assertEquals(8, shadowOf(edit).getResultCode());
        shadowOf(myTeam).receiveResult(editIntent, 8, null);
        idle();
        // After handling code 8 MyTeam must still show the countdown row of this open league.
        assertEquals(View.VISIBLE, myTeam.findViewById(R.id.time).getVisibility());
    }

    @Test
    public void challengeSomeone() {
        MyTeam myTeam = openJoinedLeague();
        ViewPager pages = myTeam.findViewById(R.id.viewPager);
        pages.setCurrentItem(2);
        idle();
        // The challenge page starts without this friend, so finding the friend afterwards proves
        // the challenge was added.
        assertFalse(shows(page(myTeam, MyLeagueChallenge.class), "Asha Rao"));
        myTeam.findViewById(R.id.create).performClick();
        idle();
        View form = myTeam.getSupportFragmentManager().findFragmentByTag("ChallengeUser").getView();
        ((RecyclerView) form.findViewById(R.id.recycler_views)).getChildAt(0).findViewById(R.id.add).performClick();
        form.findViewById(R.id.challenge).performClick();
        idle();
        assertEquals("Challenge sent", ShadowToast.getTextOfLatestToast());
        // Sending the challenge closes the ChallengeUser dialog.
        assertEquals(null, myTeam.getSupportFragmentManager().findFragmentByTag("ChallengeUser"));
        assertTrue(shows(page(myTeam, MyLeagueChallenge.class), "Asha Rao"));
    }

    @Test
    public void theCountdownStopsWithItsScreen() {
        openLeague("3", "Hawks vs Tigers Duel", "2099-01-01 10:30:00");
        ActivityController<MyTeam> screen = Robolectric.buildActivity(MyTeam.class).setup();
        idle();
        TextView seconds = screen.get().findViewById(R.id.seconds);
        screen.pause().stop().destroy();
        // The text is cleared after destroy; had a tick run during the next two seconds, it would
        // have refilled it.
        seconds.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("", seconds.getText().toString());
    }

    @Test
    public void pullToRefreshOfflineStopsTheSpinner() {
        Home home = start(Home.class, new Intent().putExtra("flag", 0));
        tapLeague(page(home, ActiveLeagueExpandView.class), "Hawks vs Tigers Duel");
        MyTeam myTeam = next(home, MyTeam.class);
        ((ViewPager) myTeam.findViewById(R.id.viewPager)).setCurrentItem(3); // League Info builds Matches
        idle();
        // A null active network makes the connectivity check report no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // In each page, offline, a pull must leave its spinner stopped.
        for (Class<? extends Fragment> cls : Arrays.asList(JoinLeagueExpandView.class, ActiveLeagueExpandView.class))
            assertFalse(cls.getSimpleName(), pullSpins(home, cls));
        for (Class<? extends Fragment> cls : Arrays.asList(MyLeagueTeam.class, MyLeagueLeaderBoard.class, MyLeagueChallenge.class, MyLeagueMatches.class))
            assertFalse(cls.getSimpleName(), pullSpins(myTeam, cls));
    }

    @Test
    public void myLeaguesShowsItsActiveListAgainAfterThePagerRemadeIt() {
        Home home = start(Home.class, new Intent().putExtra("flag", 0));
        ViewPager pages = home.findViewById(R.id.pager);
        // Page 3 is far enough from page 1 for the pager's default offscreen limit of one page to
        // drop the My Leagues page. Coming back rebuilds it, and its list must reappear without a
        // stuck spinner.
        pages.setCurrentItem(3, false);
        idle();
        pages.setCurrentItem(1, false);
        idle();
        assertTrue(shows(page(home, ActiveLeagueExpandView.class), "Hawks vs Tigers Duel"));
        assertFalse(((SwipeRefreshLayout) page(home, ActiveLeagueExpandView.class).findViewById(R.id.activity_main_swipe_refresh_layout)).isRefreshing());
    }

    @Test
    public void leavingWhileHistoryLoadsClosesItsDialog() {
        // An executor that discards each request leaves the history load without a reply.
        ShadowPausedAsyncTask.overrideExecutor(request -> { }); // no reply yet
        ActivityController<Home> home = Robolectric.buildActivity(Home.class, new Intent().putExtra("flag", 0)).setup();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The progress dialog shows while the load is pending.
        assertTrue(dialog instanceof ProgressDialog && dialog.isShowing());
        home.pause().stop().destroy();
        // Destroying the screen must dismiss the dialog.
        assertFalse(dialog.isShowing());
    }

    // ---- steps ----

    /** My Leagues, ACTIVE: the open league 3 the demo account is in; its MyTeam. */
    private MyTeam openJoinedLeague() {
        Home home = start(Home.class, new Intent().putExtra("flag", 0));
        tapLeague(page(home, ActiveLeagueExpandView.class), "Hawks vs Tigers Duel");
        return next(home, MyTeam.class);
    }

    private void openLeague(String id, String name, String matchOn) {
        // Writes the id, name and start time the league screens read, in place of a tap on Home.
        // excellentdialog is set to true, the value the ExcellentFragment OK stores.
        MeriTeam.saveToPreferences(app, "league_id", id);
        MeriTeam.saveToPreferences(app, "league_name", name);
        MeriTeam.saveToPreferences(app, "match_on", matchOn);
        MeriTeam.saveToPreferences(app, "excellentdialog", true);
    }

    private static void pick(FragmentActivity team, int slot, String... names) {
        // Opens the slot, ticks the names and applies, in one step.
        save(team, openSlot(team, slot), names);
    }

    /** Taps a slot of the team screen and opens the SelectPlayer it starts. */
    private static SelectPlayer openSlot(FragmentActivity team, int slot) {
        RecyclerView slots = team.findViewById(R.id.recycler_views);
        // findViewByPosition returns null for a slot that is not laid out; the tall screen set by
        // @Config keeps every slot on screen.
        View row = slots.getLayoutManager().findViewByPosition(slot);
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same time, 5 px inside the row's corner, make a tap for the
        // list's touch listener.
        slots.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, row.getX() + 5, row.getY() + 5, 0));
        slots.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, row.getX() + 5, row.getY() + 5, 0));
        return next(team, SelectPlayer.class);
    }

    /** Ticks the players, APPLY; SelectPlayer closes with 7 and the team screen reloads. */
    private static void save(FragmentActivity team, SelectPlayer players, String... names) {
        tick(players, names);
        players.findViewById(R.id.apply).performClick();
        idle();
        assertTrue(players.isFinishing());
        // SelectPlayer must finish with result code 7 after APPLY.
        assertEquals(7, shadowOf(players).getResultCode());
        // The result is passed to the team screen with SelectPlayer's own intent and its result
        // intent, as a real return would.
        shadowOf(team).receiveResult(players.getIntent(), 7, shadowOf(players).getResultIntent());
        idle();
    }

    private static void tick(SelectPlayer players, String... names) {
        for (String name : names) {
            checkBox(players, name).performClick();
            // Idling after each tick lets a refusal toast and the checkbox state settle before the
            // next tick.
            idle();
        }
    }

    private static CheckBox checkBox(SelectPlayer players, String name) {
        // Only attached rows are searched, so the player must be on screen. Otherwise an
        // AssertionError names the missing player.
        RecyclerView list = players.findViewById(R.id.recycler_views);
        for (int i = 0; i < list.getChildCount(); i++)
            if (shows(list.getChildAt(i), name)) return list.getChildAt(i).findViewById(R.id.add);
        throw new AssertionError(name);
    }

    private static void tapLeague(View page, String name) {
        ExpandableListView list = page.findViewById(R.id.expant_list);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++)
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                // Builds a new child view from the adapter only to read its text, which covers
                // children of collapsed groups.
                View child = adapter.getChildView(g, c, false, null, list);
                if (shows(child, name)) {
                    // Clicks the list at the flat position of that child, converted from its
                    // packed group and child position.
                    list.performItemClick(child, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), c);
                    return;
                }
            }
        // fail carries the league name when no child shows it.
        fail(name);
    }

    // ---- plumbing ----

    /** The view of the (page) fragment of that class, at any depth. */
    private static View page(FragmentActivity activity, Class<? extends Fragment> cls) {
        return find(activity.getSupportFragmentManager(), cls).getView();
    }

    private static Fragment find(FragmentManager manager, Class<? extends Fragment> cls) {
        for (Fragment f : manager.getFragments()) {
            // Searches depth first through child fragment managers. It returns null when no
            // fragment of the class exists, and page() then throws a NullPointerException.
            Fragment found = cls.isInstance(f) ? f : find(f.getChildFragmentManager(), cls);
            if (found != null) return found;
        }
        return null;
    }

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup() followed by an idle, so posted work and inline replies have run before the test
        // looks.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    /** The activity `from` started last, running. */
    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        // The started intent must target the expected class before that activity is built.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return start(cls, intent);
    }

    /** What a pull on the page does: its spinner shows and it is told to refresh. True while it spins on. */
    private static boolean pullSpins(FragmentActivity activity, Class<? extends Fragment> cls) {
        Fragment page = find(activity.getSupportFragmentManager(), cls);
        SwipeRefreshLayout layout = page.getView().findViewById(R.id.activity_main_swipe_refresh_layout);
        // The spinner is set by hand, as a pull would set it, and onRefresh is called directly;
        // the page must implement OnRefreshListener for the cast to work.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) page).onRefresh();
        idle();
        return layout.isRefreshing();
    }

    private static void idle() {
        // Moves the clock 100 ms ahead and runs the tasks due within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static boolean shows(View view, String text) {
        // Visibility is checked at each level on the way down, so text under a GONE or INVISIBLE
        // parent never matches. A match is any TextView whose text contains the string.
        if (view == null || view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }
}

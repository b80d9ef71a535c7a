/*
 * Drives the sign-up screen against the test server that setUp starts. Each test fills the three
 * fields, picks a favourite player from a list the server fills, and submits. Requests here run on
 * real background threads, so the tests poll with waitFor, which sleeps and then drains the paused
 * main looper until a condition holds. Outcomes are read back from the shared preferences through
 * pref and from the intents the activity started. The last test counts the search views attached
 * to the window before and after the screen is destroyed.
 */
package com.app.meriteam.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.meriteam.R;
import com.app.meriteam.TestServer;
import com.app.meriteam.api.WebRequest;
import com.app.meriteam.api.WebServices;
import com.app.meriteam.app.MeriTeam;
import com.app.meriteam.svlibrary.widgets.MaterialSearchView;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class CreateAccountTest {

    private ActivityController<CreateAccount> controller;
    private CreateAccount activity;

    @Before
    public void setUp() {
        TestServer.start();
        // setup() takes the activity through create, start, resume and visible. The idle
        // afterwards runs whatever those callbacks posted, so each test starts from a settled
        // screen.
        controller = Robolectric.buildActivity(CreateAccount.class).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Checks the condition before each sleep and gives up after 400 rounds of 50 ms, about 20
     * seconds. A timeout does not fail here; it shows up only as the next assertion failing.
     */
    private void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 400 && !done.call(); i++) {
            Thread.sleep(50);
            // Replies posted from background threads reach the UI only when the paused main looper
            // is drained.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void fill(String name, String email, String password) {
        ((EditText) activity.findViewById(R.id.name)).setText(name);
        ((EditText) activity.findViewById(R.id.email)).setText(email);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
    }

    /**
     * An absent key reads as "", which lets the taken-email test assert that no token was stored.
     */
    private String pref(String key) {
        return MeriTeam.readFromPreferences(activity, key, "");
    }

    @Test
    public void newUserPicksFavouriteSignsUpAndLandsOnHome() throws Exception {
        fill("New Player", "new@meriteam.test", "secret1");
        activity.findViewById(R.id.favorite_player).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Select Favourite Player", ((TextView) activity.findViewById(R.id.toolbarText)).getText().toString());
        final ListView players = (ListView) activity.findViewById(R.id.players_list);
        // The list is filled from a server reply, so it can still be empty right after the click.
        waitFor(() -> players.getCount() > 0);
        String fav = (String) players.getItemAtPosition(0);
        players.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("CREATE AN ACCOUNT", ((TextView) activity.findViewById(R.id.toolbarText)).getText().toString());
        assertEquals(fav, ((TextView) activity.findViewById(R.id.favorite_player)).getText().toString());

        activity.findViewById(R.id.submit).performClick();
        // Once the account is created the screen finishes, so isFinishing is the signal to wait
        // on.
        waitFor(() -> activity.isFinishing());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Home.class.getName(), started.getComponent().getClassName());
        // With both flags together Home replaces the whole task, so Back cannot return to sign-up.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags());
        assertTrue(activity.isFinishing());
        // the stored token is the server's: it opens the shop and carries the starting points
        assertTrue(WebRequest.postData("{\"access_token\":\"" + pref("access_token") + "\"}", WebServices.shop).has("items"));
        assertEquals("1000", pref("points_balance"));
        assertEquals(fav, pref("favorite_player"));
        assertEquals("secret1", pref("password"));
        assertEquals("YOU HAVE", pref("join_name"));
    }

    @Test
    public void emptyFieldIsRefusedWithItsToast() {
        // Only the email is blank, so the refusal toast names that field, and no dialog may
        // appear.
        fill("New Player", "", "secret1");
        activity.findViewById(R.id.submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Enter email", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void takenEmailIsRefusedAndNothingStored() throws Exception {
        fill("Someone", "demo@meriteam.test", "secret1");
        activity.onItemClicked("Arjun Mehta"); // the search view's pick
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.submit).performClick();
        // Robolectric clears recorded toasts between tests, so the first toast seen here is this
        // submission's reply.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("This email is already registered", ShadowToast.getTextOfLatestToast());
        // A refused sign-up leaves no token, starts no screen and keeps the form open.
        assertEquals("", pref("access_token"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theSearchViewLeavesTheWindowWithTheScreen() {
        // The search view is its own window view, seen through the shadow window manager. There
        // must be exactly one after setup and none once the controller has destroyed the screen.
        assertEquals(1, searchViews());
        controller.pause().stop().destroy();
        assertEquals(0, searchViews());
    }

    /**
     * Counts MaterialSearchView instances among all the views the shadow holds for this activity's
     * window manager.
     */
    private int searchViews() {
        int n = 0;
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews())
            if (view instanceof MaterialSearchView) n++;
        return n;
    }
}

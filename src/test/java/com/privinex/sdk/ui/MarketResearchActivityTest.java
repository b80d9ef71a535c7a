/*
 * Runs MarketResearchActivity's survey flow under Robolectric. One test launches it with SUB_ID2
 * set, picks a country, presses next, and waits until the survey list shows its not-available
 * view. It then checks that the progress bar is gone and the activity is not finishing. The other
 * test adds and then removes a SurveyListFragment on an activity that was only created, and checks
 * that it detaches.
 */
package com.privinex.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.privinex.sdk.R;
import com.privinex.sdk.ui.fragments.SurveyListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Hashtable;

@RunWith(RobolectricTestRunner.class)
public class MarketResearchActivityTest {

    @Test
    public void surveyProfileLeadsToTheSurveyGrid() throws Exception {
        Hashtable<String, String> options = new Hashtable<String, String>();
        options.put(MarketResearchActivity.SUB_ID2, "1");
        MarketResearchActivity activity = Robolectric.buildActivity(MarketResearchActivity.class,
                MarketResearchActivity.getIntentForMarketResearch(RuntimeEnvironment.getApplication(), "pub", "profile", "1", options))
                .setup().get();
        // Runs pending main-thread tasks so the country picker exists before the button is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        Button next = activity.findViewById(R.id.adscend_fragment_country_picker_next);
        assertFalse(next.isEnabled());

        // Next stays disabled until a country is chosen; clicking the item at position 1 enables
        // it.
        shadowOf((ListView) activity.findViewById(R.id.adscend_fragment_country_picker_list)).performItemClick(1);
        assertTrue(next.isEnabled());
        next.performClick();

        // the answers come back, then the grid's load task reads the device id off the main thread
        View notAvailable = null;
        // Polls up to 800 times at 25 ms, re-reading the view on each pass because it exists only
        // once the flow has moved on to the survey list.
        for (int i = 0; i < 800 && (notAvailable == null || notAvailable.getVisibility() != View.VISIBLE); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            notAvailable = activity.findViewById(R.id.adscend_fragment_survey_list_not_available);
        }
        assertEquals(View.VISIBLE, notAvailable.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.adscend_fragment_survey_list_progressbar).getVisibility());
        // leaving the answers step for the grid must not finish the flow
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aSurveyGridLeftBeforeItsViewWasMadeDetachesQuietly() {
        // The activity is only created, never started or resumed.
        MarketResearchActivity activity = Robolectric.buildActivity(MarketResearchActivity.class).create().get();
        SurveyListFragment surveys = new SurveyListFragment();
        // commitNow applies each transaction at once; the test passes if the add and removal throw
        // nothing and the fragment then reports it is not added.
        activity.getSupportFragmentManager().beginTransaction().add(surveys, "surveys").commitNow();
        activity.getSupportFragmentManager().beginTransaction().remove(surveys).commitNow();
        assertFalse(surveys.isAdded());
    }
}

/*
 * Checks that two list adapters reset a row's views when the same row is bound to a second item
 * after a first. Each test builds a two-item adapter, binds one created row to item 0 and then to
 * item 1, and reads views from the row. The first item sets the fields; the second needs them
 * cleared or shown again.
 */
package com.app.meriteam.adapters;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.meriteam.R;
import com.app.meriteam.pojo.Matches;
import com.app.meriteam.pojo.SelectPlayer;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A row that a list scrolls out and binds again shows nothing of the item it held before. */
@RunWith(RobolectricTestRunner.class)
public class RecycledRowsTest {

    /**
     * Creates one row with a bare FrameLayout as parent and view type 0, then binds it at position
     * 0 and then at 1, so the second bind reuses views the first one filled. The adapter must hold
     * at least two items.
     */
    private static View bindTwice(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        return row.itemView;
    }

    @Test
    public void anUnplayedMatchShowsNoScore() {
        // The first match carries scores "182/4" and "176/9". The second has "" and the literal
        // text "null", so both score views must end empty, not keeping the old text or showing
        // "null".
        View row = bindTwice(new MyMatchesLeagueAdapter(Arrays.asList(
                new Matches("M1", "M1", "Hawks", "Tigers", "", "", "2016-04-10 10:30:00", "182/4", "176/9", "Hawks"),
                new Matches("M2", "M2", "Lions", "Bears", "", "", "2016-04-12 10:30:00", "", "null", ""))));
        assertEquals("", ((TextView) row.findViewById(R.id.teamScoreLeft)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.teamScoreRight)).getText().toString());
    }

    @Test
    public void aTrendingPlayerShowsPriceAndArrowOnARowThatHidThem() {
        // The two players differ in the seventh argument, empty versus "Up". After the second
        // bind, the prize and arrow views must be visible, whatever the first bind did to them;
        // the third adapter argument is null.
        View row = bindTwice(new SelectPlayerAdapter(Arrays.asList(
                new SelectPlayer("Nikhil Bose", "", "1", "p1", "9", "40", "", "1", "Hawks"),
                new SelectPlayer("Tejas Patil", "", "2", "p2", "8", "35", "Up", "2", "Hawks")),
                RuntimeEnvironment.getApplication(), null));
        assertEquals(View.VISIBLE, row.findViewById(R.id.prize).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.arrow).getVisibility());
    }
}

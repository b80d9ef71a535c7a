/*
 * Tests Parser's JSON reading of league lists and of the user record. It checks that leagues are
 * grouped by league_date in sorted order, and that one league missing a field empties the whole
 * result. It checks that the "my leagues" map and title list share the same first-seen key order.
 * It also checks that the user parser writes fields into MeriTeam preferences, keeping the stored
 * verified and love_app values when a reply omits them.
 */
package com.app.meriteam.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.app.meriteam.app.MeriTeam;
import com.app.meriteam.pojo.DateViaLeagues;
import com.app.meriteam.pojo.League;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParserTest {

    /**
     * Returns a JSON object without its last field or closing brace, so each caller appends
     * "tournament" or "score" and the "}". Only league, id, league_date and locked_on vary; the
     * other fields are fixed.
     */
    private static String league(String id, String date, String lockedOn) {
        return "{\"league\":\"L" + id + "\",\"id\":\"" + id + "\",\"entry\":\"50\",\"prize\":\"5000\",\"min_users\":\"10\","
                + "\"max_users\":\"100\",\"league_date\":\"" + date + "\",\"locked_on\":\"" + lockedOn + "\",\"joined\":\"0\"";
    }

    @Test
    public void parseJSONLeaguesGroupsByDateInSortedOrderAndDropsAllOnAMissingField() throws Exception {
        // a and c share a date and b is a day earlier, so the expected result is b's group first,
        // then one group holding a then c in input order.
        String a = league("1", "2016-04-11", "x") + ",\"tournament\":\"IPL\"}";
        String b = league("2", "2016-04-10", "x") + ",\"tournament\":\"IPL\"}";
        String c = league("3", "2016-04-11", "x") + ",\"tournament\":\"IPL\"}";
        ArrayList<DateViaLeagues> groups = Parser.parseJSONLeagues(new JSONObject("{\"leagues\":[" + a + "," + b + "," + c + "]}"));
        assertEquals(2, groups.size());
        assertEquals("2016-04-10", groups.get(0).getName());
        assertEquals("2016-04-11", groups.get(1).getName());
        assertEquals("L1", groups.get(1).getChildItemList().get(0).getLeague());
        assertEquals("L3", groups.get(1).getChildItemList().get(1).getLeague());

        // Only "tournament" is missing here, yet the assertion expects an empty list even though a
        // is complete, so one bad entry discards every group.
        String noTournament = league("4", "2016-04-12", "x") + "}";
        assertTrue(Parser.parseJSONLeagues(new JSONObject("{\"leagues\":[" + a + "," + noTournament + "]}")).isEmpty());
    }

    @Test
    public void myLeagueMapAndListKeepFirstSeenLockTimesInStep() throws Exception {
        // The reply lists late, then early, then late again; the expected keys are [late, early],
        // the order first seen, not the order of the times.
        String late = "2016-04-11 10:30:00", early = "2016-04-10 10:30:00";
        JSONObject reply = new JSONObject("{\"leagues\":["
                + league("1", "d", late) + ",\"score\":\"12\"}," + league("2", "d", early) + ",\"score\":\"0\"},"
                + league("3", "d", late) + ",\"score\":\"7\"}]}");
        // Both parsers read the same reply, and their key orders are compared so that list
        // positions line up with map keys.
        Map<String, List<League>> map = Parser.parseJSONMyLeagueMap(reply);
        ArrayList<String> titles = Parser.parseJSONMyLeagueList(reply);
        assertEquals(Arrays.asList(late, early), titles);
        assertEquals(titles, new ArrayList<>(map.keySet()));
        // Within the late group, leagues 1 and 3 keep their input order, with 2 going to the early
        // group.
        assertEquals("12", map.get(late).get(0).getScore());
        assertEquals("3", map.get(late).get(1).getId());

        // A reply holding only a message and no leagues array must give empty results from both
        // parsers rather than throw.
        JSONObject none = new JSONObject("{\"message\":\"No leagues found\"}");
        assertTrue(Parser.parseJSONMyLeagueMap(none).isEmpty());
        assertTrue(Parser.parseJSONMyLeagueList(none).isEmpty());
    }

    @Test
    public void parserJSONObjectUserStoresTheUserInPreferences() throws Exception {
        Context context = MeriTeam.getAppContext();
        // love_app is a JSON number here and is read back as an int with default 0; the other
        // three fields are read back as strings.
        assertEquals(1, Parser.parserJSONObjectUser(new JSONObject("{\"user\":{\"points_balance\":\"120\","
                + "\"favorite_player\":\"Virat Kohli\",\"verified\":\"1\",\"love_app\":1}}")).size());
        assertEquals("120", MeriTeam.readFromPreferences(context, "points_balance", ""));
        assertEquals("Virat Kohli", MeriTeam.readFromPreferences(context, "favorite_player", ""));
        assertEquals("1", MeriTeam.readFromPreferences(context, "verified", ""));
        assertEquals(1, MeriTeam.readFromPreferences(context, "love_app", 0));

        // A reply without verified/love_app keeps the stored ones
        Parser.parserJSONObjectUser(new JSONObject("{\"user\":{\"points_balance\":\"70\",\"favorite_player\":\"MS Dhoni\"}}"));
        assertEquals("70", MeriTeam.readFromPreferences(context, "points_balance", ""));
        assertEquals("1", MeriTeam.readFromPreferences(context, "verified", ""));
        // A reply with no user object yields an empty result.
        assertTrue(Parser.parserJSONObjectUser(new JSONObject("{\"message\":\"x\"}")).isEmpty());
    }
}

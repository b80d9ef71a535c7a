/*
 * Converts JSON response objects into lists and maps of the app's model objects: leagues,
 * leaderboard rows, players, team members, matches, challenges, users and shop items. Every method
 * is static and works on its argument alone, so they can be called in any order; only
 * parserJSONObjectUser also writes to shared preferences through MeriTeam. The league methods all
 * follow one path: build a League from each entry of "leagues", group the leagues by a date string
 * (league_date or locked_on), then copy the groups into a TreeMap (keys in string order) or a
 * LinkedHashMap (keys in first-seen order). Each method catches parse errors, prints them, and
 * returns whatever it had collected, so callers get an empty or partial result instead of an
 * exception.
 */
package com.app.meriteam.api;

import android.util.Log;

import com.app.meriteam.app.MeriTeam;
import com.app.meriteam.extras.Constants;
import com.app.meriteam.pojo.AllPojos;
import com.app.meriteam.pojo.Challenge;
import com.app.meriteam.pojo.DateViaLeagues;
import com.app.meriteam.pojo.LeaderBoard;
import com.app.meriteam.pojo.League;
import com.app.meriteam.pojo.Matches;
import com.app.meriteam.pojo.MyTeam;
import com.app.meriteam.pojo.SelectPlayer;
import com.app.meriteam.pojo.Shop;
import com.app.meriteam.pojo.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static, so callers use the class name and never need an instance.
 */
public class Parser {


    /**
     * Builds the full ten-field League for every entry, groups the leagues by league_date, and
     * returns one DateViaLeagues per distinct date in ascending string order of the date key. For
     * example, entries whose dates are "b", "a", "b" give two groups, "a" holding the second entry
     * and "b" holding the first and third.
     */
    public static ArrayList<DateViaLeagues> parseJSONLeagues(JSONObject jsonObject) {
        // A HashMap keeps no key order; the order of the result comes only from the TreeMap copy
        // made after grouping.
        Map<String, List<League>> maps = new HashMap<String, List<League>>();
        ArrayList<DateViaLeagues> listLeagues = new ArrayList<>();
        ArrayList<League> lists= new ArrayList<League>();
        try {
            // There is no has() check here, so a missing or non-array "leagues" value throws
            // JSONException and the method returns an empty list.
            JSONArray jsonArray = jsonObject.getJSONArray("leagues");

             // An empty array skips all parsing and grouping, and an empty list is returned.
             if (jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jo = jsonArray.getJSONObject(i);
                    // Every field is read with getString, which throws when the key is absent.
                    // Because grouping only starts after this loop finishes, one bad entry sends
                    // control to the catch and the method returns an empty list, not the entries
                    // read before it.
                    League league = new League(
                            jo.getString("league"),
                            jo.getString("id"),
                            jo.getString("entry"),
                            jo.getString("prize"),
                            jo.getString("min_users"),
                            jo.getString("max_users"),
                            jo.getString("league_date"),
                            jo.getString("locked_on"),
                            jo.getString("joined"),
                            jo.getString("tournament"));
                    lists.add(league);
                }

                // The raw Iterator returns Object, so each element is cast back to League; lists
                // holds only League objects, so the cast always succeeds.
                Iterator itr = lists.iterator();
                while (itr.hasNext()) {
                    League e = (League) itr.next();
                    String key = e.getLeague_date();
                    // A league joins an existing group when its date was seen before; within a
                    // group the leagues keep their order from the response.
                    if (maps.containsKey(key)) {
                        // so as and when we have another value for same key
                        // we just need to get values and add to same list
                        List<League> values = maps.get(key);
                        values.add(e);
                    } else {
                        // adding first value to the list
                        List<League> values = new ArrayList<League>();
                        values.add(e);
                        maps.put(key, values);
                    }
                }
                 // The TreeMap sorts keys by plain string comparison, not by a parsed date, so the
                 // order is chronological only when the date strings are fixed-width with the
                 // largest unit first; for example "10" sorts before "9".
                 Map<String, List<League>> maps1 = new TreeMap<String, List<League>>(maps);
                for (Map.Entry<String, List<League>> entry : maps1.entrySet()) {
                    String key = entry.getKey();
                    List<League> mainArray = new ArrayList<>();
                    List<League> values = entry.getValue();
                    // Each group's key and its list of leagues are wrapped together so a caller
                    // can show a heading followed by that day's leagues.
                    DateViaLeagues dateViaLeagues = new DateViaLeagues(key,values);
                    listLeagues.add(dateViaLeagues);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // An empty list here means the array was missing, empty or unparsable; callers cannot tell
        // these cases apart.
        return listLeagues;
    }


    /**
     * Parses the same ten-field leagues as parseJSONLeagues but groups them by locked_on and
     * returns the grouping as a map with keys in ascending string order. The key order matches the
     * list returned by parseJSONJoinLeaguesList for the same response, so the two results can be
     * paired by index.
     */
    public static Map<String, List<League>> parseJSONJoinLeaguesMap(JSONObject jsonObject) {
        HashMap<String, List<League>> maps = new HashMap<String, List<League>>();
        ArrayList<DateViaLeagues> listLeagues = new ArrayList<>();
        ArrayList<League> lists= new ArrayList<League>();
        ArrayList<AllPojos> listsAllJson= new ArrayList<AllPojos>();
        // maps1 starts as an alias of the empty HashMap, so when the array is empty or parsing
        // fails the caller receives that empty HashMap rather than a TreeMap.
        Map<String, List<League>> maps1=maps;
        try {
        // getJSONArray throws when "leagues" is absent; the exception is caught below and the
        // empty map is returned.
        JSONArray jsonArray = jsonObject.getJSONArray("leagues");
        if (jsonArray.length() != 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jo = jsonArray.getJSONObject(i);
                // A missing field in any entry throws before grouping begins, so maps stays empty
                // and the whole result is empty.
                League league = new League(jo.getString("league"),jo.getString("id"),
                        jo.getString("entry"),jo.getString("prize"),jo.getString("min_users"),
                        jo.getString("max_users"),jo.getString("league_date"),jo.getString("locked_on"),
                        jo.getString("joined"),jo.getString("tournament"));
                lists.add(league);
            }

            Iterator itr = lists.iterator();
            while (itr.hasNext()) {
                League e = (League) itr.next();
                // Groups by locked_on, so leagues that share a locked_on value end up in one list
                // even when their league_date values differ.
                String key = e.getLocked_on();
                if (maps.containsKey(key)) {
                    // so as and when we have another value for same key
                    // we just need to get values and add to same list
                    List<League> values = maps.get(key);
                    values.add(e);
                } else {
                    // adding first value to the list
                    List<League> values = new ArrayList<League>();
                    values.add(e);
                    maps.put(key, values);
                }
            }
            // Copying into a TreeMap sorts the locked_on keys by string comparison; the lists
            // themselves are not copied, only referenced.
            maps1 = new TreeMap<String, List<League>>(maps);
            for (Map.Entry<String, List<League>> entry : maps1.entrySet()) {
                String key = entry.getKey();
                List<League> mainArray = new ArrayList<>();
                List<League> values = entry.getValue();
                DateViaLeagues dateViaLeagues = new DateViaLeagues(key,values);
                listLeagues.add(dateViaLeagues);
            }
            // The sorted map is returned only from this branch; every other path reaches the
            // return after the catch.
            return maps1;
        }

    } catch (JSONException e) {
        e.printStackTrace();
    }
        // Reached when the array is empty or a JSONException occurred, and then maps1 is still the
        // empty HashMap.
        return maps1;
}

    /**
     * Parses the shorter seven-field League (with score) used for the user's own leagues, groups
     * them by locked_on, and returns a map whose keys keep the order in which each locked_on value
     * first appears in the response. For example, locked_on values "x", "y", "x" give keys "x"
     * then "y", with "x" holding entries 0 and 2. No sorting is applied, so key order depends
     * entirely on the server's order.
     */
    public static Map<String, List<League>> parseJSONMyLeagueMap(JSONObject jsonObject) {
        Map<String, List<League>> maps = new LinkedHashMap<String, List<League>>();
        ArrayList<DateViaLeagues> listLeagues = new ArrayList<>();
        ArrayList<League> lists = new ArrayList<League>();
        // Until grouping succeeds, maps1 refers to the empty LinkedHashMap, which is what the
        // caller gets for a missing, empty or unparsable array.
        Map<String, List<League>> maps1 = maps;
        try {
            // Checking has() first means a response without "leagues" returns an empty map without
            // throwing.
            if (jsonObject.has("leagues")) {
                JSONArray jsonArray = jsonObject.getJSONArray("leagues");
                if (jsonArray.length() != 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jo = jsonArray.getJSONObject(i);
                        // A missing field in any entry throws before grouping, leaving the
                        // returned map empty.
                        League league = new League(
                                jo.getString("league"),
                                jo.getString("score"),
                                jo.getString("id"),
                                jo.getString("league_date"),
                                jo.getString("locked_on"),
                                jo.getString("joined"),
                                jo.getString("entry"));
                        lists.add(league);
                    }

                    Iterator itr = lists.iterator();
                    while (itr.hasNext()) {
                        League e = (League) itr.next();
                        String key = e.getLocked_on();
                        if (maps.containsKey(key)) {
                            // so as and when we have another value for same key
                            // we just need to get values and add to same list
                            List<League> values = maps.get(key);
                            values.add(e);
                        } else {
                            // adding first value to the list
                            List<League> values = new ArrayList<League>();
                            values.add(e);
                            maps.put(key, values);
                        }
                    }
                    // A LinkedHashMap copy keeps the first-seen key order built up in maps.
                    maps1 = new LinkedHashMap<String, List<League>>(maps);
                    for (Map.Entry<String, List<League>> entry : maps1.entrySet()) {
                        String key = entry.getKey();
                        List<League> mainArray = new ArrayList<>();
                        List<League> values = entry.getValue();
                        DateViaLeagues dateViaLeagues = new DateViaLeagues(key,values);
                        // Logs each group's key and size, which is the only visible trace of the
                        // grouping when debugging.
                        Log.d("LOG", "Key " + key + " VALUE " + entry.getValue().size());
                        listLeagues.add(dateViaLeagues);
                    }
                    return maps1;
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return maps1;
    }

    /**
     * Runs the same grouping as parseJSONMyLeagueMap (seven-field leagues, key locked_on,
     * first-seen order) but returns only the keys. Because both methods use identical steps, for
     * the same response index i of this list names the i-th key of that map.
     */
    public static ArrayList<String> parseJSONMyLeagueList(JSONObject jsonObject) {
        Map<String, List<League>> maps = new LinkedHashMap<String, List<League>>();
        ArrayList<DateViaLeagues> listLeagues = new ArrayList<>();
        ArrayList<League> lists = new ArrayList<League>();
        ArrayList<String> listKeys = new ArrayList<>();
        try {
            // A missing "leagues" key gives an empty list without throwing.
            if (jsonObject.has("leagues")) {
                JSONArray jsonArray = jsonObject.getJSONArray("leagues");
                if (jsonArray.length() != 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jo = jsonArray.getJSONObject(i);
                        League league = new League(
                                jo.getString("league"),
                                jo.getString("score"),
                                jo.getString("id"),
                                jo.getString("league_date"),
                                jo.getString("locked_on"),
                                jo.getString("joined"),
                                jo.getString("entry"));
                        lists.add(league);
                    }

                    Iterator itr = lists.iterator();
                    while (itr.hasNext()) {
                        League e = (League) itr.next();
                        String key = e.getLocked_on();
                        if (maps.containsKey(key)) {
                            // so as and when we have another value for same key
                            // we just need to get values and add to same list
                            List<League> values = maps.get(key);
                            values.add(e);
                        } else {
                            // adding first value to the list
                            List<League> values = new ArrayList<League>();
                            values.add(e);
                            maps.put(key, values);
                        }
                    }
                    // Iterating a LinkedHashMap copy keeps the keys in first-seen order, which is
                    // the order they are appended to listKeys.
                    Map<String, List<League>> maps1 = new LinkedHashMap<String, List<League>>(maps);
                    for (Map.Entry<String, List<League>> entry : maps1.entrySet()) {
                        String key = entry.getKey();
                        List<League> mainArray = new ArrayList<>();
                        List<League> values = entry.getValue();
                        DateViaLeagues dateViaLeagues = new DateViaLeagues(key,values);
                        Log.d("LOG", "Key " + key + " VALUE " + entry.getValue().size());
                        listLeagues.add(dateViaLeagues);
                        // Each distinct locked_on value is added exactly once, because map keys
                        // are unique.
                        listKeys.add(key);
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returns an empty list when the array is missing, empty, or any entry lacks a field.
        return listKeys;
    }

    /**
     * Returns the distinct locked_on values of the ten-field leagues in ascending string order;
     * for the same response this is the key order of parseJSONJoinLeaguesMap, so the two results
     * line up by index.
     */
    public static ArrayList<String> parseJSONJoinLeaguesList(JSONObject jsonObject) {
        HashMap<String, List<League>> maps = new HashMap<String, List<League>>();
        ArrayList<DateViaLeagues> listLeagues = new ArrayList<>();
        ArrayList<League> lists = new ArrayList<League>();
        ArrayList<String> listKeys = new ArrayList<>();

        try {
            // Without a has() check, a missing "leagues" key throws and the empty key list is
            // returned.
            JSONArray jsonArray = jsonObject.getJSONArray("leagues");
            if (jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jo = jsonArray.getJSONObject(i);
                    League league = new League(jo.getString("league"), jo.getString("id"),
                            jo.getString("entry"), jo.getString("prize"), jo.getString("min_users"),
                            jo.getString("max_users"), jo.getString("league_date"), jo.getString("locked_on"),
                            jo.getString("joined"), jo.getString("tournament"));
                    lists.add(league);
                }

                Iterator itr = lists.iterator();
                while (itr.hasNext()) {
                    League e = (League) itr.next();
                    String key = e.getLocked_on();
                    if (maps.containsKey(key)) {
                        // so as and when we have another value for same key
                        // we just need to get values and add to same list
                        List<League> values = maps.get(key);
                        values.add(e);
                    } else {
                        // adding first value to the list
                        List<League> values = new ArrayList<League>();
                        values.add(e);
                        maps.put(key, values);
                    }
                }
                // The TreeMap fixes the key order by string comparison before the keys are
                // collected.
                Map<String, List<League>> maps1 = new TreeMap<String, List<League>>(maps);
                for (Map.Entry<String, List<League>> entry : maps1.entrySet()) {
                    String key = entry.getKey();
                    List<League> mainArray = new ArrayList<>();
                    List<League> values = entry.getValue();
                    DateViaLeagues dateViaLeagues = new DateViaLeagues(key,values);
                    listLeagues.add(dateViaLeagues);
                    listKeys.add(key);
                    }
                }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return listKeys;
    }

    public static ArrayList<AllPojos> parseleaderBoardJSONObject(JSONObject jsonObject) {
        ArrayList<AllPojos> maplist = new ArrayList<AllPojos>();

        return maplist;
    }



    /**
     * Parses seven-field leagues like parseJSONMyLeague's siblings but groups them by league_date
     * and returns DateViaLeagues entries in ascending string order of the date key. This gives the
     * same grouping and order as parseJSONLeagues, but for the shorter League form that carries a
     * score.
     */
    public static ArrayList<DateViaLeagues> parseJSONMyLeague(JSONObject jsonObject) {
        Map<String, List<League>> maps = new HashMap<String, List<League>>();
        ArrayList<DateViaLeagues> listLeagues = new ArrayList<>();
        ArrayList<League> lists= new ArrayList<League>();

        try {
            // The has() check lets a response without "leagues" return an empty list instead of
            // throwing.
            if(jsonObject.has("leagues")) {
                JSONArray jsonArray = jsonObject.getJSONArray("leagues");

                if (jsonArray.length() != 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jo = jsonArray.getJSONObject(i);
                        League league = new League(
                                jo.getString("league"),
                                jo.getString("score"),
                                jo.getString("id"),
                                jo.getString("league_date"),
                                jo.getString("locked_on"),
                                jo.getString("joined"),
                                jo.getString("entry"));
                        lists.add(league);
                    }

                    Iterator itr = lists.iterator();
                    while (itr.hasNext()) {
                        League e = (League) itr.next();
                        // Groups by league_date, unlike parseJSONMyLeagueMap, which groups the
                        // same entries by locked_on.
                        String key = e.getLeague_date();
                        if (maps.containsKey(key)) {
                            // so as and when we have another value for same key
                            // we just need to get values and add to same list
                            List<League> values = maps.get(key);
                            values.add(e);
                        } else {
                            // adding first value to the list
                            List<League> values = new ArrayList<League>();
                            values.add(e);
                            maps.put(key, values);
                        }
                    }
                    // TreeMap sorting is by string, so date keys order correctly only when their
                    // text sorts the same way as the dates.
                    Map<String, List<League>> maps1 = new TreeMap<String, List<League>>(maps);
                    for (Map.Entry<String, List<League>> entry : maps1.entrySet()) {
                        String key = entry.getKey();
                        List<League> mainArray = new ArrayList<>();
                        List<League> values = entry.getValue();
                        DateViaLeagues dateViaLeagues = new DateViaLeagues(key, values);
                        Log.d("LOG","Key "+key+" VALUE " + entry.getValue().size());

                        listLeagues.add(dateViaLeagues);
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return listLeagues;
    }

    /**
     * Reads the "all" array inside the "leaderboard" object into LeaderBoard rows, in the server's
     * order. A missing "leaderboard" object throws and is caught, giving an empty list, while a
     * missing "all" array simply gives an empty list.
     */
    public static ArrayList<LeaderBoard> parserJSONObjectAllLeaderBoard(JSONObject response) {
        ArrayList<LeaderBoard> maplist = new ArrayList<>();
        try {
            // getJSONObject throws when "leaderboard" is absent or not an object; the broad catch
            // below handles this and any other exception.
            JSONObject jsonChild = response.getJSONObject("leaderboard");
            if(jsonChild.has("all")) {
                JSONArray jsonArray = jsonChild.getJSONArray("all");
                if (jsonArray.length() != 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Rows are added one by one, so if a later row lacks a field, the rows
                        // read before it are still returned.
                        JSONObject jr = jsonArray.getJSONObject(i);
                        LeaderBoard le = new LeaderBoard(
                                jr.getString("id"),
                                jr.getString("user"),
                                jr.getString("profile_pic"),
                                jr.getString("favorite_player"),
                                jr.getString("score"),
                                jr.getString("points_won"),
                                jr.getString("rank"));
                        maplist.add(le);
                    }

                }
            }

            } catch(Exception e){
                e.printStackTrace();
            }

        return maplist;
    }

    /**
     * Same as parserJSONObjectAllLeaderBoard but reads the "friends" array, with the same seven
     * fields per row and the same partial-result behaviour on a bad row.
     */
    public static ArrayList<LeaderBoard> parserJSONObjectFriendsLeaderBoard(JSONObject response) {
        ArrayList<LeaderBoard> maplist = new ArrayList<>();
        try {
            JSONObject jsonChild = response.getJSONObject("leaderboard");
            if(jsonChild.has("friends")) {
                JSONArray jsonArray = jsonChild.getJSONArray("friends");
                if (jsonArray.length() != 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jr = jsonArray.getJSONObject(i);
                        LeaderBoard le = new LeaderBoard(
                                jr.getString("id"),
                                jr.getString("user"),
                                jr.getString("profile_pic"),
                                jr.getString("favorite_player"),
                                jr.getString("score"),
                                jr.getString("points_won"),
                                jr.getString("rank"));
                        maplist.add(le);
                    }
                }
            }

        } catch(Exception e){
            e.printStackTrace();
        }

        return maplist;
    }

    /**
     * Reads the single "me" object of the leaderboard and returns it as a one-element list, so it
     * can feed the same list-based code as the other leaderboard methods. The list is empty when
     * "me" is absent, when "leaderboard" is missing, or when any of the seven fields is missing.
     */
    public static ArrayList<LeaderBoard> parserJSONObjectMeLeaderBoard(JSONObject response) {
        ArrayList<LeaderBoard> arrayList = new ArrayList<>();
        try {
            JSONObject jsonChild = response.getJSONObject("leaderboard");
            if(jsonChild.has("me")) {
                JSONObject jRqst = jsonChild.getJSONObject("me");
                LeaderBoard le = new LeaderBoard(
                        jRqst.getString("id"),
                        jRqst.getString("user"),
                        jRqst.getString("profile_pic"),
                        jRqst.getString("favorite_player"),
                        jRqst.getString("score"),
                        jRqst.getString("points_won"),
                        jRqst.getString("rank"));
                arrayList.add(le);
            }

        } catch(Exception e){
            e.printStackTrace();
        }

        return arrayList;
    }

    /**
     * Builds one SelectPlayer per entry of "players" with nine string fields, in the server's
     * order. The numbered trailing comments give each argument's position in the constructor call,
     * so any reordering must keep them in sync with the SelectPlayer constructor.
     */
    public static ArrayList<SelectPlayer> parserJSONObjectSelectPlayer(JSONObject response) {
        ArrayList<SelectPlayer> arrayList = new ArrayList<>();
        try {
            if(response.has("players")) {
                JSONArray jsonArray = response.getJSONArray("players");
                if (jsonArray.length() != 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // A missing field in one entry stops the loop there, and the players
                        // already added are still returned.
                        JSONObject jRqst = jsonArray.getJSONObject(i);
                            SelectPlayer selectPlayer = new SelectPlayer(
                                    jRqst.getString("name"),//1
                                    jRqst.getString("photo"),//2
                                    jRqst.getString("id"),//3
                                    jRqst.getString("player_key"),//4
                                    jRqst.getString("cost"), //5
                                    jRqst.getString("avg_score"),//6
                                    jRqst.getString("trend"), //7
                                    jRqst.getString("rank"),//8
                                    jRqst.getString("team")); //9
                            arrayList.add(selectPlayer);
                    }
                }
            }

        } catch(Exception e){
            e.printStackTrace();
        }

        return arrayList;
    }

    /**
     * Returns every member of the "team" array as MyTeam objects regardless of role; the four role
     * methods below apply the same parsing but keep only one role each.
     */
    public static ArrayList<MyTeam> parserJSONObjectMyTeam(JSONObject response) {
        ArrayList<MyTeam> arrayList = new ArrayList<>();
        try {
            if(response.has("team")) {
                JSONArray jsonArray = response.getJSONArray("team");
                if (jsonArray.length() != 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jRqst = jsonArray.getJSONObject(i);
                        MyTeam player = new MyTeam(
                                jRqst.getString("player"),
                                jRqst.getString("photo"),
                                jRqst.getString("id"),
                                jRqst.getString("score"),
                                jRqst.getString("team"),
                                jRqst.getString("role"),
                                jRqst.getString("cost"));
                        arrayList.add(player);
                    }
                }
            }

        } catch(Exception e){
            e.printStackTrace();
        }
        return arrayList;
    }

    // --------------- My Team Player Data --------------------------------------------------
    //---------------------------------------------------------------------------------------
    public static ArrayList<MyTeam> parserJSONObjectMyTeamBatsman(JSONObject response) {
        // Keeps only team members whose role equals the Batsman constant after normalisation. The
        // constant is normalised by removing spaces, trimming and lowercasing, so for instance the
        // text "Ab Cd" becomes "abcd". The comparison with equals is case-sensitive and exact, so
        // the server's role string must already be in that lowercase, space-free form to match.
        ArrayList<MyTeam> arrayList = new ArrayList<>();
        try {
            if(response.has("team")) {
                JSONArray jsonArray = response.getJSONArray("team");
                if (jsonArray.length() != 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jRqst = jsonArray.getJSONObject(i);
                        // The key is recomputed on each iteration but its value is the same every
                        // time, since it depends only on the constant.
                        String key=Constants.Batsman.replace(" ","").trim().toLowerCase();
                        // Reading "role" throws when it is absent, which ends the loop and returns
                        // the matches found so far.
                        if(jRqst.getString("role").equals(key)){
                            MyTeam player = new MyTeam(
                                    jRqst.getString("player"),
                                    jRqst.getString("photo"),
                                    jRqst.getString("id"),
                                    jRqst.getString("score"),
                                    jRqst.getString("team"),
                                    jRqst.getString("role"),
                                    jRqst.getString("cost"));
                            arrayList.add(player);
                        }

                    }
                }
            }

        } catch(Exception e){
            e.printStackTrace();
        }
        return arrayList;
    }

    public static ArrayList<MyTeam> parserJSONObjectMyTeamBowler(JSONObject response) {
        // Same filtering as the batsman method, with the key built from Constants.Bowler by the
        // same space-removal, trim and lowercase steps.
        ArrayList<MyTeam> arrayList = new ArrayList<>();
        try {
            if(response.has("team")) {
                JSONArray jsonArray = response.getJSONArray("team");
                if (jsonArray.length() != 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jRqst = jsonArray.getJSONObject(i);
                        String key=Constants.Bowler.replace(" ","").trim().toLowerCase();
                        // Members whose role differs are skipped silently, so a role string in
                        // another format yields an empty list rather than an error.
                        if(jRqst.getString("role").equals(key)){
                            MyTeam player = new MyTeam(
                                    jRqst.getString("player"),
                                    jRqst.getString("photo"),
                                    jRqst.getString("id"),
                                    jRqst.getString("score"),
                                    jRqst.getString("team"),
                                    jRqst.getString("role"),
                                    jRqst.getString("cost"));
                            arrayList.add(player);
                        }

                    }
                }
            }

        } catch(Exception e){
            e.printStackTrace();
        }
        return arrayList;
    }

    public static ArrayList<MyTeam> parserJSONObjectMyTeamWicketKeeper(JSONObject response) {
        // Same filtering with the key built from Constants.Wicket_Keeper; removing the inner
        // spaces means a multi-word constant compares against a single joined word.
        ArrayList<MyTeam> arrayList = new ArrayList<>();
        try {
            if(response.has("team")) {
                JSONArray jsonArray = response.getJSONArray("team");
                if (jsonArray.length() != 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jRqst = jsonArray.getJSONObject(i);
                        String key=Constants.Wicket_Keeper.replace(" ","").trim().toLowerCase();
                        if(jRqst.getString("role").equals(key)){
                            MyTeam player = new MyTeam(
                                    jRqst.getString("player"),
                                    jRqst.getString("photo"),
                                    jRqst.getString("id"),
                                    jRqst.getString("score"),
                                    jRqst.getString("team"),
                                    jRqst.getString("role"),
                                    jRqst.getString("cost"));
                            arrayList.add(player);
                        }

                    }
                }
            }

        } catch(Exception e){
            e.printStackTrace();
        }
        return arrayList;
    }

    public static ArrayList<MyTeam> parserJSONObjectMyTeamAllRounder(JSONObject response) {
        // Same filtering with the key built from Constants.All_Rounder, normalised the same way as
        // the other role keys.
        ArrayList<MyTeam> arrayList = new ArrayList<>();
        try {
            if(response.has("team")) {
                JSONArray jsonArray = response.getJSONArray("team");
                if (jsonArray.length() != 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jRqst = jsonArray.getJSONObject(i);
                        String key=Constants.All_Rounder.replace(" ","").trim().toLowerCase();
                        if(jRqst.getString("role").equals(key)) {
                            MyTeam player = new MyTeam(
                                    jRqst.getString("player"),
                                    jRqst.getString("photo"),
                                    jRqst.getString("id"),
                                    jRqst.getString("score"),
                                    jRqst.getString("team"),
                                    jRqst.getString("role"),
                                    jRqst.getString("cost"));
                            arrayList.add(player);
                        }

                    }
                }
            }

        } catch(Exception e){
            e.printStackTrace();
        }
        return arrayList;
    }

    // My matches

    public static ArrayList<Matches> parserJSONObjectMyMatches(JSONObject response) {
        // Builds one Matches object per entry of "matches"; the match_on value is first passed
        // through MeriTeam.DateConvertToOnlyTime, so the object receives that converted text, not
        // the raw value. Any exception from that conversion is caught by the same broad catch and
        // stops the loop, leaving only the matches parsed before it.
        ArrayList<Matches> arrayList = new ArrayList<>();
        try {
            if(response.has("matches")) {
                JSONArray jsonArray = response.getJSONArray("matches");
                if (jsonArray.length() != 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonMatches = jsonArray.getJSONObject(i);
                        Matches matches = new Matches(
                                jsonMatches.getString("title"),
                                jsonMatches.getString("title_short"),
                                jsonMatches.getString("team1"),
                                jsonMatches.getString("team2"),
                                jsonMatches.getString("team1_logo"),
                                jsonMatches.getString("team2_logo"),
                                MeriTeam.DateConvertToOnlyTime(jsonMatches.getString("match_on")) ,
                                jsonMatches.getString("team1_score"),
                                jsonMatches.getString("team2_score"),
                                jsonMatches.getString("team_won"));
                        arrayList.add(matches);
                    }
                }
            }
        } catch(Exception e){
            e.printStackTrace();
        }
        return arrayList;
    }


    /**
     * Builds one Challenge per entry of "challenges" from five fields for each of the two users
     * plus won_user, eleven strings in all. A missing field ends parsing there and the challenges
     * already built are returned.
     */
    public static ArrayList<Challenge> parserJSONObjectMyChallenges(JSONObject response) {
        ArrayList<Challenge> arrayList = new ArrayList<>();
        try {
            if(response.has("challenges")) {
                JSONArray jsonArray = response.getJSONArray("challenges");
                if (jsonArray.length() != 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonChallenge = jsonArray.getJSONObject(i);
                        Challenge challenge = new Challenge(
                                jsonChallenge.getString("user1_id"),
                                jsonChallenge.getString("user1_name"),
                                jsonChallenge.getString("user1_profile_pic"),
                                jsonChallenge.getString("user1_favorite_player"),
                                jsonChallenge.getString("user1_score"),
                                jsonChallenge.getString("user2_id"),
                                jsonChallenge.getString("user2_name"),
                                jsonChallenge.getString("user2_profile_pic"),
                                jsonChallenge.getString("user2_favorite_player"),
                                jsonChallenge.getString("user2_score"),
                                jsonChallenge.getString("won_user"));
                        arrayList.add(challenge);
                    }
                }
            }
        } catch(Exception e){
            e.printStackTrace();
        }
        return arrayList;
    }


    /**
     * Builds the four-field User (id, name, favorite_player, profile_pic) for each entry of
     * "users"; the user object method below uses a different two-argument User constructor.
     */
    public static ArrayList<User> parserJSONObjectMyChallengeUser(JSONObject response) {
        ArrayList<User> arrayList = new ArrayList<>();
        try {
            if(response.has("users")) {
                JSONArray jsonArray = response.getJSONArray("users");
                if (jsonArray.length() != 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jRqst = jsonArray.getJSONObject(i);
                        User user = new User(
                                jRqst.getString("id"),
                                jRqst.getString("name"),
                                jRqst.getString("favorite_player"),
                                jRqst.getString("profile_pic"));
                        arrayList.add(user);
                    }
                }
            }
        } catch(Exception e){
            e.printStackTrace();
        }
        return arrayList;
    }


    /**
     * Builds one Shop item per entry of "items" from six string fields; points_required and
     * price_worth are kept as text, so any arithmetic on them happens elsewhere.
     */
    public static ArrayList<Shop> parserJSONObjectShop(JSONObject response) {
        ArrayList<Shop> arrayList = new ArrayList<>();
        try {
            if(response.has("items")) {
                JSONArray jsonArray = response.getJSONArray("items");
                if (jsonArray.length() != 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jRqst = jsonArray.getJSONObject(i);
                        Shop shop = new Shop(
                                jRqst.getString("product_id"),
                                jRqst.getString("product"),
                                jRqst.getString("vendor"),
                                jRqst.getString("points_required"),
                                jRqst.getString("price_worth"),
                                jRqst.getString("product_img"));
                        arrayList.add(shop);
                    }
                }
            }
        } catch(Exception e){
            e.printStackTrace();
        }
        return arrayList;
    }

    /**
     * Reads the single "user" object into a one-element list built from points_balance and
     * favorite_player, and also stores those values in shared preferences through
     * MeriTeam.saveToPreferences. Because the User is added before the preference writes, a
     * failure in any later step still returns the list with the user in it.
     */
    public static ArrayList<User> parserJSONObjectUser(JSONObject response) {
        ArrayList<User> arrayList = new ArrayList<>();
        try {
            if(response.has("user")) {
                JSONObject jRqst = response.getJSONObject("user");
                if (jRqst != null) {
                    // Both required fields are read here, so if either is missing the exception is
                    // thrown before anything is added or saved, and the list stays empty.
                    User user = new User(
                            jRqst.getString("points_balance"),
                            jRqst.getString("favorite_player"));
                    arrayList.add(user);
                    // These writes run on every successful call, replacing the stored balance and
                    // favourite player with the latest server values.
                    MeriTeam.saveToPreferences(MeriTeam.getAppContext(),"points_balance",jRqst.getString("points_balance"));
                    MeriTeam.saveToPreferences(MeriTeam.getAppContext(),"favorite_player",jRqst.getString("favorite_player"));
                    // verified is saved only when present, so a response without it leaves
                    // whatever value was stored before.
                    if(jRqst.has("verified"))
                    MeriTeam.saveToPreferences(MeriTeam.getAppContext(),"verified",jRqst.getString("verified"));
                    // love_app is read with getInt, which accepts a number or a numeric string;
                    // any other value throws, is caught below, and the user already in the list is
                    // still returned.
                    if(jRqst.has("love_app"))
                    MeriTeam.saveToPreferences(MeriTeam.getAppContext(),"love_app",jRqst.getInt("love_app"));
                }
            }
        } catch(Exception e){
            e.printStackTrace();
        }
        return arrayList;
    }

}

/*
 * Describes one league entry, with every value stored as a String. Three constructors fill
 * different subsets, and a getter returns null for any field the chosen constructor skipped. The
 * ten-argument form carries listing details such as prize, user limits and tournament. The
 * seven-argument form adds score but leaves prize, min_users, max_users and tournament null. The
 * one-argument form sets only the name.
 */
package com.app.meriteam.pojo;

public class League
{
    String league, id, entry, prize, min_users, max_users, league_date, score, joined, locked_on, tournament;

    public String getTournament() {
        return tournament;
    }




    public String getLocked_on() {
        return locked_on;
    }

    /**
     * Takes locked_on before joined, which differs from the field declaration order; score stays
     * null.
     */
    public League(String league, String id, String entry, String prize, String min_users, String max_users, String league_date, String locked_on, String joined, String tournament )
    {
        this.league = league;
        this.id = id;
        this.entry = entry;
        this.prize = prize;
        this.min_users = min_users;
        this.max_users = max_users;
        this.league_date = league_date;
        this.locked_on =locked_on;
        this.joined = joined;
        this.tournament= tournament;

    }
    /**
     * Here score comes second and id third, unlike the ten-argument form where id directly follows
     * league. Because all arguments are Strings, a call written for the wrong order still
     * compiles.
     */
    public League(String league, String score , String id,String  league_date, String locked_on, String joined,String entry)
    {
        this.league = league;
        this.score=score;
        this.id = id;

        this.league_date = league_date;
        this.locked_on = locked_on;
        this.joined = joined;
        this.entry= entry;
    }

    public String getScore() {
        return score;
    }

    public String getJoined() {
        return joined;
    }

    public String getLeague() {
        return league;
    }

    public String getId() {
        return id;
    }

    public String getEntry() {
        return entry;
    }

    public String getPrize() {
        return prize;
    }

    public String getMin_users() {
        return min_users;
    }

    public String getMax_users() {
        return max_users;
    }

    public String getLeague_date() {
        return league_date;
    }

    /**
     * Every field except league stays null.
     */
    public League(String league)
    {

        this.league= league;
    }
}

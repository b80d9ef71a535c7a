/*
 * Describes one match: a title and short title, two teams with their logos, a match time, both
 * scores and the winning team. All ten values are set once through the constructor and read back
 * through getters. There are no setters, so a changed match needs a new instance.
 */
package com.app.meriteam.pojo;

public class Matches
{
    String title, title_short,team1_score,team2_score,team_won;
    String team1, team2, team1_logo, team2_logo, match_on;

    /**
     * The scores and team_won come after match_on, which differs from the field declaration order.
     * All ten arguments are Strings, so a misordered call still compiles.
     */
    public Matches(String title, String title_short, String team1, String team2, String team1_logo, String team2_logo, String match_on, String team1_score, String team2_score,String team_won)
    {
        this.title = title;
        this.title_short = title_short;
        this.team1 = team1;
        this.team2 = team2;
        this.team1_logo = team1_logo;
        this.team2_logo = team2_logo;
        this.match_on = match_on;
        this.team1_score=team1_score;
        this.team2_score=team2_score;
        this.team_won=team_won;
    }

    /**
     * Returned exactly as passed in; nothing checks it against team1 or team2.
     */
    public String getTeam_won() {
        return team_won;
    }

    public String getTitle()
    {
        return title;
    }

    public String getTeam1() {
        return team1;
    }

    public String getTitle_short() { return title_short; }

    public String getTeam2() {
        return team2;
    }

    public String getTeam1_logo() {
        return team1_logo;
    }

    public String getTeam2_logo() {
        return team2_logo;
    }

    public String getMatch_on() {
        return match_on;
    }

    public String getTeam1_score() { return team1_score; }
    public String getTeam2_score() { return team2_score; }
}

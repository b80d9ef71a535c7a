/*
 * Holds one leaderboard row. Its two constructors fill different fields: the seven-argument form
 * sets user, favourite player, points won and rank, and the four-argument form sets player
 * instead. Any field the chosen constructor skips stays null.
 */
package com.app.meriteam.pojo;

public class LeaderBoard
{
    String id, user, profile_pic, favorite_player, score, point_won, rank,player;

    public String getId() {
        return id;
    }

    public String getProfile_pic() {
        return profile_pic;
    }

    public String getFavorite_player() {
        return favorite_player;
    }

    public String getScore() {
        return score;
    }

    public String getPoint_won() {
        return point_won;
    }

    public String getUser() {
        return user;
    }

    public String getRank() {
        return rank;
    }
    public String getPlayer() {
        return player;
    }

    public LeaderBoard(String id, String user, String profile_pic, String favorite_player, String score, String point_won, String rank)
    {
        this.id = id;
        this.profile_pic=profile_pic;this.favorite_player=favorite_player;this.score = score;this.point_won = point_won;this.user = user; this.rank=rank;
    }
    /**
     * Leaves user, favorite_player, point_won and rank null on rows built here. getPlayer returns
     * null on rows built by the other constructor.
     */
    public LeaderBoard(String id,String profile_pic,String player, String score)
    {
        this.id = id;
        this.profile_pic=profile_pic;this.player=player;this.score = score;

    }
}

/*
 * Carries one head-to-head result between two users, plus won_user. Each user has an id, name,
 * profile picture, favourite player and score. All eleven values arrive through the single
 * constructor and are read back through getters. No setters exist, so an instance stays as built.
 * Every value, scores included, is a String, so callers must parse scores before comparing them.
 */
package com.app.meriteam.pojo;

public class Challenge
{
    /**
     * Fields are package-private, so other classes in this package can still write them directly;
     * code outside the package has only the getters.
     */
    String user1_id, user1_name,user1_profile_pic,user1_favorite_player ,user1_score, user2_id, user2_name,user2_profile_pic,user2_favorite_player ,user2_score, won_user;

    /**
     * Arguments are positional and all Strings, so swapping the two users or any pair of values
     * still compiles. The order is id, name, picture, favourite player and score for user1, the
     * same five for user2, then won_user.
     */
    public Challenge(String user1_id, String user1_name,String user1_profile_pic, String user1_favorite_player , String user1_score, String user2_id, String user2_name, String user2_profile_pic, String user2_favorite_player , String user2_score, String won_user)
    {
        this.user1_id = user1_id;
        this.user1_name = user1_name;
        this.user1_profile_pic=user1_profile_pic;
        this.user1_favorite_player = user1_favorite_player;
        this.user1_score = user1_score;
        this.user2_id = user2_id;
        this.user2_name = user2_name;
        this.user2_profile_pic=user2_profile_pic;
        this.user2_favorite_player = user2_favorite_player;
        this.user2_score = user2_score;
        this.won_user = won_user;
    }

    public String getUser1_id() {
        return user1_id;
    }

    public String getUser1_name() {
        return user1_name;
    }
    public String getUser1_profile_pic(){ return user1_profile_pic;}

    public String getUser1_favorite_player() { return user1_favorite_player;}

    public String getUser1_score() {
        return user1_score;
    }

    public String getUser2_id() {
        return user2_id;
    }

    public String getUser2_name() {
        return user2_name;
    }
    public String getUser2_profile_pic(){ return user2_profile_pic;}
    public String getUser2_favorite_player() { return user2_favorite_player;}

    public String getUser2_score() {
        return user2_score;
    }

    /**
     * Returned exactly as passed in; nothing checks that it matches either user's id.
     */
    public String getWon_user() {
        return won_user;
    }
}

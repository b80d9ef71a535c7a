/*
 * Plain holder for a user taken from a server reply, in one of two shapes: a listed user with id,
 * name, favourite player and picture, or the signed-in user's balance and favourite player. Fields
 * that the chosen constructor does not set stay null.
 */
package com.app.meriteam.pojo;

public class User
{
    String id, name, favorite_player, profile_pic, points_balance;
    /**
     * Selection mark for list UI; it starts false and is changed through setSelected.
     */
    boolean selected;

    /**
     * A user from the "users" list (challenge candidates).
     */
    public User(String id, String name, String favorite_player, String profile_pic)
    {
        this.id = id;
        this.name = name;
        this.favorite_player = favorite_player;
        this.profile_pic = profile_pic;
    }

    /**
     * The signed-in user's balance and favourite player from a reply's "user" object.
     */
    public User(String points_balance, String favorite_player)
    {
        this.points_balance = points_balance;
        this.favorite_player = favorite_player;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFavorite_player() {
        return favorite_player;
    }

    public String getProfile_pic() {
        return profile_pic;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

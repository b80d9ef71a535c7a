/*
 * Models a player offered for selection. Its descriptive fields are set once by the nine-argument
 * constructor. The selected flag is the only value that can change afterwards, through
 * setSelected.
 */
package com.app.meriteam.pojo;

public class SelectPlayer {
    /**
     * Starts false under either constructor; setSelected is the only way to change it.
     */
    boolean selected;
    String name, photo, id, player_key, cost, avg_score, trend, rank,team;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public String getId() {
        return id;
    }

    public String getPlayer_key() {
        return player_key;
    }

    public String getCost() {
        return cost;
    }

    public String getAvg_score() {
        return avg_score;
    }

    public String getTrend() {
        return trend;
    }

    public String getRank() {
        return rank;
    }

    public String getTeam() { return team; }

    /**
     * Leaves every String null, so the getters return null on instances built here.
     */
    public SelectPlayer()
    {

    }

    /**
     * The last argument, team, fills a field that sits after rank in the declaration; cost,
     * avg_score, trend and rank are all Strings.
     */
    public SelectPlayer(String name, String photo, String id, String player_key,String cost,String avg_score,String trend,String rank,String team) {
        this.name = name;
        this.photo = photo;
        this.id = id;
        this.player_key = player_key;
        this.cost = cost;
        this.avg_score=avg_score;
        this.trend=trend;
        this.rank=rank;
        this.team = team;
    }

}

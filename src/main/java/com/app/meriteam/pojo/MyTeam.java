/*
 * Represents a player in the user's team. Name, photo, id, score, real team, role and cost are
 * Strings, alongside int values for a strength image, a type and a colour. An instance can be
 * filled all at once by the seven-argument constructor, or built empty and filled through setters.
 * Implementing Serializable lets whole instances be written and read through Java serialization.
 */
package com.app.meriteam.pojo;

import java.io.Serializable;

public class MyTeam implements Serializable
{


    String player, photo, id,  score, team, role,  cost;
    /**
     * These ints default to 0. Neither constructor sets them; only their setters do.
     */
    int strengthImage,type,color;

    public String getPlayer() {
        return player;
    }

    public String getPhoto() {
        return photo;
    }

    public String getId() {
        return id;
    }

    public String getScore() {
        return score;
    }

    /**
     * Leaves every String null and every int 0, so setters must run before the getters return
     * data.
     */
    public MyTeam()
    {

    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getTeam() {
        return team;
    }

    public String getRole() {
        return role;
    }

    public String getCost() {
        return cost;
    }

    /**
     * Fills the seven String fields; strengthImage, type and color stay 0 until their setters run.
     */
    public MyTeam(String player, String photo, String id, String score, String team, String role, String cost) {
        this.player = player;
        this.photo = photo;
        this.id = id;
        this.score = score;
        this.team = team;
        this.role = role;
        this.cost = cost;
    }

    public void setPlayer(String player) {
        this.player = player;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setStrengthImage(int strengthImage) {
        this.strengthImage = strengthImage;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setTeam(String team) {
        this.team = team;
    }

    public int getStrengthImage() {
        return strengthImage;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}

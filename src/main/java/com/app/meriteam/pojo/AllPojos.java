/*
 * Holds two unrelated groups of values. One is a match listing: two team names, their logos and a
 * match time, filled once by the five-argument constructor and read through getters. The other is
 * a generic item: id, name, type, image and strength-image ints and a large URL, each set through
 * its own setter. Neither constructor touches the other group, so those fields keep their
 * defaults.
 */
package com.app.meriteam.pojo;

public class AllPojos
{
    /**
     * id and name start as the literal strings "id" and "name" rather than null, so getId and
     * getName return those words until setId or setName replaces them.
     */
    String id="id",name="name";
    String team1;
    String team2;
    String match_on;
    String team1_logo;
    String team2_logo;
    String large_url="large_url", type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Both ints default to 0; setImage and setStrengthImage change them independently of each
     * other.
     */
    int image,strengthImage;

    public int getStrengthImage() {
        return strengthImage;
    }

    public void setStrengthImage(int strengthImage) {
        this.strengthImage = strengthImage;
    }

    public String getTeam1()
    {
        return team1;
    }

    public String getTeam2()
    {
        return team2;
    }

    public String getMatch_on()
    {
        return match_on;
    }

    public String getTeam1_logo()
    {
        return team1_logo;
    }

    public String getTeam2_logo()
    {
        return team2_logo;
    }

    public AllPojos() {
    }

    /**
     * Sets only the five match fields; type stays null and id and name keep their literal
     * defaults.
     */
    public AllPojos(String team1, String team2, String match_on, String team1_logo, String team2_logo)
    {
        this.team1 = team1;
        this.team2 = team2;
        this.match_on = match_on;
        this.team1_logo = team1_logo;
        this.team2_logo = team2_logo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }
    public void setLarge_url(String large_url)
    {
        this.large_url=large_url;
    }
}

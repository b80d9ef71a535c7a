/*
 * Collects key names as string constants on an interface; Constants, for example, reads the stored
 * league name under league_name. Interface fields are implicitly public, static and final, so the
 * written modifiers add nothing, and any class that implements Keys can use the names without
 * qualification. Each value is spelled exactly like its field name, and since field names are
 * unique, no two keys share a value.
 */
package com.app.meriteam.extras;

/**
 * Every value is a literal compile-time constant, which Java inlines into the code that uses it.
 * After changing a value, those users must be rebuilt as well.
 */
public interface Keys {

    //keys
    public static final String position = "position";
    /**
     * A field can be renamed, but its string must stay the same: lookups match on the value, not
     * the identifier, and exact case counts.
     */
    public static final String data = "data";
    public static final String image = "image";
    public static final String id = "id";
    public static final String flag = "flag";
    public static final String error = "error";
    public static final String user_id = "user_id";
    public static final String token = "token";
    public static final String email = "email";
    public static final String refer_user_id = "refer_user_id";
    public static final String name = "name";
    public static final String facebook_id = "facebook_id";
    public static final String facebook_profile_pic = "facebook_profile_pic";
    public static final String friends = "friends";
    public static final String leaderboard = "leaderboard";
    public static final String score = "score";
    public static final String league_id = "league_id";
    /**
     * league, leagues and league_id are three distinct strings, and a key matches only its own
     * exact text.
     */
    public static final String league = "league";
    public static final String leagues = "leagues";
    public static final String type = "type";
    public static final String points = "points";
    public static final String tournament = "tournament";
    public static final String offset = "offset";
    public static final String limit = "limit";
    public static final String app = "app";
    public static final String key = "key";
    public static final String first = "first";
    public static final String second = "second";
    public static final String third = "third";
    public static final String phone_network = "phone_network";
    public static final String phone_number = "phone_number";
    public static final String code = "code";
    public static final String message = "message";
    public static final String players = "players";
    public static final String matches = "matches";
    public static final String join_name = "join_name";
    public static final String entry_points = "entry_points";
    public static final String max_users = "max_users";
    public static final String min_users = "min_users";
    public static final String details = "details";
    /**
     * The team1/team2 keys here, and the user1/user2 keys further down, come in matching pairs.
     * Code that reads one side should use the pair's counterpart for the other.
     */
    public static final String team1 = "team1";
    public static final String team2 = "team2";
    public static final String team1_score = "team1_score";
    public static final String team2_score = "team2_score";
    public static final String team = "team";
    public static final String role = "role";
    public static final String player = "player";
    public static final String eleven_twenty = "eleven_twenty";
    public static final String twentyone_fifty = "twentyone_fifty";
    public static final String four_ten = "four_ten";
    public static final String guaranteed_analysis = "guaranteed_analysis";
    public static final String avg_score = "avg_score";
    public static final String version = "version";
    public static final String password = "password";
    public static final String newpassword = "newpassword";
    public static final String vendor = "vendor";
    public static final String rating = "rating";
    public static final String feedback = "feedback";
    public static final String push = "push";
    public static final String challenge_user_id = "challenge_user_id";
    public static final String user1_id = "user1_id";
    public static final String user2_id = "user2_id";
    public static final String user = "user";
    public static final String won_user = "won_user";
    public static final String team_won = "team_won";
    public static final String user1_score = "user1_score";
    public static final String user2_score = "user2_score";
    public static final String users = "users";
    public static final String points_won = "points_won";
    public static final String challenges = "challenges";
    /**
     * Constants.Email_League and Constants.Invite_League pass this key to
     * MeriTeam.readFromPreferences. Any code that stores the league name must use this same text,
     * or those messages will not find it.
     */
    public static final String league_name = "league_name";
    public static final String cost = "cost";
    public static final String prize = "prize";
    public static final String items = "items";
    public static final String recommended_for = "recommended_for";
    public static final String intro = "intro";
    public static final String all = "all";
    public static final String prizes = "prizes";
    public static final String points_required = "points_required";
    /**
     * isSent is the only mixed-case value. Matching is case-sensitive, so "issent" or "is_sent"
     * would not match it.
     */
    public static final String isSent = "isSent";
    public static final String excellentdialog = "excellentdialog";
    public static final String info = "info";
    public static final String current_page = "current_page";
    public static final String keyword = "keyword";
    public static final String width = "width";
    public static final String height = "height";
    public static final String league_date = "league_date";
    public static final String match_on = "match_on";
    public static final String title = "title";
    public static final String title_short = "title_short";

    public static final String team1_logo = "team1_logo";
    public static final String team2_logo = "team2_logo";
    public static final String entry = "entry";

    public static final String imei = "imei";
    public static final String device_id = "device_id";
    public static final String locked_on = "locked_on";

    /**
     * points_balance, points_won, points_required and points are all different keys. Only the
     * exact text matches; a shared prefix does not.
     */
    public static final String points_balance = "points_balance";
    public static final String product_id = "product_id";
    public static final String track_inventory = "track_inventory";
    public static final String product = "product";
    public static final String product_img = "product_img";
    public static final String favorite_player = "favorite_player";
    public static final String love = "love";
    public static final String trend = "trend";
    public static final String joined = "joined";

    public static final String user1_profile_pic = "user1_profile_pic";
    public static final String user2_profile_pic = "user2_profile_pic";
    public static final String user1_name = "user1_name";
    public static final String user2_name = "user2_name";
    public static final String total = "total";
    public static final String user1_favorite_player = "user1_favorite_player";
    public static final String user2_favorite_player = "user2_favorite_player";

    /**
     * access_token and token are separate keys with different text.
     */
    public static final String access_token = "access_token";
    public static final String love_app = "love_app";
    public static final String me = "me";
    public static final String order_id = "order_id";
    public static final String photo = "photo";
    public static final String player_key = "player_key";
    public static final String price_worth = "price_worth";
    public static final String products = "products";
    public static final String profile_pic = "profile_pic";
    public static final String rank = "rank";
    public static final String tab = "tab";
    public static final String type_name = "type_name";
    public static final String verified = "verified";
}

/*
 * Builds each server endpoint address as a public static string by joining a base address, the API
 * path segment and an endpoint name. Every endpoint field is built on baseUrl, which reads the
 * meriteam.server system property when the class is initialized and falls back to the built-in
 * host if the property is unset. Callers read the fields directly: there are no methods and no
 * mutable state.
 */
package com.app.meriteam.api;

public class WebServices {

    /** System property meriteam.server points the app at another server (e.g. one on this machine). */
    public static final String baseUrl = System.getProperty("meriteam.server", "https://fantasyleague.example/");

    /**
     * Has no leading slash, so baseUrl must end in "/". A property value without the trailing
     * slash would run the host straight into "secure/newapi/" and produce a broken address for
     * every endpoint.
     */
    public static final String apiUrl = "secure/newapi/";
    /**
     * A fixed host paired with ClientapiUrl. Unlike baseUrl, it ignores the meriteam.server
     * property.
     */
    public static final String ClientbaseUrl = "https://fantasyleague.example/";
    public static final String ClientapiUrl = "secure/api/";

    /**
     * With the default base, this is the default host followed by "secure/newapi/signup". Because
     * baseUrl is not a compile-time constant, each endpoint field is computed once, when
     * WebServices is initialized. Setting meriteam.server after that point leaves every endpoint
     * unchanged.
     */
    public static final String signup = baseUrl + apiUrl + "signup";
    public static final String login = baseUrl + apiUrl + "login";
    public static final String updateProfile = baseUrl + apiUrl + "updateProfile";
    public static final String addFriend = baseUrl + apiUrl + "addFriend";
    public static final String checkout = baseUrl + apiUrl + "checkout";
    public static final String forgotPassword = baseUrl + apiUrl + "forgotPassword";
    public static final String sendVerificationAgain = baseUrl + apiUrl + "sendVerificationAgain";
    public static final String resetPassword = baseUrl + apiUrl + "resetPassword";
    public static final String facebook = baseUrl + apiUrl + "facebook";
    public static final String review = baseUrl + apiUrl + "review";
    public static final String leaderboardFriends = baseUrl + apiUrl + "leaderboardFriends";
    public static final String leaderboard = baseUrl + apiUrl + "leaderboard";
    public static final String shop = baseUrl + apiUrl + "shop";
    public static final String addPoints = baseUrl + apiUrl + "addPoints";


    public static final String challengeUser = baseUrl + apiUrl + "challengeUser";
    public static final String fetchUserstoChallenge = baseUrl + apiUrl + "fetchUserstoChallenge";
    public static final String fetchChallenges = baseUrl + apiUrl + "fetchChallenges";

// Create Team

    public static final String fetchLeagues = baseUrl + apiUrl + "fetchLeagues";
    public static final String leagueIntro = baseUrl + apiUrl + "leagueIntro";
    public static final String listPlayersbyType = baseUrl + apiUrl + "listPlayersbyType";
    public static final String addPlayertoLeague = baseUrl + apiUrl + "addPlayertoLeague";
    public static final String removePlayerfromLeague = baseUrl + apiUrl + "removePlayerfromLeague";
    public static final String savePlayerstoLeague = baseUrl + apiUrl + "savePlayerstoLeague";

// Edit Team

    public static final String fetchMyLeagues = baseUrl + apiUrl + "fetchMyLeagues";
    public static final String joinLeague = baseUrl + apiUrl + "joinLeague";
    public static final String myLeagueTeam = baseUrl + apiUrl + "myLeagueTeam";

// Matches

    public static final String fetchPlayers = baseUrl + apiUrl + "fetchPlayers";
    public static final String leagueMatches = baseUrl + apiUrl + "leagueMatches";
}

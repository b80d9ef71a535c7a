/*
 * Each request goes through serve: paths under /verify/ go to verify, and paths under the API
 * prefix have their JSON body parsed and dispatched by call while holding the server's monitor,
 * the same lock verify and reset take. call answers signup and fetchPlayers without a token,
 * resolves every other name to the user whose access_token matches, and yields null (a 404) for
 * unknown names; any RuntimeException in a handler becomes a 400 whose message carries the
 * exception text. Handlers read fields through str and num, which give "" or the fallback for
 * absent or null values, and build replies with obj. A league's lock time is its earliest match
 * time, it is finished once every match has team_won set, and a team's score sums each of its
 * matches' points for the user's picked players. start calls reset before binding either listener,
 * so the state is loaded before any request can arrive.
 */
package com.app.meriteam.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the game's own server (the backend behind WebServices), which cannot be had here.
 * It keeps its state in memory, seeded from stubs/server/seed.json, and answers the app's POSTs to
 * /secure/newapi/NAME with JSON computed from that state. Match times are set relative to the
 * moment it is seeded and are written "yyyy-MM-dd HH:mm:ss" at GMT-04:00, as the app reads them.
 * It stands in for the verification e-mail too: sendVerificationAgain prints a link, GET /verify/CODE.
 * A second listener (HTTPS, self-signed certificate made with the JDK's keytool) stands in for the
 * offer wall's video-offer server and answers 204: no video. Both listen on 127.0.0.1 only.
 * Start: java ... com.app.meriteam.server.GameServer [port]   (default 8080)
 */
public class GameServer {

    static final String API = "/secure/newapi/";
    static final String SEED = "stubs/server/seed.json";
    static final String STORE_URL = "https://play.google.com/store/apps/details?id=com.app.meriteam&hl=en";
    static final String[] ROLES = {"batsman", "allrounder", "wicketkeeper", "bowler"};
    static final String[] ROLE_NAMES = {"Batsman", "AllRounder", "WicketKeeper", "Bowler"};
    static final int[] ROLE_MAX = {4, 2, 1, 4};
    static final int BUDGET_TENTHS = 150;
    static final String ORDER_DONE = "Awesome. Thank you for your order. We will process your order within 24 hours.";

    // ---- state, as the seed file spells it ----
    static class Player { String id, name, team, role, cost, avg_score, trend, rank; }
    static class Match {
        String id, team1, team2, title_short, team1_score = "", team2_score = "", team_won = "";
        int starts_in_hours;
        Map<String, Integer> points = new HashMap<>();
        transient long time;
    }
    static class League {
        String id, league, tournament, entry, prize, min_users, max_users, info;
        Map<String, String> prizes = new LinkedHashMap<>();
        List<String> matches = new ArrayList<>();
        Map<String, List<String>> picks = new LinkedHashMap<>();   // user id -> player ids
        Set<String> joined = new LinkedHashSet<>();
    }
    static class User {
        String id, name, email, password, access_token, favorite_player, profile_pic = "", facebook_id = "";
        String verified = "0", code = "";
        int points_balance, love_app;
        List<String> friends = new ArrayList<>();
    }
    static class Challenge { String league_id, user1, user2; }
    static class Item { String product_id, product, vendor, points_required, price_worth, product_img = ""; }
    static class State {
        int signup_points;
        List<Player> players; List<Match> matches; List<League> leagues; List<User> users;
        List<Challenge> challenges; List<Item> items;
        List<JsonObject> orders = new ArrayList<>(), reviews = new ArrayList<>();
    }

    private HttpServer http;
    private HttpsServer offers;
    private File certificate;
    private State s;

    public static GameServer start(int port) throws Exception {
        GameServer g = new GameServer();
        g.reset();
        g.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        g.http.createContext("/", g::serve);
        g.http.start();
        g.startOffers();
        return g;
    }

    public String baseUrl() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/"; }

    public String offerHost() { return "127.0.0.1:" + offers.getAddress().getPort(); }

    public String offerCertificatePath() { return certificate.getAbsolutePath(); }

    public synchronized void reset() {
        try (InputStreamReader in = new InputStreamReader(new FileInputStream(SEED), StandardCharsets.UTF_8)) {
            s = new Gson().fromJson(in, State.class);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + new File(SEED).getAbsolutePath(), e);
        }
        long now = System.currentTimeMillis() / 60000 * 60000;
        for (Match m : s.matches) m.time = now + m.starts_in_hours * 3600000L;
    }

    public void stop() {
        http.stop(0);
        offers.stop(0);
    }

    public static void main(String[] args) throws Exception {
        GameServer g = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Game server stand-in listening at " + g.baseUrl());
        System.out.println("Video-offer stand-in at https://" + g.offerHost() + "/ (certificate " + g.offerCertificatePath() + ")");
        System.out.println("Start the app with -Dmeriteam.server=" + g.baseUrl()
                + " -Dprivinex.offer.host=" + g.offerHost() + " -Dprivinex.offer.cert=" + g.offerCertificatePath());
    }

    // ---- HTTP ----
    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        int status = 200;
        JsonObject reply;
        try {
            if (path.startsWith("/verify/")) {
                reply = verify(path.substring("/verify/".length()));
            } else if (path.startsWith(API)) {
                String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
                JsonObject q = body.isEmpty() ? new JsonObject() : new JsonParser().parse(body).getAsJsonObject();
                synchronized (this) {
                    reply = call(path.substring(API.length()), q);
                }
                if (reply == null) {
                    status = 404;
                    reply = msg("Unknown call " + path);
                }
            } else {
                status = 404;
                reply = msg("Not found");
            }
        } catch (RuntimeException e) {
            status = 400;
            reply = msg("Bad request: " + e.getMessage());
        }
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(out);
        }
    }

    private JsonObject call(String name, JsonObject q) {
        if (name.equals("signup")) return signup(q);
        if (name.equals("fetchPlayers")) return fetchPlayers(q);
        User me = null;
        for (User u : s.users) if (u.access_token.equals(str(q, "access_token"))) me = u;
        if (me == null) return msg("Invalid Access Token");
        switch (name) {
            case "updateProfile": return updateProfile(me, q);
            case "sendVerificationAgain": return sendVerificationAgain(me);
            case "fetchLeagues": return fetchLeagues(me, q);
            case "fetchMyLeagues": return fetchMyLeagues(me, q);
            case "leagueIntro": return leagueIntro(q);
            case "leagueMatches": return leagueMatches(q);
            case "listPlayersbyType": return listPlayersbyType(q);
            case "savePlayerstoLeague": return savePlayerstoLeague(me, q);
            case "myLeagueTeam": return myLeagueTeam(me, q);
            case "joinLeague": return joinLeague(me, q);
            case "leaderboard": return leaderboard(me, q, false);
            case "leaderboardFriends": return leaderboard(me, q, true);
            case "fetchChallenges": return fetchChallenges(me, q);
            case "fetchUserstoChallenge": return fetchUserstoChallenge(me, q);
            case "challengeUser": return challengeUser(me, q);
            case "shop": return shop(me, q);
            case "checkout": return checkout(me, q);
            case "review": return review(me, q);
            default: return null;
        }
    }

    // ---- accounts ----
    private JsonObject signup(JsonObject q) {
        for (User u : s.users)
            if (u.email.equalsIgnoreCase(str(q, "email"))) return msg("This email is already registered");
        User u = new User();
        u.id = String.valueOf(s.users.size() + 1);
        u.name = str(q, "name");
        u.email = str(q, "email");
        u.password = str(q, "password");
        u.favorite_player = str(q, "favorite_player");
        u.profile_pic = str(q, "profile_pic");
        u.access_token = UUID.randomUUID().toString().replace("-", "");
        u.points_balance = s.signup_points;
        s.users.add(u);
        return obj("user", account(u));
    }

    private JsonObject updateProfile(User me, JsonObject q) {
        if (q.has("name")) me.name = str(q, "name");
        if (q.has("favorite_player")) me.favorite_player = str(q, "favorite_player");
        if (q.has("profile_pic")) me.profile_pic = str(q, "profile_pic");
        return obj("message", "Profile updated", "user", account(me));
    }

    private JsonObject sendVerificationAgain(User me) {
        me.code = UUID.randomUUID().toString().replace("-", "");
        System.out.println("[mail to " + me.email + "] verify your account: " + baseUrl() + "verify/" + me.code);
        return msg("Verification email sent");
    }

    private synchronized JsonObject verify(String code) {
        for (User u : s.users)
            if (!code.isEmpty() && code.equals(u.code)) {
                u.verified = "1";
                u.code = "";
                return msg("Your account is verified");
            }
        return msg("This verification link is not valid");
    }

    private JsonObject account(User u) {
        return obj("id", u.id, "user_id", u.id, "access_token", u.access_token, "name", u.name, "email", u.email,
                "favorite_player", u.favorite_player, "profile_pic", u.profile_pic, "facebook_id", u.facebook_id,
                "points_balance", "" + u.points_balance, "verified", u.verified, "love_app", u.love_app);
    }

    private JsonObject userBrief(User u) {
        return obj("points_balance", "" + u.points_balance, "favorite_player", u.favorite_player,
                "verified", u.verified, "love_app", u.love_app);
    }

    // ---- players ----
    private JsonObject fetchPlayers(JsonObject q) {
        List<Player> found = new ArrayList<>();
        for (Player p : s.players)
            if (p.name.toLowerCase().contains(str(q, "keyword").toLowerCase())) found.add(p);
        found.sort(Comparator.comparing((Player p) -> p.name));
        if (q.has("current_page") && !q.has("offset"))
            q.addProperty("offset", (num(q, "current_page", 1) - 1) * num(q, "limit", 12));
        List<Player> page = q.has("offset") ? page(found, q) : found;
        return page.isEmpty() ? msg("No players found") : obj("players", playerRows(page));
    }

    private JsonObject listPlayersbyType(JsonObject q) {
        League l = league(q);
        if (l == null) return msg("League not found");
        Set<String> teams = teamsOf(l);
        List<Player> found = new ArrayList<>();
        for (Player p : s.players) if (p.role.equals(str(q, "type")) && teams.contains(p.team)) found.add(p);
        found.sort(Comparator.comparingInt((Player p) -> Integer.parseInt(p.rank)));
        return found.isEmpty() ? msg("No players found") : obj("players", playerRows(found));
    }

    private JsonArray playerRows(List<Player> list) {
        JsonArray a = new JsonArray();
        for (Player p : list)
            a.add(obj("id", p.id, "name", p.name, "photo", "", "player_key", p.name.toLowerCase().replace(' ', '_'),
                    "cost", p.cost, "avg_score", p.avg_score, "trend", p.trend, "rank", p.rank, "team", p.team));
        return a;
    }

    // ---- leagues ----
    private JsonObject fetchLeagues(User me, JsonObject q) {
        List<League> open = new ArrayList<>();
        for (League l : byLock()) if (System.currentTimeMillis() < lock(l)) open.add(l);
        JsonArray a = new JsonArray();
        for (League l : page(open, q))
            a.add(obj("league", l.league, "id", l.id, "entry", l.entry, "prize", l.prize, "min_users", l.min_users,
                    "max_users", l.max_users, "league_date", time(lock(l)).substring(0, 10), "locked_on", time(lock(l)),
                    "joined", l.joined.contains(me.id) ? "1" : "0", "tournament", l.tournament));
        JsonObject r = a.size() == 0 ? msg("No new leagues available right now") : obj("leagues", a);
        r.add("user", userBrief(me));
        return r;
    }

    private JsonObject fetchMyLeagues(User me, JsonObject q) {
        boolean history = str(q, "tab").equals("histroy");
        List<League> mine = new ArrayList<>();
        for (League l : byLock()) {
            boolean picked = l.joined.contains(me.id) || !picks(l, me).isEmpty();
            if (history ? finished(l) && l.joined.contains(me.id) : !finished(l) && picked) mine.add(l);
        }
        JsonArray a = new JsonArray();
        for (League l : page(mine, q))
            a.add(obj("league", l.league, "score", "" + teamScore(me, l), "id", l.id,
                    "league_date", time(lock(l)).substring(0, 10), "locked_on", time(lock(l)),
                    "joined", l.joined.contains(me.id) ? "1" : "0", "entry", l.entry));
        JsonObject r = a.size() == 0 ? msg("No leagues found") : obj("leagues", a);
        r.add("user", userBrief(me));
        return r;
    }

    private JsonObject leagueIntro(JsonObject q) {
        League l = league(q);
        if (l == null) return msg("League not found");
        JsonArray a = new JsonArray();
        for (Match m : matchesOf(l))
            a.add(obj("team1", m.team1, "team2", m.team2, "match_on", time(m.time), "team1_logo", "", "team2_logo", ""));
        return obj("league", obj("info", l.info, "matches", a, "prizes", new Gson().toJsonTree(l.prizes)));
    }

    private JsonObject leagueMatches(JsonObject q) {
        League l = league(q);
        if (l == null) return msg("League not found");
        JsonArray a = new JsonArray();
        for (Match m : matchesOf(l))
            a.add(obj("title", m.team1 + " vs " + m.team2, "title_short", m.title_short, "team1", m.team1,
                    "team2", m.team2, "team1_logo", "", "team2_logo", "", "match_on", time(m.time),
                    "team1_score", m.team1_score, "team2_score", m.team2_score, "team_won", m.team_won));
        return obj("matches", a);
    }

    // ---- teams ----
    private JsonObject savePlayerstoLeague(User me, JsonObject q) {
        League l = league(q);
        if (l == null) return msg("League not found");
        if (System.currentTimeMillis() >= lock(l)) return msg("League already started.");
        int type = num(q, "type", 0) - 1;
        if (type < 0 || type >= ROLES.length) return msg("Unknown player type");
        Set<String> teams = teamsOf(l);
        List<String> team = new ArrayList<>();
        for (String id : picks(l, me)) if (!player(id).role.equals(ROLES[type])) team.add(id);
        int count = 0;
        for (String id : str(q, "players").split(",")) {
            if (id.trim().isEmpty()) continue;
            Player p = player(id.trim());
            if (p == null || !p.role.equals(ROLES[type]) || !teams.contains(p.team) || team.contains(p.id))
                return msg("Invalid player selection");
            team.add(p.id);
            count++;
        }
        if (count > ROLE_MAX[type]) return msg("Select max " + ROLE_MAX[type] + " " + ROLE_NAMES[type]);
        if (costTenths(team) > BUDGET_TENTHS)
            return msg("Not enough money: team cost " + costTenths(team) / 10.0 + "M is over the 15M budget");
        l.picks.put(me.id, team);
        return msg("Success");
    }

    private JsonObject myLeagueTeam(User me, JsonObject q) {
        League l = league(q);
        if (l == null) return msg("League not found");
        List<Player> team = new ArrayList<>();
        for (String id : picks(l, me)) team.add(player(id));
        if (team.isEmpty()) return msg("You have not picked any players for this league yet");
        team.sort(Comparator.comparingInt((Player p) -> roleIndex(p.role)));
        JsonArray a = new JsonArray();
        for (Player p : team)
            a.add(obj("player", p.name, "photo", "", "id", p.id, "score", "" + playerScore(p.id, l),
                    "team", p.team, "role", p.role, "cost", p.cost));
        return obj("team", a);
    }

    private JsonObject joinLeague(User me, JsonObject q) {
        League l = league(q);
        if (l == null) return msg("League not found");
        if (System.currentTimeMillis() >= lock(l)) return msg("League already started.");
        if (l.joined.contains(me.id)) return msg("You have already enrolled in this League. Try another one");
        int[] count = new int[ROLES.length];
        for (String id : picks(l, me)) count[roleIndex(player(id).role)]++;
        for (int i = 0; i < ROLES.length; i++)
            if (count[i] != ROLE_MAX[i]) return msg("Woops! You will need 11 players to win that spot on leaderboard.");
        if (costTenths(picks(l, me)) > BUDGET_TENTHS) return msg("Your team costs more than the 15M budget");
        int entry = Integer.parseInt(l.entry);
        if (me.points_balance < entry)
            return msg("The league requires " + entry + " Pts but you have " + me.points_balance + " Pts only.");
        if (l.joined.size() >= Integer.parseInt(l.max_users)) return msg("This league is full");
        me.points_balance -= entry;
        l.joined.add(me.id);
        return obj("league_id", l.id, "joined", "1", "user", userBrief(me));
    }

    // ---- leaderboards ----
    static class Row { User u; int score, won, rank; }

    private JsonObject leaderboard(User me, JsonObject q, boolean friendsOnly) {
        JsonObject board = new JsonObject();
        String leagueId = friendsOnly ? "" : str(q, "league_id");
        if (!leagueId.isEmpty()) {
            League l = league(q);
            if (l == null) return msg("League not found");
            if (System.currentTimeMillis() < lock(l)) return msg("Ranking starts when the league starts");
            List<User> players = new ArrayList<>();
            for (User u : s.users) if (l.joined.contains(u.id)) players.add(u);
            List<Row> all = rank(players, l);
            board.add("all", rows(page(top50(all), q)));
            addMe(board, all, me);
        } else {
            List<User> friends = new ArrayList<>();
            for (User u : s.users) if (u == me || me.friends.contains(u.id)) friends.add(u);
            List<Row> circle = rank(friends, null);
            board.add("friends", rows(page(top50(circle), q)));
            if (friendsOnly) {
                addMe(board, circle, me);
            } else {
                List<Row> all = rank(s.users, null);
                board.add("all", rows(page(top50(all), q)));
                addMe(board, all, me);
            }
        }
        return obj("leaderboard", board);
    }

    private List<Row> rank(Collection<User> users, League l) {
        List<Row> rows = new ArrayList<>();
        for (User u : users) {
            Row r = new Row();
            r.u = u;
            r.score = l != null ? teamScore(u, l) : globalScore(u);
            rows.add(r);
        }
        rows.sort(Comparator.comparingInt((Row r) -> -r.score).thenComparingInt(r -> Integer.parseInt(r.u.id)));
        for (int i = 0; i < rows.size(); i++) {
            Row r = rows.get(i);
            r.rank = i > 0 && rows.get(i - 1).score == r.score ? rows.get(i - 1).rank : i + 1;
            r.won = l != null ? (finished(l) ? prize(l, r.rank) : 0) : globalWon(r.u);
        }
        return rows;
    }

    private JsonArray rows(List<Row> rows) {
        JsonArray a = new JsonArray();
        for (Row r : rows) a.add(row(r));
        return a;
    }

    private JsonObject row(Row r) {
        return obj("id", r.u.id, "user", r.u.name, "profile_pic", r.u.profile_pic, "favorite_player", r.u.favorite_player,
                "score", "" + r.score, "points_won", "" + r.won, "rank", "" + r.rank);
    }

    private void addMe(JsonObject board, List<Row> rows, User me) {
        for (Row r : rows) if (r.u == me) board.add("me", row(r));
    }

    private static List<Row> top50(List<Row> rows) {
        return rows.subList(0, Math.min(50, rows.size()));
    }

    // ---- challenges ----
    private JsonObject fetchChallenges(User me, JsonObject q) {
        League l = league(q);
        if (l == null) return msg("League not found");
        List<Challenge> mine = new ArrayList<>();
        for (Challenge c : s.challenges)
            if (c.league_id.equals(l.id) && (c.user1.equals(me.id) || c.user2.equals(me.id))) mine.add(0, c);
        JsonArray a = new JsonArray();
        for (Challenge c : page(mine, q)) {
            User u1 = user(c.user1), u2 = user(c.user2);
            int s1 = teamScore(u1, l), s2 = teamScore(u2, l);
            a.add(obj("user1_id", u1.id, "user1_name", u1.name, "user1_profile_pic", u1.profile_pic,
                    "user1_favorite_player", u1.favorite_player, "user1_score", "" + s1,
                    "user2_id", u2.id, "user2_name", u2.name, "user2_profile_pic", u2.profile_pic,
                    "user2_favorite_player", u2.favorite_player, "user2_score", "" + s2,
                    "won_user", !finished(l) || s1 == s2 ? "" : s1 > s2 ? u1.id : u2.id));
        }
        return a.size() == 0 ? msg("No challenges yet") : obj("challenges", a);
    }

    private JsonObject fetchUserstoChallenge(User me, JsonObject q) {
        League l = league(q);
        if (l == null) return msg("League not found");
        List<User> others = new ArrayList<>();
        for (User u : s.users) if (u != me && l.joined.contains(u.id) && !challenged(l, me, u)) others.add(u);
        JsonArray a = new JsonArray();
        for (User u : page(others, q))
            a.add(obj("id", u.id, "name", u.name, "favorite_player", u.favorite_player, "profile_pic", u.profile_pic));
        return a.size() == 0 ? msg("No one left to challenge in this league") : obj("users", a);
    }

    private JsonObject challengeUser(User me, JsonObject q) {
        League l = league(q);
        if (l == null) return msg("League not found");
        if (System.currentTimeMillis() >= lock(l)) return msg("League already started.");
        if (!l.joined.contains(me.id)) return msg("Join this league to challenge its players");
        List<User> picked = new ArrayList<>();
        for (String id : str(q, "challenge_user_id").split(",")) {
            if (id.trim().isEmpty()) continue;
            User u = user(id.trim());
            if (u == null || u == me || !l.joined.contains(u.id) || challenged(l, me, u) || picked.contains(u))
                return msg("This player can't be challenged");
            picked.add(u);
        }
        if (picked.isEmpty()) return msg("Select a player to challenge");
        for (User u : picked) {
            Challenge c = new Challenge();
            c.league_id = l.id;
            c.user1 = me.id;
            c.user2 = u.id;
            s.challenges.add(c);
        }
        return msg("Challenge sent");
    }

    private boolean challenged(League l, User a, User b) {
        for (Challenge c : s.challenges)
            if (c.league_id.equals(l.id) && (c.user1.equals(a.id) && c.user2.equals(b.id)
                    || c.user1.equals(b.id) && c.user2.equals(a.id))) return true;
        return false;
    }

    // ---- shop ----
    private JsonObject shop(User me, JsonObject q) {
        List<Item> items = new ArrayList<>(s.items);
        items.sort(Comparator.comparingInt((Item i) -> Integer.parseInt(i.points_required)));
        return obj("items", new Gson().toJsonTree(page(items, q)), "user", userBrief(me));
    }

    private JsonObject checkout(User me, JsonObject q) {
        if (!me.verified.equals("1")) return msg("Account not verified. Please verify to redeem.");
        if ((me.facebook_id.isEmpty() || me.facebook_id.equals("null")) && !me.password.equals(str(q, "password")))
            return msg("Incorrect password");
        JsonObject products = q.has("products") ? q.getAsJsonObject("products") : new JsonObject();
        if (products.size() != 1) return msg("Choose one product");
        String id = products.keySet().iterator().next();
        Item item = null;
        for (Item i : s.items) if (i.product_id.equals(id)) item = i;
        if (item == null) return msg("Product not found");
        int qty = products.get(id).getAsInt();
        if (qty < 1) return msg("Choose a quantity");
        if (item.vendor.equals("Phone") && (str(q, "phone_number").isEmpty() || str(q, "phone_network").trim().isEmpty()))
            return msg("Enter mobile number and network");
        int total = Integer.parseInt(item.points_required) * qty;
        if (total > me.points_balance)
            return msg("Insufficient Funds to redeem the products. Cost of product " + total + " , Balance in Account " + me.points_balance);
        me.points_balance -= total;
        String orderId = "" + (1001 + s.orders.size());
        s.orders.add(obj("order_id", orderId, "user_id", me.id, "product_id", id, "quantity", qty, "points", total,
                "phone_number", str(q, "phone_number"), "phone_network", str(q, "phone_network")));
        return obj("message", ORDER_DONE, "order_id", orderId);
    }

    private JsonObject review(User me, JsonObject q) {
        me.love_app = num(q, "love", 0);
        s.reviews.add(obj("user_id", me.id, "love", me.love_app, "feedback", str(q, "feedback")));
        return obj("message", "Thank you for your feedback", "app", STORE_URL);
    }

    // ---- scores ----
    private int playerScore(String playerId, League l) {
        int sum = 0;
        for (Match m : matchesOf(l)) {
            Integer p = m.points.get(playerId);
            if (p != null) sum += p;
        }
        return sum;
    }

    private int teamScore(User u, League l) {
        int sum = 0;
        for (String id : picks(l, u)) sum += playerScore(id, l);
        return sum;
    }

    private int globalScore(User u) {
        int sum = 0;
        for (League l : s.leagues) if (l.joined.contains(u.id)) sum += teamScore(u, l);
        return sum;
    }

    private int globalWon(User u) {
        int sum = 0;
        for (League l : s.leagues) {
            if (!finished(l) || !l.joined.contains(u.id)) continue;
            List<User> players = new ArrayList<>();
            for (User o : s.users) if (l.joined.contains(o.id)) players.add(o);
            for (Row r : rank(players, l)) if (r.u == u) sum += r.won;
        }
        return sum;
    }

    private static int prize(League l, int rank) {
        String tier = rank == 1 ? "first" : rank == 2 ? "second" : rank == 3 ? "third" : rank <= 10 ? "four_ten"
                : rank <= 20 ? "eleven_twenty" : rank <= 50 ? "twentyone_fifty" : null;
        String p = tier == null ? null : l.prizes.get(tier);
        return p == null ? 0 : Integer.parseInt(p);
    }

    // ---- lookups ----
    private boolean finished(League l) {
        for (Match m : matchesOf(l)) if (m.team_won.isEmpty()) return false;
        return true;
    }

    private long lock(League l) {
        long first = Long.MAX_VALUE;
        for (Match m : matchesOf(l)) first = Math.min(first, m.time);
        return first;
    }

    private List<League> byLock() {
        List<League> list = new ArrayList<>(s.leagues);
        list.sort(Comparator.comparingLong(this::lock).thenComparingInt(l -> Integer.parseInt(l.id)));
        return list;
    }

    private List<Match> matchesOf(League l) {
        List<Match> list = new ArrayList<>();
        for (Match m : s.matches) if (l.matches.contains(m.id)) list.add(m);
        list.sort(Comparator.comparingLong(m -> m.time));
        return list;
    }

    private Set<String> teamsOf(League l) {
        Set<String> teams = new LinkedHashSet<>();
        for (Match m : matchesOf(l)) Collections.addAll(teams, m.team1, m.team2);
        return teams;
    }

    private League league(JsonObject q) {
        for (League l : s.leagues) if (l.id.equals(str(q, "league_id"))) return l;
        return null;
    }

    private List<String> picks(League l, User u) {
        List<String> p = l.picks.get(u.id);
        return p == null ? Collections.<String>emptyList() : p;
    }

    private Player player(String id) {
        for (Player p : s.players) if (p.id.equals(id)) return p;
        return null;
    }

    private User user(String id) {
        for (User u : s.users) if (u.id.equals(id)) return u;
        return null;
    }

    private int costTenths(List<String> ids) {
        int sum = 0;
        for (String id : ids) sum += Math.round(Float.parseFloat(player(id).cost) * 10);
        return sum;
    }

    private static int roleIndex(String role) {
        for (int i = 0; i < ROLES.length; i++) if (ROLES[i].equals(role)) return i;
        return -1;
    }

    private static String time(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        f.setTimeZone(TimeZone.getTimeZone("GMT-04:00"));
        return f.format(new Date(millis));
    }

    private static <T> List<T> page(List<T> all, JsonObject q) {
        int from = Math.min(all.size(), Math.max(0, num(q, "offset", 0)));
        return all.subList(from, Math.min(all.size(), from + Math.max(0, num(q, "limit", 12))));
    }

    private static String str(JsonObject q, String key) {
        JsonElement e = q.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int num(JsonObject q, String key, int fallback) {
        JsonElement e = q.get(key);
        return e == null || e.isJsonNull() || e.getAsString().trim().isEmpty() ? fallback : Integer.parseInt(e.getAsString().trim());
    }

    private static JsonObject msg(String text) {
        return obj("message", text);
    }

    /** A JSON object from key, value pairs: JSON values as they are, numbers as numbers, the rest as text. */
    private static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            if (v instanceof JsonElement) o.add((String) pairs[i], (JsonElement) v);
            else if (v instanceof Number) o.addProperty((String) pairs[i], (Number) v);
            else o.addProperty((String) pairs[i], String.valueOf(v));
        }
        return o;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ---- the video-offer stand-in: HTTPS, self-signed, always "no video" ----
    private void startOffers() throws Exception {
        File dir = Files.createTempDirectory("game-server").toFile();
        dir.deleteOnExit();   // files registered later are deleted first
        File store = new File(dir, "offer.p12");
        certificate = new File(dir, "offer.pem");
        String keytool = new File(new File(System.getProperty("java.home"), "bin"), "keytool").getPath();
        String pass = "stand-in";
        keytool(keytool, "-genkeypair", "-alias", "offer", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1", "-keystore", store.getPath(),
                "-storetype", "PKCS12", "-storepass", pass, "-keypass", pass);
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, pass.toCharArray());
        }
        String pem = Base64.getMimeEncoder(64, new byte[]{'\n'}).encodeToString(keys.getCertificate("offer").getEncoded());
        Files.write(certificate.toPath(), ("-----BEGIN CERTIFICATE-----\n" + pem + "\n-----END CERTIFICATE-----\n")
                .getBytes(StandardCharsets.US_ASCII));
        store.deleteOnExit();
        certificate.deleteOnExit();
        // Default providers: under Robolectric that is Conscrypt, whose presence breaks the JDK's own TLS.
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, pass.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        offers = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        offers.setHttpsConfigurator(new HttpsConfigurator(ssl));
        offers.createContext("/", ex -> {
            boolean offer = ex.getRequestURI().getPath().matches("/v1/publisher/[^/]+/mobile-video/[^/]+/offer\\.json");
            ex.sendResponseHeaders(offer ? 204 : 404, -1);
            ex.close();
        });
        offers.start();
    }

    private static void keytool(String... command) throws Exception {
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new String(readAll(p.getInputStream()), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IllegalStateException("keytool failed: " + out);
    }
}

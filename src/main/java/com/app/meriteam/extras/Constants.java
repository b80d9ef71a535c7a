/*
 * Holds the app's fixed strings and numbers as static fields: screen and dialog tags, user-facing
 * messages, long help texts, and small builders that splice runtime values into share, order and
 * shortage messages. Most fields are literal constants, but mItemData and isSliderAnimation are
 * not final, so they are mutable statics shared by the whole process. Email_League and
 * Invite_League call MeriTeam on every use to read the stored league name, so they depend on
 * MeriTeam.getAppContext() at call time.
 */
package com.app.meriteam.extras;

import com.app.meriteam.app.MeriTeam;

public class Constants {

    public static final String DEFAULT_STRING = "";
    public static final float DEFAULT_FLOAT = 0f;
    public static final int DEFAULT_INT = 0;
    public static final String Matches = "Matches";
    public static final String Team = "Team";

    public static final String APP_URl = "https://play.google.com/store/apps/details?id=com.app.meriteam&hl=en";
    public static final String Success = "Success";
    public static final String Failed = "Failed";
    public static final String APP_NAME = "MeriTeamApp";
    /**
     * Tag strings are case-sensitive. Constants.Friends is "Friends" while Keys.friends is
     * "friends", so the two cannot stand in for each other in any equals comparison.
     */
    public static final String Friends = "Friends";
    public static final String Already = "Already";
    public static final String Challenges = "Challenges";
    /**
     * Facebook_URL appends this query path after a user id. It starts with a slash because Url
     * ends with one and the id sits between them.
     */
    public static final String Pic = "/picture?width=200&height=150";
    public static final String ChallengeUser = "ChallengeUser";
    public static final String Invite_Friends = "Invite_Friends";
    public static final String Url = "https://graph.facebook.com/";
    public static final String FB_NAME = "#Meriteam #IPL2016\"";
    public static final int LIMIT = 12;
    public static final String Leaderboard = "Leaderboard";
    public static final String My_Team = "MyTeam";
    /**
     * Not final, so any code can replace this placeholder text at runtime, and every later reader
     * in the process sees the new value.
     */
    public static String mItemData = "Lorem Ipsum is simply dummy text of the printing and typesetting industry Lorem Ipsum has been the industry's standard dummy text ever since the 1500s, when an unknown printer took a galley of type and scrambled it to make a type specimen book It has survived not only five centuries, but also the leap into electronic typesetting, remaining essentially unchanged. It was popularised in the 1960s with the release of Letraset sheets containing Lorem Ipsum passages, and more recently with desktop publishing software like Aldus PageMaker including versions of Lorem Ipsum.";
    public static final String Approved = "Approved";
    public static final String SelectPlayer = "SelectPlayer";
    /**
     * Starts with a space and a comma so that InsufficientFund can attach it directly after the
     * cost; the example at that method shows the result.
     */
    public static final String Balance = " , Balance in Account ";
    public static final String ResetPassword = "ResetPassword";
    public static final String ThankYouFeedDialog = "ThankYouFeedDialog";
    /**
     * Display text made of lines separated by \n. The numbered limits exist only as text here;
     * nothing in this class enforces them.
     */
    public static final String Rules_for_Team = "Rules for team selection-\n1. You need to have at least 4 Batsmen\n2. Maximum of 4 Bowlers\n3. Maximum of 2 All Rounders\n4. One Wicketkeeper";
    public static final String UpdateAppDialog = "UpdateAppDialog";
    public static final String Love = "Love theApp?";
    public static final String League_Info = "League Info";
    public static final String INFO = "INFO";
    public static final String VerificationDialog = "VerificationDialog";
    public static final String CreateAccount = "CreateAccount";
    public static final String CheckOut = "CHECKOUT";
    public static final String ExcellentFragment = "ExcellentFragment";
    public static final String InsufficientDialog = "InsufficientDialog";
    public static final String EarnMoreDialog = "EarnMoreDialog";
    public static final String FeedbackDialog = "FeedbackDialog";
    public static final String Down = "Down";
    public static final String Up = "Up";
    public static final String SAVING_STATE_SLIDER_ANIMATION = "SliderAnimationSavingState";
    /**
     * A mutable process-wide flag that starts false; a change made anywhere is seen by every
     * reader. It is separate from SAVING_STATE_SLIDER_ANIMATION, which is only a string.
     */
    public static boolean isSliderAnimation = false;
    public static final int SELECT_FILE = 1;
    public static final int REQUEST_CAMERA = 0;
    /**
     * Ends with a space so a label can follow it directly: "Select " + Batsman gives "Select
     * Batsman ", keeping Batsman's own trailing space.
     */
    public static final String Select = "Select ";
    public static final String Internet = "Please Check Internet Network";
    public static final String Some_Went_Wrong = "Something Went Wrong.Server not Responding";
    /**
     * PTS and STARTS_IN begin with a space because they are meant to follow a value, so "120" +
     * PTS gives "120 Pts".
     */
    public static final String PTS = " Pts";
    public static final String STARTS_IN = " STARTS IN";
    /**
     * The four-character text "null", not a null reference. Comparing with equals against it
     * matches only that text, including the text that string concatenation writes for a null
     * value.
     */
    public static final String Null = "null";
    public static final float Hundred = 100.0f;
    public static final float Eleven = 15.0f;
    public static final String $ = "$";
    public static final String Invalid_Access = "Invalid Access Token";
    public static final String Active = "active";
    public static final String Create_Team = "CreateTeam";
    public static final String Edit_Team = "EditTeam";
    /**
     * The role labels end with a space, like Select, so another word can be joined to them without
     * adding one.
     */
    public static final String Wicket_Keeper = "Wicket Keeper ";
    public static final String Bowler = "Bowler ";
    public static final String All_Rounder = "All Rounder ";
    public static final String Batsman = "Batsman ";
    public static final String All = "ALL";
    /**
     * Leaugues and My_Leagues hold identical text but are separate fields, so changing one label
     * does not carry over to the other.
     */
    public static final String Leaugues = "My Leagues";
    public static final String My_Leagues = "My Leagues";
    public static final String Join_Leagues = "Join Leagues";
    public static final String User = "USER";
    public static final String TAG = "LOG";
    public static final String Join_League = "Join League";
    public static final String Top_50_Friends = "Top 50 friends";
    public static final String Top_50_Users = "Top 50 users";
    public static final String ActiveLeague = "ACTIVE";
    public static final String Add_More_Fragment = "Add_More_Points_Fragment";
    public static final String Prize = "PRIZES";
    public static final String Add_More = "Add More Points";
    public static final String Insufficient = "Insufficient Funds to redeem the products. Cost of product ";
    public static final String Point_Added = "Points successfully added";
    public static final String ThankYou = "Thank You";
    public static final String FavoritePlayer = "FavoritePlayer";
    public static final String Select_Favourite_Player = "Select Favourite Player";
    public static final String EditProfile = "EditProfile";
    public static final String Top = "TOP 50";
    public static final String Game = "GAMES";
    public static final String Prizes = "Prizes";
    /**
     * The lower-case "histroy" here differs from histroyLeague, which is "HISTORY". String
     * comparison is case-sensitive, so the two never match.
     */
    public static final String Histroy = "histroy";
    public static final String Create_An_Account = "CREATE AN ACCOUNT";
    public static final String Phone = "Phone";
    public static final String Successful = "Successful";
    public static final String Friend = "FRIENDS";
    public static final String Expired = "Expired";
    public static final String Password_No = "Enter password";
    public static final String Mobile_Net = "Select mobile network";
    public static final String Mobile_No = "Enter mobile number";
    public static final String Pass_Miss_Match = "Password Mismatch";
    public static final String You_have = "YOU HAVE";
    /**
     * Shop holds the same "Prizes" text as Prizes, yet the two are independent fields.
     */
    public static final String Shop = "Prizes";
    public static final String how_to = "How-To & Rules";
    public static final String faq = "FAQ's";
    public static final String histroyLeague = "HISTORY";
    public static final String Logout = "Logout";
    public static final String invites = "Invites Friends";
    public static final String download = "Downloaded 1 App";
    public static final String You_have_been_given = "YOU HAVE BEEN GIVEN";
    public static final String Submit_Now = "Submit Now";
    public static final String Wait_link = "Wait Link Preparing";
    public static final String Info = "Info";
    public static final String No_Info = "No Info Found";
    public static final int INT_ONE = 1;
    public static final int INT_TWO = 2;
    public static final int INT_THREE = 3;
    public static final int INT_FOUR = 4;
    public static final int INT_SIX = 6;
    public static final int INT_SEVEN = 7;
    public static final int INT_EIGHT = 8;
    public static final int INT_NINE = 9;
    public static final int INT_TEN = 10;
    public static final int INT_FIFTEEN = 15;
    public static final int INT_TWENTY_FIVE = 25;
    public static final int INT_FIFTY = 50;
    public static final int INT_ELEVEN = 11;

    public static final int SPLASH_TIME_OUT = 3000;
    public static final String Join_A_Leagues = "JOIN A LEAGUE";
    /**
     * Display text only: each rule is on its own line separated by \n, and the text ends with a
     * trailing newline.
     */
    public static final String Scoring_Rules = "1 Run = 1 Point\n1 Wicket = 20 Points\n1 Run Out = 5 Points (Both Players)\n1 Catch = 5 Points\n1 Stumping = 10 Points\n\nBonus:\n1 Boundary = 1 Point\n1 Sixer = 2 Points\nHalf Century = 5 Points\nCentury = 10 Points\nMaiden Over = 2 Points\n4 Wicket haul = 5 Points\n5 Wicket haul = 10 Points\n\nStrike Rate and Economy Rate:\nBatting Strike Rate < 50 = -5 Points\nBatting Strike Rate < 50 -60 = -3 Points\nBatting Strike Rate < 60-70 = -2 Points\nBatting Strike Rate > 200 = 10 Points\nBatting Strike Rate > 150 = 5 Points\nBatting Strike Rate > 130-150 = 3 Points\nBowling Economy Rate > 9 = -5\nBowling Economy Rate between 8-9 = -3\nBowling Economy Rate between 7-8 = -2\nBowling Economy Rate between 5-6 = 2\nBowling Economy Rate between < 5 = 5\n";
    public static final String Faq = "Q: I don't know much about cricket \u2013 can I still play?\nA: Follow us on Twitter and FB to learn more about fantasy and cricket. We regularly post about the latest in cricket. Moreover, Fantasy Cricket is the game of skill. Go brush up your cricket skill - Watch few games, Play few games or Read about cricketing greats. \n\nQ: Will every league have the same rewards?\nA: No. With each entry, the collective amount of rewards are going to add up. The amount of rewards are directly proportional to the number of entries/players in the league. So it makes sense to invite your friends and family to play daily leagues. \n\nQ: Do I need to select a captain or a Vice Captain.\nA: We try to keep things simple here at MeriTeam. Just go ahead and create your team by picking your best 11 players. No need to select a captain or a Vice Captain. \n\nQ: How can I earn points to play more leagues\nA: You can earn points on MeriTeam by - 1. Inviting your friends, 2. Downloading apps from our sponsors and friends. 3. By participating in a quick survey.\n\nQ: What is a lockin and When will lockin for each game happen?\nA: After lockin, you will not be able to change your team composition. The lockin will happen right before the start time of each game. For e.g. If the game is scheduled to start at 5 pm, the lockin will happen at 5pm and you will not be able to change your team composition for that match. The timer on the league will tell you how much time is left until league lockin.\n\nQ: What happens if my selected player ends up not playing the game?\nA: This is all destiny. The player will score zero points and your team's total score will be adversely affected. You should keep a close watch on the players that you select in your team and especially any news about injuries and match suspensions.\n\nQ: What happens when the start of the first (or only match) in an event is delayed?\nA: The lockin of the match will still take place at the original scheduled start time of the first (or only) match. So, yes, sometimes, you may have to make a judgment call on the playing 11s.\n\nQ: Will the price/cost of a player ever change?\nA: Change is the only constant. Yes, based on their performance this week their price/cost is going to change. For E.g. If Virat's price is 2 million and he scores a century this week then Virat's price is going to increase in the next match.";
    public static final String M = "M";

    public static final String How_To = "Compete with other people based on your team's strength. You will need to create a kickass team by picking players players from the real life cricket matches. Your cricketing sense and knowledge will come in handy here. \n\nThis is a great way to challenge your friends and earn great rewards while as you watch and enjoy your favorite cricket tournaments. Win more than Rs 7000 everyday this IPL.\n\nIt is very easy, here is what you have to do to win big prizes. Just 3 easy steps:\n\n1. Pick a match\n2. Create your team\n3. Win Big Rewards\n\nPick a Match:\nGo to join leagues tab and pick any league that you want to be a part of. Prizes for each league are going to be different, check the payout and make your decision. \n\nCreate your team:\nThis is your chance to shine as a selector and create an awesome winning team. You will be given $15 million to create your team. Use your skill and spend these dollars wisely to pick a winning team. Follow rules like - batsman, bowler and wicketkeeper limits - while creating your team.\n\nWin Rewards:\nIf your selected team turns out to be a winner, then you will win big prizes. Redeem at Amazon, Flipkart etc.\n";
    public static final String Friends_Leaderboard = "FRIENDS LEADERBOARD";
    public static final String new_Leaderboard = "MERITEAM LEADERBOARD";

    /**
     * Joins Url, the id and Pic: id "1234" gives a Graph address ending in
     * "/1234/picture?width=200&height=150". A null id is not rejected; string concatenation writes
     * it as "null".
     */
    public static final String Facebook_URL(String facebook_Id) {

        return Url + facebook_Id + Pic;
    }

    /**
     * For example, cost "500" and points "120" give "Insufficient Funds to redeem the products.
     * Cost of product 500 , Balance in Account 120". The space before the comma comes from
     * Balance.
     */
    public static final String InsufficientFund(String product_cost, String your_points) {

        return Insufficient + product_cost + Balance + your_points;
    }

    /**
     * The order id is inserted as given, so a null id appears as the word "null" inside the
     * message.
     */
    public static final String OrderText(String orderId) {

        return "We have received your order " + orderId + " and will process it within 24 hours. You will get an email from us as soon as we process it";
    }

    /**
     * Inserts the given text with a space on each side: "ABC" gives "...#MeriTeam - ABC Dare to
     * challenge...". This method, Twitter_Invite_First and Email_First differ only in wording. The
     * Twitter version puts a period after the link, and Email_First drops the hash sign before
     * MeriTeam.
     */
    public static final String Invite_First(String cricket_code_Invite_First) {

        return "I own a Fantasy IPL team on #MeriTeam - " + cricket_code_Invite_First + " Dare to challenge my team? Come play to win Rs 5000 everyday.";
    }

    public static final String Twitter_Invite_First(String link) {

        return "I own a Fantasy IPL team on #MeriTeam - "+link+". You could win Gift Cards & Mobile Recharges every day.";
    }

    public static final String Email_First(String link) {

        return "I own a Fantasy IPL team on MeriTeam - "+link+" Dare to challenge my team? Come play to win Rs 5000 everyday.";
    }

    // The league name is taken from the stored preferences, not from the parameter.
    public static final String Email_League(String link, String LeagueName) {

        // Calls MeriTeam.readFromPreferences on every use with the key Keys.league_name, so the
        // name reflects what is stored at call time. Only the link argument is spliced in as
        // given.
        return "I own a Fantasy IPL team on MeriTeam - "+link+" Dare to challenge my team for the league - "
                +MeriTeam.readFromPreferences(MeriTeam.getAppContext(), Keys.league_name, "")+" ?";
    }

    /**
     * For example, "100" and "40" give "The league requires 100 Pts but you have 40 Pts only.
     * ...". Both values are plain strings, so no numeric check or comparison happens here.
     */
    public static final String Insufficient_Points(String league_entry_point, String point_balance) {

        return "The league requires " + league_entry_point + " Pts but you have " + point_balance
                + " Pts only. Don't worry, you can add more points bt clicking the button below.";
    }

    /**
     * LeagueName is ignored here too. Like Email_League, this method reads the name from
     * preferences under Keys.league_name; it differs from Email_League only by the "#" before
     * MeriTeam.
     */
    public static final String Invite_League(String invite_link, String LeagueName) {

        return "I own a Fantasy IPL team on #MeriTeam - "+invite_link+" Dare to challenge my team for the league - "
                +MeriTeam.readFromPreferences(MeriTeam.getAppContext(), Keys.league_name, "")+" ?";
    }

}

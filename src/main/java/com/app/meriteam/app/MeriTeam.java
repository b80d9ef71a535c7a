package com.app.meriteam.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;
import android.widget.Toast;

import com.app.meriteam.extras.Constants;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import io.branch.referral.Branch;

/**
 * The application. Every helper is static and works on the application context kept in onCreate,
 * so screens, adapters and Parser can call them without holding a Context of their own.
 */
public class MeriTeam extends Application {

    private static final String TRACKING_ID = "UA-00000000-1";

    private static MeriTeam mInstance;
    private static Toast mToast;
    private static Tracker mTracker;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        // The adapters call ImageLoader.getInstance().displayImage, which needs a configuration.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // Branch links are generated from HowToPlay and MyTeam.
        Branch.getAutoInstance(this);
    }

    public static Context getAppContext() {
        return mInstance.getApplicationContext();
    }

    synchronized public static Tracker getDefaultTracker() {
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(getAppContext()).newTracker(TRACKING_ID);
        }
        return mTracker;
    }

    //---------------------------------Preferences---------------------------------------
    // One file for the whole app, opened through the application context, whichever context the
    // caller passes (a page's getActivity() may already be null when its reply arrives).

    private static SharedPreferences preferences() {
        return getAppContext().getSharedPreferences(Constants.APP_NAME, Context.MODE_PRIVATE);
    }

    public static void saveToPreferences(Context context, String preferenceName, String preferenceValue) {
        SharedPreferences.Editor editor = preferences().edit();
        editor.putString(preferenceName, preferenceValue);
        editor.apply();
    }

    public static void saveToPreferences(Context context, String preferenceName, boolean preferenceValue) {
        SharedPreferences.Editor editor = preferences().edit();
        editor.putBoolean(preferenceName, preferenceValue);
        editor.apply();
    }

    public static void saveToPreferences(Context context, String preferenceName, int preferenceValue) {
        SharedPreferences.Editor editor = preferences().edit();
        editor.putInt(preferenceName, preferenceValue);
        editor.apply();
    }

    public static String readFromPreferences(Context context, String preferenceName, String defaultValue) {
        return preferences().getString(preferenceName, defaultValue);
    }

    public static boolean readFromPreferences(Context context, String preferenceName, boolean defaultValue) {
        return preferences().getBoolean(preferenceName, defaultValue);
    }

    public static int readFromPreferences(Context context, String preferenceName, int defaultValue) {
        return preferences().getInt(preferenceName, defaultValue);
    }

    //---------------------------------Network and toast---------------------------------

    public static boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    // One toast at a time: a new message replaces the one still showing.
    public static void showAToast(String message) {
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(getAppContext(), message, Toast.LENGTH_SHORT);
        mToast.show();
    }

    //---------------------------------Images--------------------------------------------

    // Profile pictures travel as base64 text. Text that is not base64 gives null, not a crash.
    public static Bitmap base64ToBitmap(String encodedImage) {
        try {
            byte[] decodedBytes = Base64.decode(encodedImage, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    // Image URLs may hold spaces, which the image loader cannot fetch.
    public static String replace(String url) {
        return url.replace(" ", "%20");
    }

    //---------------------------------Dates---------------------------------------------
    // Server times are "yyyy-MM-dd HH:mm:ss" wall time at GMT-04:00 (as the countdowns read them)
    // and are shown in Indian time. Text that does not parse is shown as it came.

    public static String DateConvert(String date) {
        return convert(date, "dd MMM yyyy, hh:mm a");
    }

    public static String DateConvertToTime(String date) {
        return convert(date, "dd MMM yyyy, hh:mm a");
    }

    public static String DateConvertOnlyTime(String date) {
        return convert(date, "hh:mm a");
    }

    public static String DateConvertToOnlyTime(String date) {
        return convert(date, "hh:mm a");
    }

    private static String convert(String date, String pattern) {
        try {
            SimpleDateFormat serverFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            serverFormat.setTimeZone(TimeZone.getTimeZone("GMT-04:00"));
            Date parsed = serverFormat.parse(date);
            SimpleDateFormat displayFormat = new SimpleDateFormat(pattern, Locale.ENGLISH);
            displayFormat.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
            return displayFormat.format(parsed);
        } catch (ParseException e) {
            return date;
        }
    }
}

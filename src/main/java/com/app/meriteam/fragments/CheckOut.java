/*
 * Shows the first product of the list passed to newInstance and lets the user change its quantity,
 * recomputing the total from the per-unit points and checking it against the stored points
 * balance. On checkout it checks the balance again, validates the phone and password fields,
 * builds a JSON order and posts it on a background task. An exact success message that carries an
 * order_id is passed to the host activity through ThankYou.show. onAttach must store the callback,
 * and onViewCreated must set up the image loader before initialize, which uses it together with
 * the views and the vendor type.
 */
package com.app.meriteam.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.meriteam.R;
import com.app.meriteam.api.WebRequest;
import com.app.meriteam.api.WebServices;
import com.app.meriteam.app.MeriTeam;
import com.app.meriteam.pojo.Shop;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONObject;

public class CheckOut extends Fragment implements View.OnClickListener {
    private TextView name;
    private TextView quanity;
    private TextView price;
    private TextView total;
    private ImageView shop_pic;
    private EditText mobile;
    private Spinner selectMobileNetwork;

    private ArrayList<Shop> array;
    private ArrayAdapter<String> spinnerArrayAdapters;
    private String type;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    private ThankYou mCallback;
    private RelativeLayout relative;
    private EditText password;
    private TextView auth;

    /**
     * Callback that the host activity implements to receive the order id once the server confirms
     * the order.
     */
    public interface ThankYou {
        public void show(String order_id);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement ThankYou, otherwise this cast throws ClassCastException
        // when the fragment attaches.
        mCallback = (ThankYou) activity;
    }


    public static CheckOut newInstance(ArrayList<Shop> array) {
        CheckOut fragment = new CheckOut();
        Bundle args = new Bundle();
        // The list travels as a Serializable argument, and initialize casts it back; only element
        // 0 is ever read.
        args.putSerializable("array", array);
        fragment.setArguments(args);
        return fragment;
    }

    private void initializeImageLoader() {
        imageLoader = ImageLoader.getInstance();
        // Images are cached in memory and on disc, and the same placeholder drawable stands in for
        // an empty URI, a failed load and a load in progress.
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).resetViewBeforeLoading(true)
                .showImageForEmptyUri(R.drawable.empty_photo).showImageOnFail(R.drawable.empty_photo)
                .showImageOnLoading(R.drawable.empty_photo).build();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.checkout, container, false);
    }

    private void trackAnalytics() {
        Tracker mTracker = MeriTeam.getDefaultTracker();
        if (mTracker != null) {
            mTracker.setScreenName("Checkout");
            // The stored user_id becomes the analytics client id; when the preference is missing
            // this is an empty string.
            mTracker.setClientId(MeriTeam.readFromPreferences(getActivity(), "user_id", ""));
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shows the keyboard on entry and resizes the window so the input fields stay visible
        // above it.
        getActivity().getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        initializeImageLoader();
        initialize(view);
    }

    @SuppressWarnings({"deprecation", "unchecked"})
    private void initialize(View view) {
        trackAnalytics();
        array = (ArrayList<Shop>) getArguments().getSerializable("array");
        view.findViewById(R.id.minus).setOnClickListener(this);
        view.findViewById(R.id.checkout).setOnClickListener(this);
        view.findViewById(R.id.add).setOnClickListener(this);
        auth = (TextView) view.findViewById(R.id.auth);
        relative = (RelativeLayout) view.findViewById(R.id.relative);
        password = (EditText) view.findViewById(R.id.password);
        // A stored facebook_id of "" or the literal string "null" counts as no Facebook login, so
        // the password row is shown.
        if (MeriTeam.readFromPreferences(getActivity(), "facebook_id", "").equals("null")
                || MeriTeam.readFromPreferences(getActivity(), "facebook_id", "").equals("")) {
            relative.setVisibility(View.VISIBLE);
            auth.setVisibility(View.VISIBLE);
        } else {
            relative.setVisibility(View.GONE);
            auth.setVisibility(View.INVISIBLE);
        }
        selectMobileNetwork = (Spinner) view.findViewById(R.id.mobile_network);
        spinnerArrayAdapters = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, getMobileNetworkData());
        spinnerArrayAdapters.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        selectMobileNetwork.setAdapter(spinnerArrayAdapters);

        mobile = (EditText) view.findViewById(R.id.mobile);
        name = (TextView) view.findViewById(R.id.name);
        quanity = (TextView) view.findViewById(R.id.quanity);
        total = (TextView) view.findViewById(R.id.total);
        price = (TextView) view.findViewById(R.id.points);
        shop_pic = (ImageView) view.findViewById(R.id.image);
        // The price and the total both start at the single-unit points cost; addQuantity and
        // minusQuantity later multiply the price text by the quantity.
        imageLoader.displayImage(MeriTeam.replace(array.get(0).getProduct_img()), shop_pic, options);
        name.setText(array.get(0).getProduct());
        price.setText(array.get(0).getPoints_required());
        total.setText(array.get(0).getPoints_required());
        // The vendor decides the order type: only "Phone" shows the mobile number and network
        // inputs, and validate and settingData branch on the same value.
        type = array.get(0).getVendor();
        if (type.equals("Phone")) {
            mobile.setVisibility(View.VISIBLE);
            selectMobileNetwork.setVisibility(View.VISIBLE);
        } else {
            mobile.setVisibility(View.GONE);
            selectMobileNetwork.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add:
                addQuantity();
                break;
            case R.id.minus:
                minusQuantity();
                break;
            case R.id.checkout:
                // The balance and the total are both stored as text and parsed as ints, so
                // checkout goes ahead only when the balance covers the displayed total.
                String my_points = MeriTeam.readFromPreferences(getActivity(), "points_balance", "");
                String totals = total.getText().toString();
                if (Integer.parseInt(my_points) >= Integer.parseInt(totals)) {
                    validate();
                } else {
                    MeriTeam.showAToast("You don't have enough points");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Chooses payload 2 for Phone orders and payload 1 for the rest. Non-Facebook users must also
     * type a password equal to the stored "password" preference. The first failing check is
     * reported as a toast and stops the flow.
     */
    private void validate() {
        // Users signed in with Facebook are not asked for a password
        if (!MeriTeam.readFromPreferences(getActivity(), "facebook_id", "").equals("null")
                && !MeriTeam.readFromPreferences(getActivity(), "facebook_id", "").equals("")) {
            if (type.equals("Phone")) {
                if (mobile.getText().toString().isEmpty()) {
                    MeriTeam.showAToast("Enter mobile number");
                } else if (selectMobileNetwork.getSelectedItem().toString().equals("Select Mobile Network")) {
                    MeriTeam.showAToast("Select mobile network");
                } else {
                    settingData(2);
                }
            } else {
                settingData(1);
            }
        }
        else {
            if (type.equals("Phone")) {
                if (mobile.getText().toString().isEmpty()) {
                    MeriTeam.showAToast("Enter mobile number");
                } else if (selectMobileNetwork.getSelectedItem().toString().equals("Select Mobile Network")) {
                    MeriTeam.showAToast("Select mobile network");
                } else if (password.getText().toString().isEmpty()) {
                    MeriTeam.showAToast("Enter password");
                } else if (!password.getText().toString().equals(MeriTeam.readFromPreferences(getActivity(), "password", ""))) {
                    MeriTeam.showAToast("Password Mismatch");
                } else {
                    settingData(2);
                }
            } else {
                if (password.getText().toString().isEmpty()) {
                    MeriTeam.showAToast("Enter password");
                } else if (!password.getText().toString().equals(MeriTeam.readFromPreferences(getActivity(), "password", ""))) {
                    MeriTeam.showAToast("Password Mismatch");
                } else {
                    settingData(1);
                }
            }
        }
    }

    /**
     * Builds the request body: 1 sends empty phone fields and 2 sends the typed number and the
     * chosen network name. Products maps the product id to the quantity text, for example
     * {"products":{"<id>":"3"}}. Any JSON error is only printed, and no request is sent.
     */
    private void settingData(int position) {
        try {
            if (position == 1) {
                JSONObject jsonObject = new JSONObject();
                // On a fresh JSONObject, accumulate on a new key stores the value just like put.
                jsonObject.accumulate("access_token", MeriTeam.readFromPreferences(getActivity(), "access_token", ""));
                jsonObject.accumulate("password", password.getText().toString());
                jsonObject.accumulate("phone_number", "");
                jsonObject.accumulate("phone_network", "");
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.accumulate(array.get(0).getProduct_id(), quanity.getText().toString());
                jsonObject.accumulate("products", jsonObject1);
                apiCall(jsonObject.toString());
            } else if (position == 2) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.accumulate("access_token", MeriTeam.readFromPreferences(getActivity(), "access_token", ""));
                jsonObject.accumulate("password", password.getText().toString());
                jsonObject.accumulate("phone_number", mobile.getText().toString());
                jsonObject.accumulate("phone_network", selectMobileNetwork.getSelectedItem().toString());
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.accumulate(array.get(0).getProduct_id(), quanity.getText().toString());
                jsonObject.accumulate("products", jsonObject1);
                apiCall(jsonObject.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void apiCall(String data) {
        // When the network check fails, nothing is queued and the user only sees a toast.
        if (MeriTeam.isNetworkAvailable()) {
            try {
                new SendData().execute(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            MeriTeam.showAToast("Please Check Internet Network");
        }
    }

    /**
     * Posts the order body to the checkout endpoint off the UI thread behind a progress dialog,
     * then handles the JSON reply on the UI thread.
     */
    private class SendData extends AsyncTask<String, Void, JSONObject> {
        /**
         * The dialog is created when the task object is constructed in apiCall, so it is bound to
         * the activity attached at that moment.
         */
        private ProgressDialog dialog = new ProgressDialog(getActivity(), R.style.MyTheme);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
            dialog.setIndeterminate(true);
            // Not cancelable, so the user cannot dismiss the dialog and tap checkout again while
            // the request is running.
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected JSONObject doInBackground(String... params) {
            JSONObject jsonObject = null;
            try {
                // Any failure leaves jsonObject null, and onDone reports null as the server not
                // responding.
                jsonObject = WebRequest.postData(params[0], WebServices.checkout);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                // Setting the field to null keeps a second dismiss from running on this task.
                dialog = null;
            }
            onDone(result);
        }

        /**
         * The callback fires only when the message equals this exact text and an order_id is
         * present. Any message, success or not, is then shown as a toast. A reply without a
         * "message" key shows nothing.
         */
        private void onDone(JSONObject jsonObject) {
            try {
                if (jsonObject != null) {
                    if (jsonObject.has("message")) {
                        if (jsonObject.getString("message").equals("Awesome. Thank you for your order. We will process your order within 24 hours.")) {
                            if (jsonObject.has("order_id")) {
                                mCallback.show(jsonObject.getString("order_id"));
                            }
                        }
                        MeriTeam.showAToast(jsonObject.getString("message"));
                    }
                } else {
                    MeriTeam.showAToast("Something Went Wrong.Server not Responding");
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Increments the quantity only if the new total still fits the balance. For example, price 50
     * and quantity 2 give newTotal 150, applied only when the balance is at least 150.
     */
    private void addQuantity() {
        int quan = Integer.valueOf(quanity.getText().toString());
        int newTotal = Integer.valueOf(price.getText().toString()) * (quan + 1);
        String my_points = MeriTeam.readFromPreferences(getActivity(), "points_balance", "");
        if (Integer.parseInt(my_points) >= newTotal) {
            total.setText("" + newTotal);
            quanity.setText("" + (quan + 1));
        } else {
            MeriTeam.showAToast("You don't have enough points");
        }
    }

    /**
     * The quantity never drops below 1. For example, price 50 and quantity 3 give total 100 and
     * quantity 2.
     */
    private void minusQuantity() {
        int quan = Integer.valueOf(quanity.getText().toString());
        if (quan > 1) {
            int newTotal = Integer.valueOf(price.getText().toString()) * (quan - 1);
            String my_points = MeriTeam.readFromPreferences(getActivity(), "points_balance", "");
            if (Integer.parseInt(my_points) >= newTotal) {
                total.setText("" + newTotal);
                quanity.setText("" + (quan - 1));
            } else {
                MeriTeam.showAToast("You don't have enough balance");
            }
        }
    }

    /**
     * Spinner entries: index 0 is the prompt that the spinner selects first and that validate
     * rejects. The rest are network names that are sent verbatim as phone_network.
     */
    private ArrayList<String> getMobileNetworkData() {
        ArrayList<String> data = new ArrayList<>();
        data.add("Select Mobile Network");
        data.add("AIRTEL");
        data.add("BSNL");
        data.add("IDEA (B2C)");
        data.add("VODAFONE");
        data.add("RELIANCE");
        data.add("UNINOR SPECIAL");
        data.add(" MTS");
        data.add("AIRCEL");
        data.add("TATA DOCOMO CDMA");
        data.add("TATA DOCOMO GSM");
        data.add("TATA INDICOM");
        data.add("MTNL MUMBAI");
        data.add("MTNL DELHI");
        data.add("VIDEOCON");
        data.add("VIDEOCON SPECIAL");
        data.add("VIRGIN");
        data.add("T24 SPECIAL");
        data.add("TATA WALKY");
        return data;
    }
}

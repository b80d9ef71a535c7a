package com.app.meriteam.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.meriteam.R;
import com.app.meriteam.api.WebRequest;
import com.app.meriteam.api.WebServices;
import com.app.meriteam.app.MeriTeam;
import com.app.meriteam.extras.Constants;
import com.app.meriteam.utils.MarshMallowPermission;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Edits the stored account's name, picture and favourite player and posts them to updateProfile.
 * The picture comes from the gallery or the camera and is kept as base64 in profile_pic, the form
 * the drawer headers decode.
 */
public class EditProfile extends AppCompatActivity implements View.OnClickListener {

    private CircleImageView profile_pic;
    private EditText name, favorite_player;
    private String profilePic;
    private MarshMallowPermission marshMallowPermission;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        marshMallowPermission = new MarshMallowPermission(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) findViewById(R.id.toolbarText)).setText("EDIT PROFILE");

        profile_pic = (CircleImageView) findViewById(R.id.profile_pic);
        name = (EditText) findViewById(R.id.edit_name);
        favorite_player = (EditText) findViewById(R.id.edit_favorite_player);
        name.setText(MeriTeam.readFromPreferences(getApplicationContext(), "name", ""));
        favorite_player.setText(MeriTeam.readFromPreferences(getApplicationContext(), "favorite_player", ""));
        profilePic = MeriTeam.readFromPreferences(getApplicationContext(), "profile_pic", "");
        if (!profilePic.equals("")) {
            profile_pic.setImageBitmap(MeriTeam.base64ToBitmap(profilePic));
        }
        profile_pic.setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.profile_pic:
                selectImage();
                break;
            case R.id.save:
                save();
                break;
            default:
                break;
        }
    }

    private void selectImage() {
        final CharSequence[] items = {"Take Photo", "Choose from Gallery", "Cancel"};
        new AlertDialog.Builder(this)
                .setTitle("Add Photo!")
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        if (item == 0) {
                            if (marshMallowPermission.checkPermissionForCamera()) {
                                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), Constants.REQUEST_CAMERA);
                            } else {
                                marshMallowPermission.requestPermissionForCamera();
                            }
                        } else if (item == 1) {
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                            intent.setType("image/*");
                            startActivityForResult(Intent.createChooser(intent, "Select File"), Constants.SELECT_FILE);
                        } else {
                            dialog.dismiss();
                        }
                    }
                }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        try {
            Bitmap bitmap = null;
            if (requestCode == Constants.REQUEST_CAMERA) {
                bitmap = (Bitmap) data.getExtras().get("data");
            } else if (requestCode == Constants.SELECT_FILE) {
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
            }
            if (bitmap != null) {
                // Kept small: the picture travels in every request and is stored in preferences.
                bitmap = Bitmap.createScaledBitmap(bitmap, 200, 200 * bitmap.getHeight() / bitmap.getWidth(), true);
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bytes);
                profilePic = Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
                profile_pic.setImageBitmap(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void save() {
        if (name.getText().toString().trim().equals("")) {
            MeriTeam.showAToast("Enter name");
            return;
        }
        if (MeriTeam.isNetworkAvailable()) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.accumulate("access_token", MeriTeam.readFromPreferences(getApplicationContext(), "access_token", ""));
                jsonObject.accumulate("name", name.getText().toString().trim());
                jsonObject.accumulate("favorite_player", favorite_player.getText().toString().trim());
                jsonObject.accumulate("profile_pic", profilePic);
                new UpdateProfile().execute(jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            MeriTeam.showAToast(Constants.Internet);
        }
    }

    private class UpdateProfile extends AsyncTask<String, Void, JSONObject> {
        private ProgressDialog dialog = new ProgressDialog(EditProfile.this, R.style.MyTheme);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
            dialog.setIndeterminate(true);
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected JSONObject doInBackground(String... params) {
            JSONObject jsonObject = null;
            try {
                jsonObject = WebRequest.postData(params[0], WebServices.updateProfile);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
            try {
                if (jsonObject == null) {
                    MeriTeam.showAToast(Constants.Some_Went_Wrong);
                    return;
                }
                if (jsonObject.has("user")) {
                    MeriTeam.saveToPreferences(getApplicationContext(), "name", name.getText().toString().trim());
                    MeriTeam.saveToPreferences(getApplicationContext(), "favorite_player", favorite_player.getText().toString().trim());
                    MeriTeam.saveToPreferences(getApplicationContext(), "profile_pic", profilePic);
                }
                if (jsonObject.has("message")) {
                    MeriTeam.showAToast(jsonObject.getString("message"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    /**
     * Started in a cleared task, so back replaces the task with Home (flag 1), as HowToPlay does.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(getApplicationContext(), Home.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("flag", 1);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.fade_out);
        finish();
    }
}

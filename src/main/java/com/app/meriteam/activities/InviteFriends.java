package com.app.meriteam.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.app.meriteam.R;
import com.app.meriteam.app.MeriTeam;
import com.app.meriteam.extras.Constants;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.util.LinkProperties;

/**
 * Shares a referral link: the app invite (extra data 2, from the drawer and menus) or the current
 * league (data 1, from MyTeam). The link is the Branch short URL built as in HowToPlay/MyTeam
 * shareTextUrl, or the store link when Branch hands back none.
 */
public class InviteFriends extends AppCompatActivity implements View.OnClickListener {

    private int data;
    private String link;
    private TextView invite_text;
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friends);
        data = getIntent().getIntExtra("data", 2);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) findViewById(R.id.toolbarText)).setText(Constants.invites);

        invite_text = (TextView) findViewById(R.id.invite_text);
        findViewById(R.id.share_invite).setOnClickListener(this);
        findViewById(R.id.email_invite).setOnClickListener(this);

        generateLink();
    }

    private void generateLink() {
        dialog = new ProgressDialog(this, R.style.MyTheme);
        dialog.setMessage(Constants.Wait_link);
        dialog.setCancelable(false);
        dialog.show();
        BranchUniversalObject branchUniversalObject = new BranchUniversalObject()
                .setCanonicalIdentifier("refereal/" + MeriTeam.readFromPreferences(getApplicationContext(), "id", ""))
                .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                .addContentMetadata("userId", MeriTeam.readFromPreferences(getApplicationContext(), "user_id", ""));
        LinkProperties linkProperties = new LinkProperties()
                .setChannel("any")
                .setFeature("sharing");
        branchUniversalObject.generateShortUrl(this, linkProperties, new Branch.BranchLinkCreateListener() {
            @Override
            public void onLinkCreate(String url, BranchError error) {
                if (error != null) {
                    Log.e("error", error.toString());
                }
                link = url != null ? url : Constants.APP_URl;
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                invite_text.setText(inviteText());
            }
        });
    }

    private String inviteText() {
        return data == 1 ? Constants.Invite_League(link, MeriTeam.readFromPreferences(getApplicationContext(), "league_name", ""))
                : Constants.Invite_First(link);
    }

    private String emailText() {
        return data == 1 ? Constants.Email_League(link, MeriTeam.readFromPreferences(getApplicationContext(), "league_name", ""))
                : Constants.Email_First(link);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        if (v.getId() == R.id.email_invite) {
            intent.setType("message/rfc822");
            intent.putExtra(Intent.EXTRA_TEXT, emailText());
        } else {
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, inviteText());
        }
        startActivity(Intent.createChooser(intent, Constants.invites));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }
}

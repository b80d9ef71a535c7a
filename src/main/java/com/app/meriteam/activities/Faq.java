package com.app.meriteam.activities;

import android.widget.TextView;

import com.app.meriteam.R;
import com.app.meriteam.extras.Constants;

/**
 * Screen that shows the questions and answers of Constants.Faq inside the same navigation drawer
 * as HowToPlay.
 */
public class Faq extends HowToPlay {

    @Override
    protected int layout() {
        return R.layout.activity_faq;
    }

    @Override
    protected String screenName() {
        return "FAQ";
    }

    @Override
    protected int drawerItem() {
        return R.id.faq;
    }

    @Override
    protected void showText() {
        ((TextView) findViewById(R.id.toolbarText)).setText(Constants.faq);
        ((TextView) findViewById(R.id.faq_text)).setText(Constants.Faq);
    }
}

/*
 * Shows a full-screen popup advertising one promoted app. onCreate hides the title and status bar,
 * loads the layout, reads the default SharedPreferences and wires the controls. loadPromotionApp
 * then picks the app and fills the title, subtitle and images. The pick is the domain stored under
 * "promoteonlyapps" when that value is non-empty, otherwise a random promoted app; the install
 * button opens its store page and the close icon ends the popup.
 */
package com.draritro.marketinglibrarytwo.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.draritro.claro.marketing.AppMaster;
import com.draritro.claro.marketing.MarketingHelper;
import com.draritro.marketinglibrarytwo.R;

public class MarketingActivity extends AppCompatActivity {


    /**
     * Stays null until loadPromotionApp finds an app, and remains null if neither lookup returns
     * one.
     */
    AppMaster objApp;
    // Controls in the activity
    private TextView txtAppTitle, txtAppSubTitle;
    private ImageView imgAppIcon, imgHeader, imgClose;
    private Button btnInstall;


    SharedPreferences mysettings;

    /**
     * Must run after setContentView and before loadPromotionApp, which writes into these views.
     */
    private void initiateControls() {
        // Title and Description
        txtAppTitle = (TextView) findViewById(R.id.txtAppTitle);
        txtAppSubTitle = (TextView) findViewById(R.id.txtAppSubTitle);

        // App Icon and Header
        imgAppIcon = (ImageView) findViewById(R.id.imgAppIcon);
        imgHeader = (ImageView) findViewById(R.id.imgHeader);

        // Close popup if canceled (the cross icon)
        imgClose = (ImageView) findViewById(R.id.imgClose);
        imgClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Install button
        btnInstall = (Button) findViewById(R.id.btnInstall);
        btnInstall.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // objApp stays null when no app was found; the tap then does nothing.
                if (objApp != null) launchMarketForAD(objApp.getKEY_APP_DOMAIN());
            }
        });
    }


    public void launchMarketForAD(String appDomain) {

        Uri uri = Uri.parse("market://details?id=" + appDomain);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, getString(R.string.txt_MarketNA), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The preference key is the same text as ManagerActivity.KEY_PROMOTEONLYAPPS; its default ""
     * sends control to the random pick.
     */
    public void loadPromotionApp() {

        // App domain to promote exclusively, if one is set
        String promotedDomain = mysettings.getString("promoteonlyapps", "");

        // Check Promote options
        if (promotedDomain.length() > 0)
            objApp = AppMaster.getAppByDomain(promotedDomain, getApplicationContext());
        else
            objApp = AppMaster.getRandomPromotedApp(getApplicationContext(), "");

        // Show the app's details
        if (objApp != null) {

            // The icon is loaded only for a non-empty URL, with the placeholder shown while
            // loading and on error; otherwise imgAppIcon is left untouched.
            if (objApp.getKEY_SMALL_ICON_URL().length() > 0)
                Glide.with(this)
                        .load(objApp.getKEY_SMALL_ICON_URL())
                        .placeholder(R.drawable.placeholder_icon)
                        .error(R.drawable.placeholder_icon)
                        .into(imgAppIcon);

            txtAppTitle.setText(objApp.getKEY_NAME());
            txtAppSubTitle.setText(objApp.getKEY_DESCRIPTION());
            // The header gets the same small-icon URL, without the length check or placeholders.
            Glide.with(this).load(objApp.getKEY_SMALL_ICON_URL()).into(imgHeader);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fullscreen
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //Load layout
        setContentView(R.layout.lib_marketing_popup);
        // Must be set before loadPromotionApp runs below, since that method reads it.
        mysettings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // Initiate controls in layout
        initiateControls();

        // Load Promoted app based on preference
        loadPromotionApp();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // MarketingHelper holds static state shared with other screens: when isExitClicked is set,
        // stopping this popup also finishes the activity stored in mActivity.
        if (MarketingHelper.isExitClicked) {
            MarketingHelper.mActivity.finish();
        }
    }
}

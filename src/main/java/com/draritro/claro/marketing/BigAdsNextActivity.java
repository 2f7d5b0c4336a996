/*
 * Full-screen activity that shows one promoted app picked at random by the marketing helper. It
 * displays the app's icon, name, description, long description and first header banner, with a
 * store button and a close button. onCreate lays out the screen, binds the views and then loads
 * the app. onClick either finishes the activity or opens the market page for the loaded app's
 * domain.
 */
package com.draritro.claro.marketing;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.draritro.claro.MyApplication;
import com.draritro.claro.R;
import com.bumptech.glide.Glide;

public class BigAdsNextActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView imgAppIcon;
    private TextView txtAppTitle;
    private TextView txtAppSubTitle;
    private TextView txtAppShortDescription;

    private ImageView imgBanner;

    private ImageView imgClose;
    private ImageView viewPlaystore;

    private AppMaster objApp;

    /**
     * Must run before loadPromotionApp, which writes into these views. Both clickable views share
     * this activity as their listener, and onClick tells them apart by view id.
     */
    private void initiateControls()
    {
        txtAppShortDescription=(TextView)findViewById(R.id.txtSortDescription);
        txtAppTitle=(TextView)findViewById(R.id.txtAppTitle);
        txtAppSubTitle=(TextView)findViewById(R.id.txtAppSubTitle);
        imgAppIcon=(ImageView)findViewById(R.id.imgAppIcon);
        imgBanner=(ImageView)findViewById(R.id.imgBanner);
        viewPlaystore=(ImageView)findViewById(R.id.viewPlaystore);
        viewPlaystore.setOnClickListener(this);
        imgClose=(ImageView)findViewById(R.id.imgClose);
        imgClose.setOnClickListener(this);
    }

    /**
     * When no app is returned, the views keep whatever the layout shows by default.
     */
    public void loadPromotionApp() {

        objApp = MyApplication.marketingHelper.getRandomApp();

        if(objApp!=null) {

            // Images load only for non-empty URLs, while the three texts are set even when null.
            // The icon and header URLs must be non-null, because length() is called on them.
            if(objApp.getKEY_BIG_ICON_URL().length()>0) {
                Glide.with(this).load(objApp.getKEY_BIG_ICON_URL()).into(imgAppIcon);
            }
            txtAppTitle.setText(objApp.getKEY_NAME());
            txtAppSubTitle.setText(objApp.getKEY_DESCRIPTION());
            txtAppShortDescription.setText(objApp.getKEY_LONG_DESCRIPTION());

            if(objApp.getKEY_HEADER_URL_1().length()>0) {
                Glide.with(this).load(objApp.getKEY_HEADER_URL_1()).into(imgBanner);
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.imgClose:
                finish();
                break;
            case R.id.viewPlaystore:
                // objApp is null when no app was loaded; the tap then does nothing.
                if (objApp != null) MarketingHelper.launchMarketForAD(objApp.getKEY_APP_DOMAIN(),BigAdsNextActivity.this);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, because Android rejects window
        // features requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lib_banner_scroll_activity);
        initiateControls();
        loadPromotionApp();
    }
}

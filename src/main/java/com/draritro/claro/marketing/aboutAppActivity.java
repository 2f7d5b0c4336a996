/*
 * Shows the about screen. It colours the system bars on newer Android versions, fills in the app's
 * version name, and sends every tappable view to one click handler that maps the view's id to a
 * MarketingHelper store or browser action. The action-bar home arrow behaves like the back button.
 */
package com.draritro.claro.marketing;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.draritro.claro.R;

public class aboutAppActivity extends AppCompatActivity implements View.OnClickListener {
	TextView txtYogeshDama;
	/**
	 * Views are looked up in onCreate, and each registers this activity as its click listener.
	 */
	Button btnRateUs,btnShare;
	ImageView imgFB,imgTweeter,imgGPlus;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// For lollipop, the status bar color
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			int color = getResources().getColor(R.color.colorPrimaryDark);
			Window window = this.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(color);
			window.setNavigationBarColor(color);
		}
		setContentView(
				R.layout.aboutapp_layout);
		// getSupportActionBar returns null when the theme has no action bar, so the activity's
		// theme must provide one.
		this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setTitle(R.string.txt_Aboutapp);
		btnRateUs=(Button)findViewById(R.id.btnRateUs);
		btnRateUs.setOnClickListener(this);
		
		btnShare=(Button)findViewById(R.id.btnShare);
		btnShare.setOnClickListener(this);
		
		txtYogeshDama=(TextView)findViewById(R.id.txtYogeshDama);
		txtYogeshDama.setOnClickListener(this);
		
		imgFB = (ImageView) findViewById(R.id.imgFB);
		imgFB.setOnClickListener(this);
		
		imgTweeter = (ImageView) findViewById(R.id.imgTweeter);
		imgTweeter.setOnClickListener(this);

		imgGPlus = (ImageView) findViewById(R.id.imgGPlus);
		imgGPlus.setOnClickListener(this);
		
		TextView txtVersion=(TextView)findViewById(R.id.txtVersion);
		try {
			String pkg = getApplicationContext().getPackageName();
		    // versionName comes from the installed package info; if this package can't be found, a
		    // question mark is shown instead.
		    PackageInfo pInfo = getPackageManager().getPackageInfo(pkg, 0);
		    String version = pInfo.versionName;
			txtVersion.setText("Version: "+version);
		} catch (PackageManager.NameNotFoundException e) {
			txtVersion.setText("Version: ?");
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The up arrow reuses back navigation and returns true to mark the item handled; other
		// items go to the superclass.
		case android.R.id.home:
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
        // Each branch maps a view id to one MarketingHelper call, and unknown ids do nothing.
        switch (v.getId()) 
        {
        case R.id.txtYogeshDama:
        	MarketingHelper.launchURL("http://www.developer.example",this);
            break;
        case R.id.btnRateUs:
        	MarketingHelper.launchMarket(this);
			break;
        case R.id.btnShare:
        	// The share button opens the developer's store listing of apps through
        	// launchMarketForMoreApps.
        	MarketingHelper.launchMarketForMoreApps(this);
			break;
        case R.id.imgTweeter:
        	// The social links append this app's package name to a URL prefix taken from a string
        	// resource.
        	MarketingHelper.launchURL(getString(R.string.txt_url_tweeter)+this.getPackageName(),this);
            break;
        case R.id.imgFB:
        	MarketingHelper.launchURL(getString(R.string.txt_url_facebook)+this.getPackageName(),this);
            break;
        case R.id.imgGPlus:
        	MarketingHelper.launchURL(getString(R.string.txt_url_gplus)+this.getPackageName(),this);
            break;
        default:
            break;
        }

	}
	
	
   

}

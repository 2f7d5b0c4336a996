/*
 * Screen that offers an unlock purchase, a tip purchase, a store link and a cancel button. Each
 * time it starts, it builds the in-app billing helper, and once setup succeeds it asks for the
 * items the user owns. The answer rewrites the "itsrealunlock" and "isappunlocked" flags in the
 * shared settings. A finished purchase sets the same flags through mPurchaseFinishedListener.
 * onActivityResult hands results to the helper so that a purchase flow can complete, and onDestroy
 * disposes of the helper.
 */
package com.draritro.claro;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.draritro.claro.inappbilling.util.IabHelper;
import com.draritro.claro.inappbilling.util.IabResult;
import com.draritro.claro.inappbilling.util.Inventory;
import com.draritro.claro.inappbilling.util.Purchase;
import com.draritro.claro.marketing.MarketingHelper;

public class unlockActivity extends AppCompatActivity implements View.OnClickListener {
	IabHelper mHelper;
	private static final String TAG = 
			"com.draritro.claro.inappbilling";
	/**
	 * The two product IDs this screen sells; owning either one marks the app as unlocked.
	 */
	static final String ITEM_SKU = "com.draritro.claro.unlock";
	static final String ITEM_SKU_TIP = "com.draritro.claro.tipus";

	LinearLayout viewBuyPaidApp;
	LinearLayout ViewTipUs;
	LinearLayout viewUnlock;
	LinearLayout viewUnlockCancel;
	TextView txtUnlockText;
	public static final String KEY_IS_TIP_GIVEN = "istipgiven";

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		// The dark theme is applied before the layout is inflated so that the views created by
		// setContentView use it.
		if(MyApplication.mysettings.getBoolean("isDarkTheme", false))
		{
			setTheme(R.style.ThemeBaseDark);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.unlockapp_layout);

        viewBuyPaidApp = (LinearLayout)findViewById(R.id.viewBuyPaidApp);
		viewBuyPaidApp.setOnClickListener(this);
		
		ViewTipUs = (LinearLayout)findViewById(R.id.viewTipUs);
		ViewTipUs.setOnClickListener(this);

		viewUnlock = (LinearLayout)findViewById(R.id.viewUnlock);
		viewUnlock.setOnClickListener(this);

		viewUnlockCancel = (LinearLayout)findViewById(R.id.viewUnlockCancel);
		viewUnlockCancel.setOnClickListener(this);
		
		txtUnlockText = (TextView)findViewById(R.id.txtUnlockText);
		// The text is parsed as HTML, so the markup in the prefix and in the string resource is
		// rendered rather than shown as raw text.
		txtUnlockText.setText(Html.fromHtml("Remove Ads + </br>" + this.getString(R.string.message_unlock)));

	}
	
	
	@Override
	public void onStart() {
		super.onStart();

		// Create the helper, passing it our context and the public key to verify signatures with
		String base64EncodedPublicKey =
				"YOUR_BASE64_ENCODED_PUBLIC_KEY";

		// onStart runs whenever the activity becomes visible, so the helper is built again and the
		// inventory is queried again on each return to this screen.
		mHelper = new IabHelper(this, base64EncodedPublicKey);

		// Start setup. This is asynchronous and the specified listener
		// will be called once setup completes.
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			
			@Override
			public void onIabSetupFinished(IabResult result) {
				// If setup fails, the helper is dropped and no inventory query runs, so the stored
				// unlock flags keep their previous values.
				if (!result.isSuccess())
				{
					mHelper = null;
					return;
				}

				// IAB is fully set up. Now, let's get an inventory of stuff we own.
				mHelper.queryInventoryAsync(mGotInventoryListener);
			}
				});
		

	}

	
	@Override
	public void onStop() {
		super.onStop();

	}
	
	
	// Listener that's called when we are done querying for items and subscriptions and we have our inventory
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result,
				Inventory inventory) {

			// A failed query writes nothing and leaves both flags as they were.
			if(result.isFailure())
			{
			}
			else{
				// Check for items we own.
				boolean hasUnlock = inventory.hasPurchase(ITEM_SKU);
				boolean hasTip = inventory.hasPurchase(ITEM_SKU_TIP);
				// Owning either SKU sets both flags to true. Otherwise both flags are cleared
				// first, and "isappunlocked" may then be restored by the promotion check below.
				if(hasUnlock || hasTip)
				{
					MyApplication.mysettings.edit().putBoolean("itsrealunlock", true).commit();
					MyApplication.mysettings.edit().putBoolean("isappunlocked", true).commit();
					Toast.makeText(getApplicationContext(), getString(R.string.txt_AlreadyUnlocked), Toast.LENGTH_LONG).show();
				}
				else
				{
					MyApplication.mysettings.edit().putBoolean("itsrealunlock", false).commit();
					MyApplication.mysettings.edit().putBoolean("isappunlocked", false).commit();

                    // if unlocked by a gratis promotion, keep the app unlocked
                    boolean gratisUnlocked = MyApplication.mysettings.getBoolean("appgratisunlocked", false);
                    // For example, with no purchases and "appgratisunlocked" true, the result is
                    // "itsrealunlock" false and "isappunlocked" true, which keeps paid and
                    // promotional unlocks apart.
                    if (gratisUnlocked)
                    {
                        MyApplication.mysettings.edit().putBoolean("isappunlocked", true).commit();
                    }

				}
			}
		}
	};
	
	
	
	
	
	// Listener that's called when we finish querying the items and subscriptions we own
	IabHelper.QueryInventoryFinishedListener mReceivedInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) 
		{
			result.isFailure();
		}
	};
			
			
	// Callback for when a purchase is finished
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) 
		{
			// A failed purchase returns before the purchase object is read, and no flag changes.
			if (result.isFailure()) { return; }
			String sku = purchase.getSku();

            // A tip unlocks the app the same way a regular purchase does and also records
            // KEY_IS_TIP_GIVEN. Any other SKU returns without showing the thank-you toast.
            if (sku.equals(ITEM_SKU_TIP))
			{
				MyApplication.mysettings.edit().putBoolean("itsrealunlock", true).commit();
				MyApplication.mysettings.edit().putBoolean("isappunlocked", true).commit();
				MyApplication.mysettings.edit().putBoolean(KEY_IS_TIP_GIVEN, true).commit();
			}
			else if (sku.equals(ITEM_SKU))
			{
				MyApplication.mysettings.edit().putBoolean("itsrealunlock", true).commit();
				MyApplication.mysettings.edit().putBoolean("isappunlocked", true).commit();
			}
			else
			{
				return;
			}

			Toast.makeText(getApplicationContext(), getString(R.string.txt_ThanksForBuy), Toast.LENGTH_LONG).show();
		}
	};	
			
			
	// Callback for when a consumption is finished
		IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		
			public void onConsumeFinished(Purchase purchase, IabResult result) 
			{
				result.isSuccess();
			}
		};


	@Override
	public void onResume() {
		super.onResume();
		

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Setting the field to null after dispose leaves no reference to a released helper.
		if (mHelper != null) mHelper.dispose();
		mHelper = null;
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// The helper gets the first chance to handle each result. Only results it does not claim
		// go to the superclass.
		if (!mHelper.handleActivityResult(requestCode, resultCode, data)) 
		{
			super.onActivityResult(requestCode, resultCode, data);
		}
	}


	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.viewUnlock :

			// If it is already unlocked, skip the purchase and close directly
			if (MyApplication.isUnlocked()) 
			{
				Toast.makeText(this, getString(R.string.txt_AlreadyUnlocked), Toast.LENGTH_SHORT).show();
				MyApplication.mysettings.edit().putBoolean("isappunlocked", true).commit();
				finish();
				return;
			}

			// if app is not unlocked go for purchase
			String payload = "mypurchasetoken";
			// The same request code is used for both SKUs. Its result returns through
			// onActivityResult to the helper, which then calls mPurchaseFinishedListener.
			int k = 10001;

			mHelper.launchPurchaseFlow(unlockActivity.this, ITEM_SKU, k, mPurchaseFinishedListener, payload);
			break;
		case R.id.viewTipUs :
			// Unlike the unlock button, the tip button starts a purchase without checking whether
			// the app is already unlocked.
			mHelper.launchPurchaseFlow(unlockActivity.this, ITEM_SKU_TIP, 10001, mPurchaseFinishedListener, "mypurchasetoken");
			break;
		case R.id.viewUnlockCancel :
			finish();
			break;
		case R.id.viewBuyPaidApp :
			// Opens the market page for a separate app package through MarketingHelper.
			MarketingHelper.launchMarketForAD("com.draritro.autochangewallpaper",this);
			break;

		default :
			break;
		}
	}
	
	
}

/*
 * Shows a small rating screen. Any rating change marks the app as rated in
 * MyApplication.mysettings. A rating above two stars then sends the user to the store page, and
 * anything else opens the feedback screen, before this screen finishes. Opening this screen or
 * tapping close also resets the stored launch_count to 0.
 */
package com.draritro.claro.marketing;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RatingBar;

import com.draritro.claro.MyApplication;
import com.draritro.claro.R;

public class RatingPopupActivity extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.rating_popup);
		//Reset the launch count
		MyApplication.mysettings.edit().putLong("launch_count", 0).commit(); 
		findViewById(R.id.invite_friends_close).setOnClickListener(new View.OnClickListener() 
	       	{      
				  @Override
				  public void onClick(View v)
				  {
					MyApplication.mysettings.edit().putLong("launch_count", 0).commit();
				  	RatingPopupActivity.this.finish();
				   }
			   }
	     );
		
		RatingBar simpleRatingBar = (RatingBar) findViewById(R.id.ratingbar);
		simpleRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() 
		{
			@Override
			public void onRatingChanged(RatingBar simpleRatingBar, float rating,	boolean fromUser) 
			{
				// Set before the branch, so even a low rating stops future rating prompts.
				MyApplication.mysettings.edit().putBoolean("isRateclicked", true).commit();

				// E.g. 3 stars from the user goes to the store; 2 stars, or a change not made by
				// the user, goes to the feedback screen.
				if (fromUser && (rating>2)) 
				{
					MarketingHelper.launchMarket(RatingPopupActivity.this);
				} else 
				{
					MarketingHelper.showFeedbackPopupActivity(RatingPopupActivity.this);
				}
				RatingPopupActivity.this.finish();

			}
		});

	}

}

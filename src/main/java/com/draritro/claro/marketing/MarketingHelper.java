/*
 * Drives the app's self-promotion: counters kept in MyApplication.mysettings decide when to open
 * the rating or invite popup screens, and helper methods start store, share, mail, browser and ad
 * screens through intents. Building an instance parses a list of promoted apps from an XML asset
 * into a static list. An instance must therefore be created, or setAppList called, before
 * getAppList or getRandomApp return data. The isRateclicked flag, which the rating popup sets, is
 * checked before each rating prompt and stops further prompts. Store and mail launches catch a
 * missing handler and show a toast instead.
 */
package com.draritro.claro.marketing;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.Uri;
import android.view.Gravity;
import android.widget.Toast;

import com.draritro.claro.MyApplication;
import com.draritro.claro.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Helper class to manage different modes of marketing, including
 * 		> Asking for Rating
 * 		> Asking for Feedback
 * 		> Asking for Share
 * 		> Reading, parsing & randomly manipulating Applist
 * 
 */
public class MarketingHelper 
{
	/**
	 * Shared by all instances and static callers. It stays null until loadApps parses successfully
	 * or setAppList is called, and getAppList prunes it in place.
	 */
	private static ArrayList<AppMaster> appList = null;
	// Set by the host of an exit ad: closing the ad screen then finishes that host too.
	public static boolean isExitClicked = false;
	public static Activity mActivity;
	/**
	 * Each construction parses the asset again and replaces the shared list; a failed parse leaves
	 * the previous list in place.
	 */
	public MarketingHelper()
	{
		super();
		loadApps();
	}
	
	//Handle the counter, and as per counter value, ask for rating 
	public static void ProcessForRating(Activity context)
	{
		
		// Once the user has rated, the counter is neither advanced nor reset, so no further prompt
		// comes from here.
		if (MyApplication.mysettings.getBoolean("isRateclicked", false))
		{
			return;
		}
		int countofratingask=MyApplication.mysettings.getInt("countofratingask", 0);
		
		// The counter cycles through five values. Reads of 0, 1 and 2 store 1, 2 and 3; a read of
		// 3 stores 4 and shows the popup; a read of 4 resets it to 0. So the popup appears on the
		// fourth call of every five, e.g. calls 4, 9 and 14.
		if(countofratingask>=4)
		{
			//Reset the counter
			MyApplication.mysettings.edit().putInt("countofratingask", 0).commit();
		}
		else
		{
			MyApplication.mysettings.edit().putInt("countofratingask", countofratingask+1).commit();
			
			if(countofratingask==3)
			{
				showRatingPopupActivity(context);
			}
		}
	}
	
	
	public static void ProcessForSharing(Activity context)
	{
		
		int countofinviteask=MyApplication.mysettings.getInt("countofinviteask", 0);
		
		// Same cycle as the rating counter but seventeen calls long: the invite screen opens when
		// the stored value read is 15, the 16th call, and the next call resets the counter to 0.
		if(countofinviteask>=16)
		{
			//Reset the counter
			MyApplication.mysettings.edit().putInt("countofinviteask", 0).commit();
		}
		else
		{
			MyApplication.mysettings.edit().putInt("countofinviteask", countofinviteask+1).commit();
			
			if(countofinviteask==15)
			{
				
				showInvitePopupActivity(context);
			}
		}
		
	}
	
	
	public static void RandomAskingForRating(Activity context)
	{
		//Generate a random number in the range of 0-2
		// nextInt(3) yields 0, 1 or 2, so the popup is requested on about one call in three.
		int askForRating = new Random().nextInt(3);
		
		if((askForRating==2) && !MyApplication.mysettings.getBoolean("isRateclicked", false))
		{
				showRatingPopupActivity(context);
		}
	}
	
	//Returns only if the app list is prepared, null if parsing fails.
	public static ArrayList<AppMaster> getAppList()
	{
		// With no list loaded, this returns null without filtering.
		if(appList!=null)
		{
			//Remove the current app from list
		Iterator<AppMaster> iterator = appList.iterator();
		while (iterator.hasNext())
		{
			AppMaster app = iterator.next();
			// Entries whose domain matches this app's package name, ignoring case, are removed
			// from the shared list itself, so later callers also see it pruned. Removal goes
			// through the iterator so the loop does not throw ConcurrentModificationException.
			if(app.getKEY_APP_DOMAIN().equalsIgnoreCase(MyApplication.mContext.getPackageName()))
			{
				iterator.remove();
			}
		}
		}
			return appList;
		
	}
	public static AppMaster getRandomApp()
	{
		Random r = new Random();
		// An empty list gives no app; a null list throws.
		int appCount = getAppList().size();
		if (appCount == 0) return null;
		// nextInt(appCount) gives 0 to appCount-1, e.g. 0 to 4 for five apps. The second
		// getAppList call finds nothing more to remove, so the index stays in range.
		int randomIndex = r.nextInt(appCount);
		return getAppList().get(randomIndex);
	}
	
	public void setAppList(ArrayList<AppMaster> appList) {
		MarketingHelper.appList = appList;
	}
	
	//load the apps-xml to an app list
	private void loadApps()
	{
		//Used for parsing xml files
		AssetManager assetManager = MyApplication.mContext.getAssets();
		InputStream input;
		try
		{
			// Reads appspromotion.xml from the APK assets. AppXMLHandler collects entries while
			// the SAX reader streams the document, and its list is adopted only after parse
			// returns.
			input = assetManager.open("appspromotion.xml");
			SAXParserFactory spf=SAXParserFactory.newInstance();
			SAXParser sp=spf.newSAXParser();
			XMLReader xr=sp.getXMLReader();
			AppXMLHandler myHandler=new AppXMLHandler();
			xr.setContentHandler(myHandler);
			xr.parse(new InputSource(input));
			
			
			setAppList(myHandler.getAppList());
			input.close();
		}
		catch(Exception ex)
		{
			// Any open, parser or parse failure is only logged; appList keeps its earlier value,
			// which is null on the first load.
			ex.printStackTrace();
		}
	}
	public static boolean isPackageInstalled(String packagename, Context context) {
	    PackageManager pm = context.getPackageManager();
	    Intent appStartIntent = pm.getLaunchIntentForPackage(packagename);
	    // No launch intent means no launchable activity, so the package counts as not installed.
	    // Otherwise it counts as installed only if at least one activity resolves that intent
	    // under MATCH_DEFAULT_ONLY.
	    if (null == appStartIntent) {
	        return false;
	    }
	    return pm.queryIntentActivities(appStartIntent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
	}
	
	//Launch Market 
	public static void launchMarket(Activity context) {
		Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
		Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
			context.startActivity(myAppLinkToMarket);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context,context.getString(R.string.txt_MarketNA), Toast.LENGTH_LONG).show();
			}
		}
  

	//Showing the popup for user to ask for a feedback
	public static void showFeedbackPopupActivity(Activity context) 
	{
		Intent feedbackPopupIntent=new Intent(context,FeedbackPopupActivity.class);
		feedbackPopupIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(feedbackPopupIntent);
		
	}
	public static void showInvitePopupActivity(Activity context) 
	{
		Intent InvitePopupIntent=new Intent(context,InviteFriendsActivity.class);
		InvitePopupIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(InvitePopupIntent);
		
	}
	public static void showRatingPopupActivity(Activity context) 
	{
		if (MyApplication.mysettings.getBoolean("isRateclicked", false))
		{
			
		}
		else
		{
		// The rated flag is checked here as well, so callers that skip the check still never
		// reopen the popup after a rating.
		Intent RatingPopupIntent=new Intent(context,RatingPopupActivity.class);
		RatingPopupIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(RatingPopupIntent);
		}
		
	}
	
	public static void showToastOnTop(String message, Context context)
	{
		Toast toast=Toast.makeText(context, message, Toast.LENGTH_SHORT);
		// TOP|CENTER with a y offset of 30 pixels places the toast near the top edge, centred
		// horizontally.
		toast.setGravity(Gravity.TOP |Gravity.CENTER,0,30);
		toast.show();
	}
	
	//Starts a randomly chosen ad screen
	public void showRandomAds(Activity context) 
	{
		// nextInt(2) yields 0 or 1: 0 opens the full-screen ad and 1 the list of ads, each about
		// half the time.
		int adType = new Random().nextInt(2);
		Intent intent=null;
		switch (adType)
		{
		case 0:
			intent = new Intent(context, BigAdsNextActivity.class);
			break;
		case 1:
		case 2:
			intent = new Intent(context, ListAdsActivity.class);
			break;
		default:
			intent = new Intent(context, BigAdsNextActivity.class);
			break;
		}
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	
	//Show full screen ad immediately
	public static void startRandomFullScreenAd(Activity context) 
	{
		Intent bigAdIntent=new Intent(context,BigAdsNextActivity.class);
		context.startActivity(bigAdIntent);
		
	}

	//launch the market for a given package.
	public static void launchMarketForAD(String packageName, Activity context) 
		{
			// Same store lookup as launchMarket but for any package, with NEW_TASK set on the
			// intent.
			Uri uri = Uri.parse("market://details?id=" + packageName);
			Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
			myAppLinkToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				context.startActivity(myAppLinkToMarket);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(context,context.getString(R.string.txt_MarketNA), Toast.LENGTH_LONG).show();
			}
		}
	

	
	//Show About app menu
	public static void showAboutActivity(Activity context)
	{
		Intent aboutIntent=new Intent(context, aboutAppActivity.class);
		aboutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(aboutIntent);
	}
	public static void shareApp(Activity context)
	{
		Intent sendIntent=new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
		sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
		context.startActivity(Intent.createChooser(sendIntent,context.getString(R.string.txt_Sharevia)));
		
	}
	public static void launchMarketForMoreApps(Activity context)
	{
		Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Developer");
		Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
		context.startActivity(myAppLinkToMarket);
		} catch (ActivityNotFoundException e) {
		Toast.makeText(context,context.getString(R.string.txt_MarketNA), Toast.LENGTH_LONG).show();
		}
	}
	public static void sendSuggestion(Activity context) 
	{
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		// message/rfc822 targets mail apps in the chooser. The subject is txt_EmailSubject, a
		// colon and the app name.
		emailIntent.setType("message/rfc822");
		emailIntent.putExtra(Intent.EXTRA_EMAIL,new String[] { "support@developer.example" });
		emailIntent.putExtra(
		Intent.EXTRA_SUBJECT,context.getString(R.string.txt_EmailSubject)+" : "
				+ context.getString(R.string.app_name));
		emailIntent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.txt_EmailBody)+":  ");
		try {
			
			context.startActivity(Intent.createChooser(emailIntent, context.getString(R.string.txt_SendMail)));
	
			
		} 
		catch (ActivityNotFoundException e) 
		{
		// With no mail app installed, a short txt_EMailNA toast is shown instead.
		Toast.makeText(context, context.getString(R.string.txt_EMailNA), Toast.LENGTH_SHORT).show();
	
		}
	}
	public static void launchURL(String url, Activity context)
	{
		// Opens the URL with the caller's activity as the starting context.
		Intent urlIntent = new Intent (Intent.ACTION_VIEW); 
		urlIntent.setData(Uri.parse(url));
		context.startActivity(urlIntent);
	}

	public static void launchURL(String url)
	{
		// Starts from the activity held in MyApplication.mActivity, so that field must be set
		// before this overload is called.
		Intent urlIntent = new Intent (Intent.ACTION_VIEW);
		urlIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		urlIntent.setData(Uri.parse(url));
		MyApplication.mActivity.startActivity(urlIntent);
	}


}

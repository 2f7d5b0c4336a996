/*
 * Untitled invite activity with two tappable views. Its close view finishes it, and its image
 * stores the isGPlusclicked preference as true and then passes a community page address to
 * MarketingHelper.launchURL.
 */
package com.draritro.claro.marketing;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;

import com.draritro.claro.MyApplication;
import com.draritro.claro.R;

public class GoogleCommunityInviteActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_google_community);
        // Clears the title, even though the title bar was already removed by requestWindowFeature.
        setTitle("");

        findViewById(R.id.invite_friends_close).setOnClickListener(new View.OnClickListener() {
                                                                       @Override
                                                                       public void onClick(View v) {
                                                                           finish();
                                                                       }
                                                                   });

        findViewById(R.id.invite_friends_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // commit writes the flag synchronously before the launch call, so it is stored
                // whatever launchURL does. The activity stays open after the tap.
                MyApplication.mysettings.edit().putBoolean("isGPlusclicked", true).commit();
                MarketingHelper.launchURL("https://community.example/pg/app-community/posts/");
            }
        });
    }
}

/*
 * Shows a popup with no title bar and two touch targets. The close view just finishes. The image
 * view passes this activity to MarketingHelper.shareApp and then finishes, so either choice ends
 * the popup.
 */
package com.draritro.claro.marketing;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.draritro.claro.R;

/**
 * Popup inviting the user to share the app with friends.
 */
public class InviteFriendsActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, or the window raises an
        // error.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.invite_friends_popup);

        findViewById(R.id.invite_friends_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.invite_friends_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MarketingHelper.shareApp(InviteFriendsActivity.this);
                finish();
            }
        });
    }
}

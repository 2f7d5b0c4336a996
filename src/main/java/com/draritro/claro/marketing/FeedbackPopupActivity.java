/*
 * Popup activity that resets the stored launch_count preference to 0 as soon as it opens. Tapping
 * its close view shows a thanks toast and finishes it.
 */
package com.draritro.claro.marketing;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.draritro.claro.MyApplication;
import com.draritro.claro.R;

public class FeedbackPopupActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.feedback_popup);

        SharedPreferences.Editor editor = MyApplication.mysettings.edit();
        // The reset happens at creation, so the count is 0 even if the user leaves with Back
        // instead of the close view. commit writes the value synchronously.
        editor.putLong("launch_count", 0);
        editor.commit();

        findViewById(R.id.invite_friends_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast toast = Toast.makeText(FeedbackPopupActivity.this, getString(R.string.txt_Thanks), Toast.LENGTH_LONG);
                // Gravity.TOP with zero offsets places the toast at the top of the screen.
                toast.setGravity(Gravity.TOP, 0, 0);
                toast.show();
                finish();
            }
});
    }
}

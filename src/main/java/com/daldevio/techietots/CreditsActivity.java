/*
 * Shows the credits layout without a title bar, full screen and locked to landscape, and closes
 * itself when its back control is tapped.
 */
package com.daldevio.techietots;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;

/**
 * Landscape, full-screen credits. The back button returns to the menu.
 */
public class CreditsActivity extends Activity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView, because Android rejects window features once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.credits);

        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        findViewById(R.id.btn_back).setOnClickListener(new OnClickListener()
        {
            public void onClick(View v)
            {
                // Ends only this activity, so whichever screen started it shows again.
                finish();
            }
        });
    }
}

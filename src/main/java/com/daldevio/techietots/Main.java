/*
 * Shows the app's full-screen, landscape start menu. Four image buttons each open one game
 * activity, and the credits button opens the credits screen. The parents screen opens only after a
 * touch is held on the parents button or the new-app image. A held touch queues a delayed message
 * on the shared handler, and lifting or cancelling the touch clears that handler's queue, so only
 * an unbroken three-second hold reaches goToParentsScreen. One Toast is kept in a field and reused
 * by showAToast, and the theme music player is created here and stopped in onPause and onDestroy.
 */
package com.daldevio.techietots;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

public class Main extends Activity
{
    /**
     * Value put in Message.arg1 to mark a parents-screen request, which the handler's switch tests
     * for. A new Message already has arg1 of 0, so this value matches the default.
     */
    protected static final int MSG_PARENTS = 0;
	MediaPlayer music;
	/**
	 * A single toast that showAToast reuses, so repeated touches change its text instead of making
	 * a new toast each time.
	 */
	private Toast toast;
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main);
        
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                
        ImageButton btnMemory = (ImageButton)findViewById(R.id.btnMemory);
        ImageButton btnStickers = (ImageButton)findViewById(R.id.btnStickers);
        ImageButton	btnDot2Dot = (ImageButton)findViewById(R.id.btnDot2Dot);
        ImageButton	btnWindow = (ImageButton)findViewById(R.id.btnWindow);
        Button btnCredits = (Button)findViewById(R.id.btnCredits);
        Button btnParents = (Button)findViewById(R.id.btnParents);
        ImageView ivNewApp = (ImageView)findViewById(R.id.img_new_app);
        
        // Made with empty text so showAToast always has a toast object to update; each call sets
        // the real text.
        toast = Toast.makeText(this,"", Toast.LENGTH_LONG);

        btnCredits.setOnClickListener(new OnClickListener() 
        {
            public void onClick(View v) 
            {
            	// The activity is started on top of this one without finishing it, so the menu
            	// stays on the back stack and Back returns here.
            	Intent intent = new Intent(Main.this, CreditsActivity.class);
                startActivity(intent);
                setResult(RESULT_OK, intent);
            }
        });

        // Holding for three seconds opens the parents screen; releasing earlier cancels it
    	ivNewApp.setOnTouchListener(new OnTouchListener() 
        {
			
			@Override
			public boolean onTouch(View v, MotionEvent motionEvent) 
			{
				if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
				{
					showAToast(getResources().getString(R.string.hold));

					// The delay starts at touch-down. After 3000 ms the handler opens the parents
					// screen unless an up or cancel event came first.
					Message msg = new Message();
					msg.arg1 = MSG_PARENTS;
					handler .sendMessageDelayed(msg, 3000);
				}
				else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL)
				{
					// Clears every pending message on this handler, not only this touch's message.
					// That is enough because MSG_PARENTS is the only kind ever posted to it.
					handler.removeCallbacksAndMessages(null);
				}	
				// Returning true keeps this view as the gesture's target, so its up or cancel
				// event also reaches this listener and can cancel the hold.
				return true;
			}
		});

    	// Same three-second hold as for the new-app image, posted to the same handler, so
    	// releasing either view clears a hold pending from either.
    	btnParents.setOnTouchListener(new OnTouchListener() 
        {
			
			@Override
			public boolean onTouch(View v, MotionEvent motionEvent) 
			{
				if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
				{
					showAToast(getResources().getString(R.string.hold));

					Message msg = new Message();
					msg.arg1 = MSG_PARENTS;
					handler .sendMessageDelayed(msg, 3000);
				}
				else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL)
				{
					handler.removeCallbacksAndMessages(null);
				}	
				return false;
			}
		});

        // Define ClickListener to start memory
        btnMemory.setOnClickListener(new OnClickListener() 
        {
            public void onClick(View view) 
            {
                Intent intent = new Intent(Main.this, Memory.class);
                startActivity(intent);
                setResult(RESULT_OK, intent);
            }
        });
       
        // Define ClickListener to start stickers
        btnStickers.setOnClickListener(new OnClickListener() 
        {
            public void onClick(View view) 
            {
                Intent intent = new Intent(Main.this, Stickers.class);
                startActivity(intent);
                setResult(RESULT_OK, intent);
            }
        });

        // Define ClickListener to start dot to dot
        btnDot2Dot.setOnClickListener(new OnClickListener() 
        {
            public void onClick(View view) 
            {
                Intent intent = new Intent(Main.this, Dot2Dot.class);
                startActivity(intent);
                setResult(RESULT_OK, intent);
            }
        });

        // Define ClickListener to start window washer
        btnWindow.setOnClickListener(new OnClickListener() 
        {
            public void onClick(View view) 
            {
                Intent intent = new Intent(Main.this, WindowWasher.class);
                startActivity(intent);
                setResult(RESULT_OK, intent);
            }
        });

        // Intialize music player
        music = MediaPlayer.create(this, R.raw.techitot);
        // Plays once. onPause stops it, and nothing here starts it again when the menu comes back.
        // MediaPlayer.create returns null when it fails, so every use of music is guarded.
        if (music != null)
        {
            music.setLooping(false);
            music.start();
        }

    }
    
    /**
     * Created with no Looper argument during construction, so it runs on the main thread and
     * goToParentsScreen can start an activity directly.
     */
    private Handler handler = new Handler() 
    {
	   	 @Override
	   	 public void handleMessage(Message msg) 
	   	 {
	   		 switch(msg.arg1)
	   		 {
	   		 	case MSG_PARENTS:
	   		 		goToParentsScreen();
	   		 		break;
	   		 	default:
	   		 		break;
	   		 }
	   	 }
	   	};

	private void goToParentsScreen()
	{
		Intent intent = new Intent(Main.this, ParentsActivity.class);
        startActivity(intent);
        setResult(RESULT_OK, intent);
	}
    /**
     * Sets the reused toast's text and shows it again. If reading the old toast's view throws, a
     * new toast with the text is made instead, so show runs once per call either way.
     */
    public void showAToast(String st) {
try {
toast.getView().isShown();
toast.setDuration(Toast.LENGTH_LONG);
toast.setText(st);
} catch (Exception e) {
toast = Toast.makeText(this, st, Toast.LENGTH_LONG);

}
toast.show();
}
    
    @Override
    public void onDestroy()
    {
    	// Guards against MediaPlayer.create having failed. After release the native player is
    	// freed, so music must not be used again.
    	if (music != null)
    	{
    		music.stop();
    		music.release();
    	}
    	super.onDestroy();
    }

    @Override
    public void onPause()
    {
    	super.onPause();
    	if (music != null)
    		music.stop();
    }
}

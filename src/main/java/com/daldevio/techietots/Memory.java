/*
 * Runs a six-card matching game. setup picks three different animal images, places each on two
 * cards in random order, and records in cardImages which image sits under which button. A tap
 * calls touchCard, which keeps at most two open cards in btnSelected1 and btnSelected2 and starts
 * the open animation; when the second card's animation ends, process compares the pair. A match
 * locks both buttons and plays that animal's sound, and a miss posts a delayed turn-back message.
 * Once all six cards are locked, a restart message is posted, and restartGame shows a spinning
 * star, then closes every card and calls setup again.
 */
package com.daldevio.techietots;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Random;

public class Memory extends Activity
{
    ImageButton btnCard1;
    ImageButton btnCard2;
    ImageButton btnCard3;
    ImageButton btnCard4;
    ImageButton btnCard5;
    ImageButton btnCard6;
    ImageButton btnMain;
    /**
     * First and second card opened in the current turn; null means that slot is free. Both are
     * cleared after a match, or after the turn-back message closes them.
     */
    ImageButton btnSelected1;
    ImageButton btnSelected2;
    /**
     * Maps each card button to the drawable ID dealt under it. setup overwrites all six entries
     * each round, and process reads it to compare a pair.
     */
    Hashtable <ImageButton,Integer> cardImages = new Hashtable<ImageButton,Integer>();
    /**
     * Work list of drawable IDs. After setup's pick loop it holds three pairs, and dealing the six
     * cards empties it again, so each round refills it from nothing.
     */
    ArrayList<Integer> alImages = new ArrayList<Integer>();
    ArrayList<Integer> alChosenImages = new ArrayList<Integer>();
    int card1 = 0;
    int card2 = 0;
    int card3 = 0;
    int card4 = 0;
    int card5 = 0;
    int card6 = 0;
    ImageView ivCard1;
    ImageView ivCard2;
    ImageView ivCard3;
    ImageView ivCard4;
    ImageView ivCard5;
    ImageView ivCard6;
    MediaPlayer music;
    /**
     * Sound for a won round, started by restartGame. Each animal player below is started by
     * process when a pair of that animal matches.
     */
    MediaPlayer successPlayer;
    MediaPlayer catPlayer;
    MediaPlayer dogPlayer;
    MediaPlayer duckPlayer;
    MediaPlayer lambPlayer;
    MediaPlayer pigPlayer;
    MediaPlayer roosterPlayer;
    /**
     * Message kinds carried in Message.arg1 to the handler: turn back a missed pair, or start a
     * new round after a win.
     */
    private static final int MSG_TURNBACK = 1;
    private static final int MSG_RESTART = 2;
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.memory);
        
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                
        btnMain = (ImageButton) findViewById(R.id.btnMain);
        btnMain.setOnClickListener(new OnClickListener()
        {
            public void onClick(View v) 
            {
            	finish();
            }
        });
        btnCard1 = (ImageButton) findViewById(R.id.btnCard1);
        btnCard1.setOnClickListener(new OnClickListener() 
        {
            public void onClick(View v) 
            {
            	touchCard(btnCard1);
            }
        });
        btnCard2 = (ImageButton) findViewById(R.id.btnCard2);
        btnCard2.setOnClickListener(new OnClickListener() 
        {
            public void onClick(View v) 
            {
            	touchCard(btnCard2);
            }
        });
        btnCard3 = (ImageButton) findViewById(R.id.btnCard3);
        btnCard3.setOnClickListener(new OnClickListener() 
        {
            public void onClick(View v) 
            {
            	touchCard(btnCard3);
            }
        });
        btnCard4 = (ImageButton) findViewById(R.id.btnCard4);
        btnCard4.setOnClickListener(new OnClickListener() 
        {
            public void onClick(View v) 
            {
            	touchCard(btnCard4);
            }
        });
        btnCard5 = (ImageButton) findViewById(R.id.btnCard5);
        btnCard5.setOnClickListener(new OnClickListener() 
        {
            public void onClick(View v) 
            {
            	touchCard(btnCard5);
            }
        });
        btnCard6 = (ImageButton) findViewById(R.id.btnCard6);
        btnCard6.setOnClickListener(new OnClickListener() 
        {
            public void onClick(View v) 
            {
            	touchCard(btnCard6);
            }
        });

        ivCard1 = (ImageView) findViewById(R.id.ivCard1);
        ivCard2 = (ImageView) findViewById(R.id.ivCard2);
        ivCard3 = (ImageView) findViewById(R.id.ivCard3);
        ivCard4 = (ImageView) findViewById(R.id.ivCard4);
        ivCard5 = (ImageView) findViewById(R.id.ivCard5);
        ivCard6 = (ImageView) findViewById(R.id.ivCard6);
        
    	// Any of these can be null if create fails, so every start and release of them is guarded.
    	catPlayer = MediaPlayer.create(this, R.raw.cat);
    	dogPlayer = MediaPlayer.create(this, R.raw.dog);
    	duckPlayer = MediaPlayer.create(this, R.raw.duck);
    	lambPlayer = MediaPlayer.create(this, R.raw.lamb);
    	pigPlayer = MediaPlayer.create(this, R.raw.pig);
    	roosterPlayer = MediaPlayer.create(this, R.raw.rooster);

        music = MediaPlayer.create(this, R.raw.pets1);
        successPlayer = MediaPlayer.create(this, R.raw.success1);
        
        // Looping background music. onPause and onResume pause and start it, so playback resumes
        // from where it stopped.
        if (music != null)
        {
        	music.setLooping(true);
            music.start();
        }
        
        // Deals the first round only after every view field above is set, because setup writes to
        // the ivCard views and keys cardImages by the buttons.
        setup();
    }

    @Override
    public void onDestroy()
    {
    	super.onDestroy();
    	// A pending restart would start the released success player.
    	handler.removeCallbacksAndMessages(null);
    	if (music != null)
    		music.stop();
    	// Releases every player, including the theme that was stopped first; none of them is used
    	// after this.
    	for (MediaPlayer player : new MediaPlayer[] {music, successPlayer, catPlayer, dogPlayer, duckPlayer, lambPlayer, pigPlayer, roosterPlayer})
    	{
    		if (player != null)
    			player.release();
    	}
    }

    @Override
    public void onPause()
    {
    	super.onPause();
    	if (music != null)
    		music.pause();
    }

    @Override
    public void onResume()
    {
    	super.onResume();
    	if (music != null)
    		music.start();
    }


    /**
     * Picks and deals a new round, then makes all six cards tappable. It expects alImages to be
     * empty on entry; dealing removes all six entries, which keeps that true for the next call
     * from closeAllDoors.
     */
    public void setup()
    {
    	int number = 0;
    	int imgID;

    	Random rand = new Random();
    	
    	// Pick three different animals, each added twice as a pair
    	while (alImages.size() < 6)
    	{
    		// Example: draws 2, 2, 5, 0 add duck, duck, rooster, rooster, cat, cat. The second 2
    		// is skipped by the contains check, and the loop stops at six entries. It keeps
    		// drawing until three distinct values have come up.
    		number = rand.nextInt(6);
    		
    		switch (number)
    		{
    			case 0:
    				imgID = R.drawable.mcat;
    				break;
    			case 1:
    				imgID = R.drawable.mdog;
    				break;
   				case 2:
   					imgID = R.drawable.mduck;
   					break;
   				case 3:
   					imgID = R.drawable.mlamb;
    				break;
    			case 4:
    				imgID = R.drawable.mpig;
    				break;
    			case 5:
    				imgID = R.drawable.mrooster;
    				break;
    			default: 
    				imgID = R.drawable.mcat;
    				break;
    		}

    		if (!alImages.contains(imgID))
    		{
	    		alImages.add(imgID);
	    		alImages.add(imgID);
    		}
    	}

    	// Deal the images onto the cards in random order
    	int r = rand.nextInt((alImages.size()-1));
    	
    	ivCard1.setImageResource(alImages.get(r));
    	cardImages.put(btnCard1, alImages.get(r));
    	alImages.remove(r);

    	r = rand.nextInt((alImages.size()-1));
    	
        ivCard2.setImageResource(alImages.get(r));
    	cardImages.put(btnCard2, alImages.get(r));
    	alImages.remove(r);

    	r = rand.nextInt((alImages.size()-1));
    	
        ivCard3.setImageResource(alImages.get(r));
        cardImages.put(btnCard3, alImages.get(r));
    	alImages.remove(r);
    	
    	r = rand.nextInt((alImages.size()-1));
    	
        ivCard4.setImageResource(alImages.get(r));
        cardImages.put(btnCard4, alImages.get(r));
    	alImages.remove(r);
       
    	r = rand.nextInt((alImages.size()-1));
    	
        ivCard5.setImageResource(alImages.get(r));
        cardImages.put(btnCard5, alImages.get(r));
    	alImages.remove(r);

    	// Only one entry remains, so the sixth card takes index 0 with no draw. nextInt(0) here
    	// would throw.
    	r = 0;
    	
        ivCard6.setImageResource(alImages.get(r));
        cardImages.put(btnCard6, alImages.get(r));
    	alImages.remove(r);
     
        
	   	// Matched cards were locked with setClickable(false) in the last round. Re-enabling them
	   	// lets the new round be played and lets the win check in process start over.
	   	btnCard1.setClickable(true);
	   	btnCard2.setClickable(true);
	   	btnCard3.setClickable(true);
	   	btnCard4.setClickable(true);
	   	btnCard5.setClickable(true);
	   	btnCard6.setClickable(true);

    }
    
    /**
     * Runs at the end of the second card's open animation, once two cards are up. Equal images
     * stay open and are locked. Unequal ones are turned back after 2000 ms.
     */
    public void process()
    {
    	// Guards against a call with only one card open; open calls process only for the second
    	// card.
    	if (btnSelected2 != null)
    	{
    		// The values are unboxed to int, so the comparison below is by value, not by Integer
    		// identity.
    		int img1 = cardImages.get(btnSelected1);
    		int img2 = cardImages.get(btnSelected2);

    		if (img1 == img2)
    		{
    			// Locked cards ignore taps, and the win check below counts exactly these
    			// unclickable cards.
    			btnSelected1.setClickable(false);
    			btnSelected2.setClickable(false);

    			// Plays the matched animal's sound. The cases cover the same six drawables that
    			// setup can deal.
    			switch (img1)
    			{
    				case R.drawable.mcat:
    					if (catPlayer != null)
    				    	catPlayer.start();
    					
    					break;
    				case R.drawable.mdog:
    					if (dogPlayer != null)
    				    	dogPlayer.start();
    					
    					break;
   					case R.drawable.mduck:
   						if (duckPlayer != null)
   							duckPlayer.start();
    					
    					break;
   					case R.drawable.mlamb:
   						if (lambPlayer != null)
   							lambPlayer.start();
    					
    					break;
    				case R.drawable.mpig:
    					if (pigPlayer != null)
    						pigPlayer.start();
    					
    					break;
    				case R.drawable.mrooster:
    					if (roosterPlayer != null)
    					   	roosterPlayer.start();
    				
    					break;
    			}
    			// Freeing both slots right away lets the next pair be picked while the sound is
    			// still playing.
    			btnSelected1 = null;
    			btnSelected2 = null;
    			// The game is won once every card has been matched
    			boolean success = true;
    			success &= (!btnCard1.isClickable());
    			success &= (!btnCard2.isClickable());
    			success &= (!btnCard3.isClickable());
    			success &= (!btnCard4.isClickable());
    			success &= (!btnCard5.isClickable());
    			success &= (!btnCard6.isClickable());
    			// Example: when the third pair matches, all six buttons are unclickable, success
    			// stays true, and a restart is posted for 3000 ms later.
    			if (success)
    			{
    				FrameLayout layout = (FrameLayout) findViewById(R.id.frameLayoutMemory);
    				new ImageView(layout.getContext()).setImageResource(R.drawable.pet1);
    				
    				Message msg = new Message();
    				msg.arg1 = MSG_RESTART;
    				handler .sendMessageDelayed(msg, 3000);
    			}
    		}
    		else
    		{
    			// Both slots stay filled until the turn-back runs, so for these 2000 ms touchCard
    			// ignores taps and no third card can open.
    			Message msg = new Message();
    			msg.arg1 = MSG_TURNBACK;
    			handler .sendMessageDelayed(msg, 2000);
    		}
    	}
    	
    }

    private Handler handler = new Handler() 
    {
   	 @Override
   	 public void handleMessage(Message msg) 
   	 {
   		 switch(msg.arg1)
   		 {
   		 	case MSG_TURNBACK:
		    	// Checks that the pair is still held before closing it, then frees both slots for
		    	// the next turn.
		    	if ((btnSelected1 != null) && (btnSelected2 != null))
		    	{
	    			close(btnSelected1);
	    			close(btnSelected2);
	    			btnSelected1 = null;
	    			btnSelected2 = null;
		    	}
   		 		break;
   		 	case MSG_RESTART:
   		 		restartGame();
   		 		break;
   		 	default:
   		 		break;
   		 }
   	 }
   	};


    
    public void touchCard(ImageButton btn)
    {
    	// Example: tapping A fills slot one and opens A. Tapping A again is ignored because A is
    	// already in slot one. Tapping B fills slot two. Any further tap is ignored until process
    	// or the turn-back clears the slots.
    	if (btnSelected1 == null)
    	{
    		btnSelected1 = btn;
    		open(btn);
    	}
    	else if ((btnSelected2 == null) && (btnSelected1 != btn))
    	{
    		btnSelected2 = btn;
    		open(btn);
    	}
    }
    
    public void close(final ImageButton ib)
    { 
		Animation anim;
   		// Fill-after keeps the animation's last frame on screen, so the card stays shut after it
   		// ends. The other animations here use the same setting.
   		anim = AnimationUtils.loadAnimation(this, R.anim.close); 
   		anim.setFillAfter(true);
   		anim.setAnimationListener(new AnimationListener() { 
   			@Override
   			public void onAnimationEnd(Animation animation) 
   			{}

   			@Override
   			public void onAnimationRepeat(Animation animation) { }

   			@Override
   			public void onAnimationStart(Animation animation) 
   			{
   				ib.setBackgroundResource(R.drawable.mwindow);
   			} 
   		});
   		ib.startAnimation(anim); 
    }

    public void open(final ImageButton ib)
    { 
		Animation anim;
   		anim = AnimationUtils.loadAnimation(this, R.anim.open); 
   		anim.setFillAfter(true);
   		anim.setAnimationListener(new AnimationListener() { 
   			@Override
   			public void onAnimationEnd(Animation animation) 
   			{
   				// Makes the button's image fully transparent once the open animation has finished.
   				ib.setAlpha(0);
   		   		// Checking here rather than in touchCard lets the second card finish opening
   		   		// before a match is judged, once, when that second card is done.
   		   		if (ib == btnSelected2)
   		   			process();
   			}

   			@Override
   			public void onAnimationRepeat(Animation animation) { }

   			@Override
   			public void onAnimationStart(Animation animation) 
   			{
   				ib.setBackgroundResource(R.drawable.mwindow);
   				ib.setAlpha(50);
   			} 
   		});
   		ib.startAnimation(anim); 
    }

    /**
     * Plays the close animation on all six cards using one shared Animation object, and deals a
     * new round from its end callback.
     */
    public void closeAllDoors()
    { 
		Animation anim;
   		anim = AnimationUtils.loadAnimation(this, R.anim.close); 
   		anim.setFillAfter(true);
   		anim.setAnimationListener(new AnimationListener() { 
   			@Override
   			public void onAnimationEnd(Animation animation) 
   			{   					
   				setup();
   			}

   			@Override
   			public void onAnimationRepeat(Animation animation) { }

   			@Override
   			public void onAnimationStart(Animation animation) 
   			{} 
   		});
   		btnCard1.startAnimation(anim); 
   		btnCard2.startAnimation(anim); 
   		btnCard3.startAnimation(anim); 
   		btnCard4.startAnimation(anim); 
   		btnCard5.startAnimation(anim);
   		btnCard6.startAnimation(anim);
    }

	/**
	 * Runs from MSG_RESTART after a win. The star view is added to the layout, spun, and removed
	 * when the spin ends; only then are the cards closed and dealt again, so the old pictures stay
	 * until the star is gone.
	 */
	private void restartGame() 
	{
    	FrameLayout layout = (FrameLayout) findViewById(R.id.frameLayoutMemory);
    	ImageView newImageView = new ImageView(layout.getContext());
    	newImageView.setImageResource(R.drawable.star);
    	
    	layout.addView(newImageView);
    	
    	if (successPlayer != null)
    		successPlayer.start();
		Animation anim;
   		anim = AnimationUtils.loadAnimation(this, R.anim.spin); 
   		anim.setFillAfter(true);
   		anim.setAnimationListener(new AnimationListener() { 
   			@Override
   			public void onAnimationEnd(Animation animation) 
   			{   					
   				// Removing the star before closeAllDoors keeps stars from piling up, one per won
   				// round.
   				layout.removeView(newImageView);
   				closeAllDoors();
   			}

   			@Override
   			public void onAnimationRepeat(Animation animation) { }

   			@Override
   			public void onAnimationStart(Animation animation) 
   			{} 
   		});
   		newImageView.startAnimation(anim); 
	}

}

/*
 * Shows one of seven background scenes with six sticker buttons. A button picks the sticker image,
 * and a tap on the screen stamps a copy of that image centred on the touch point. Moving to the
 * next scene, or shaking the device, removes only the stamped stickers. The shared state is
 * bkgIndex (which scene), imageID (which sticker the next tap places) and viewCount (how many
 * layout children are not stickers). Looping music pauses and resumes with the activity, and the
 * accelerometer listener is registered in onCreate and onResume and unregistered in onStop.
 */
package com.daldevio.techietots;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

public class Stickers extends Activity {
	
	ImageButton btnMain;
	ImageButton btnSticker1;
	ImageButton btnSticker2;
	ImageButton btnSticker3;
	ImageButton btnSticker4;
	ImageButton btnSticker5;
	ImageButton btnSticker6;
	ImageButton btnNext;
	ImageView ivBackground;
	
	/**
	 * One-based scene number, kept in 1..numberOfBackgrounds; it selects both the loadScreen
	 * branch and the case in each sticker button's switch.
	 */
	int bkgIndex = 1;
	/**
	 * Resource ID of the sticker the next touch places; loadScreen in onCreate replaces the
	 * initial 1 with a real drawable before any touch is handled.
	 */
	int imageID = 1;
	/**
	 * Must equal the number of scene branches in loadScreen and the cases in the sticker switches,
	 * or btnNext reaches an index with no images.
	 */
	int numberOfBackgrounds = 7;
	/**
	 * Count of the layout's own children, recorded before any sticker exists; clearStickers
	 * removes only children at or after this index.
	 */
	int viewCount = 0;
	
	MediaPlayer music;

	private SensorManager mSensorManager;
	/**
	 * Filtered change in acceleration magnitude that decides a shake; mAccelCurrent and mAccelLast
	 * hold the last two raw magnitudes.
	 */
	private float mAccel;
	private float mAccelCurrent;
	private float mAccelLast;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		// Must run before setContentView, because Android rejects window feature requests once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.stickers);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		//Find the screen views
		btnMain = (ImageButton) findViewById(R.id.btnMain);
		btnSticker1 = (ImageButton) findViewById(R.id.btnSticker1);
		btnSticker2 = (ImageButton) findViewById(R.id.btnSticker2);
		btnSticker3 = (ImageButton) findViewById(R.id.btnSticker3);
		btnSticker4 = (ImageButton) findViewById(R.id.btnSticker4);
		btnSticker5 = (ImageButton) findViewById(R.id.btnSticker5);
		btnSticker6 = (ImageButton) findViewById(R.id.btnSticker6);
		btnNext = (ImageButton) findViewById(R.id.btnNext);
		ivBackground = (ImageView) findViewById(R.id.ImageView01);
		
		btnMain.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				finish();
			}
		});

		// Each sticker button maps the current scene to its matching sticker, the same image
		// loadScreen put on the button; an index outside 1..7 leaves imageID unchanged.
		btnSticker1.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				switch(bkgIndex)
				{
				case 1:
					imageID = R.drawable.pet1;
					break;
				case 2:
					imageID = R.drawable.fish1;
					break;
				case 3:
					imageID = R.drawable.bird1;
					break;
				case 4:
					imageID = R.drawable.yard1;
					break;
				case 5:
					imageID = R.drawable.ant1;
					break;
				case 6:
					imageID = R.drawable.petshow1;
					break;
				case 7:
					imageID = R.drawable.terrarium1;
					break;
				}
			}
		});
		
		btnSticker2.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				switch(bkgIndex)
				{
				case 1:
					imageID = R.drawable.pet2;
					break;
				case 2:
					imageID = R.drawable.fish2;
					break;
				case 3:
					imageID = R.drawable.bird2;
					break;
				case 4:
					imageID = R.drawable.yard2;
					break;
				case 5:
					imageID = R.drawable.ant2;
					break;
				case 6:
					imageID = R.drawable.petshow2;
					break;
				case 7:
					imageID = R.drawable.terrarium2;
					break;
				}
			}
		});
		
		btnSticker3.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				switch(bkgIndex)
				{
				case 1:
					imageID = R.drawable.pet3;
					break;
				case 2:
					imageID = R.drawable.fish3;
					break;
				case 3:
					imageID = R.drawable.bird3;
					break;
				case 4:
					imageID = R.drawable.yard3;
					break;
				case 5:
					imageID = R.drawable.ant3;
					break;
				case 6:
					imageID = R.drawable.petshow3;
					break;
				case 7:
					imageID = R.drawable.terrarium3;
					break;
				}
			}
		});
		
		btnSticker4.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				switch(bkgIndex)
				{
				case 1:
					imageID = R.drawable.pet4;
					break;
				case 2:
					imageID = R.drawable.fish4;
					break;
				case 3:
					imageID = R.drawable.bird4;
					break;
				case 4:
					imageID = R.drawable.yard4;
					break;
				case 5:
					imageID = R.drawable.ant4;
					break;
				case 6:
					imageID = R.drawable.petshow4;
					break;
				case 7:
					imageID = R.drawable.terrarium4;
					break;
				}
			}
		});
		
		btnSticker5.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				switch(bkgIndex)
				{
				case 1:
					imageID = R.drawable.pet5;
					break;
				case 2:
					imageID = R.drawable.fish5;
					break;
				case 3:
					imageID = R.drawable.bird5;
					break;
				case 4:
					imageID = R.drawable.yard5;
					break;
				case 5:
					imageID = R.drawable.ant5;
					break;
				case 6:
					imageID = R.drawable.petshow5;
					break;
				case 7:
					imageID = R.drawable.terrarium5;
					break;
				}
			}
		});
		
		btnSticker6.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				switch(bkgIndex)
				{
				case 1:
					imageID = R.drawable.pet6;
					break;
				case 2:
					imageID = R.drawable.fish6;
					break;
				case 3:
					imageID = R.drawable.bird6;
					break;
				case 4:
					imageID = R.drawable.yard6;
					break;
				case 5:
					imageID = R.drawable.ant6;
					break;
				case 6:
					imageID = R.drawable.petshow6;
					break;
				case 7:
					imageID = R.drawable.terrarium6;
					break;
				}
			}
		});
		
		btnNext.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				// Wraps around: at 7 the index goes back to 1, otherwise it steps up by one, e.g.
				// 3 becomes 4.
				if(bkgIndex >= numberOfBackgrounds)
				{
					bkgIndex = 1;
				}
				else
				{
					bkgIndex += 1;
				}	
				// Redraws the scene, clears placed stickers and resets imageID to the new scene's
				// first sticker.
				loadScreen();
			}
		});
		
		FrameLayout layout = (FrameLayout) findViewById(R.id.frameLayoutStickers);
		// Counted after setContentView and before any touch, so the figure covers only the views
		// from the layout file.
		viewCount = layout.getChildCount();

		loadScreen();
		
		// Shake event stuff
		mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		mSensorManager.registerListener(mSensorListener, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),SensorManager.SENSOR_DELAY_NORMAL);

		mAccel = 0.00f;
		// Both magnitudes start at gravity, so the first reading at rest gives a delta near zero
		// instead of a jump of about 9.8.
		mAccelCurrent = SensorManager.GRAVITY_EARTH;
		mAccelLast = SensorManager.GRAVITY_EARTH;
		
		// Setup mediaplayer for sounds
		music = MediaPlayer.create(Stickers.this, R.raw.pets4);   
		if (music != null)
		{           
			music.setLooping(true);             
			music.start();   
			
		} 

	}
	
    /**
     * Takes the magnitude of the acceleration vector, subtracts the previous magnitude and adds
     * that to 0.9 times the old filtered value. At rest, mAccel decays toward zero. A jump from
     * 9.8 to 15 gives a delta of 5.2, which is above 4 and counts as a shake. Smaller jumps can
     * also add up: deltas of 2 then 2.5 give 2, then 1.8 + 2.5 = 4.3.
     */
    private final SensorEventListener mSensorListener = new SensorEventListener() {
        public void onSensorChanged(SensorEvent se) {
          float x = se.values[0];
          float y = se.values[1];
          float z = se.values[2];
          mAccelLast = mAccelCurrent;
          mAccelCurrent = (float) Math.sqrt(x*x + y*y + z*z);
          float delta = mAccelCurrent - mAccelLast; 
          mAccel = mAccel * 0.9f + delta; // perform low-cut filter

          // Clear stickers
          if (mAccel > 4) { 
              // Runs on every sensor event while mAccel stays above 4; after the first clear, the
              // count to remove is zero.
              clearStickers();
          } 
        }

        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };
	
	public void clearStickers()
	{
		FrameLayout layout = (FrameLayout) findViewById(R.id.frameLayoutStickers);
		// Removes from index viewCount to the end. With 9 layout views and 3 stickers there are 12
		// children, so the call removes 3 views at indexes 9 to 11.
		layout.removeViews(viewCount,layout.getChildCount()-viewCount);
	}
	
	public void loadScreen()
	{
		// Clear the current stickers
		clearStickers();
		
		//Load the proper screen images
		if(bkgIndex == 1)
		{
			// Resets the selected sticker so a tap right after a scene change places a sticker
			// from the new scene, not the old one.
			imageID = R.drawable.pet1;
			ivBackground.setImageResource(R.drawable.petshopbkg);
			btnSticker1.setImageResource(R.drawable.pet1);
			btnSticker2.setImageResource(R.drawable.pet2);
			btnSticker3.setImageResource(R.drawable.pet3);
			btnSticker4.setImageResource(R.drawable.pet4);
			btnSticker5.setImageResource(R.drawable.pet5);
			btnSticker6.setImageResource(R.drawable.pet6);
		}
		else if(bkgIndex == 2)
		{
			imageID = R.drawable.fish1;
			ivBackground.setImageResource(R.drawable.fishbkg);
			btnSticker1.setImageResource(R.drawable.fish1);
			btnSticker2.setImageResource(R.drawable.fish2);
			btnSticker3.setImageResource(R.drawable.fish3);
			btnSticker4.setImageResource(R.drawable.fish4);
			btnSticker5.setImageResource(R.drawable.fish5);
			btnSticker6.setImageResource(R.drawable.fish6);
		}
		else if(bkgIndex == 3)
		{
			imageID = R.drawable.bird1;
			ivBackground.setImageResource(R.drawable.birdbkg);
			btnSticker1.setImageResource(R.drawable.bird1);
			btnSticker2.setImageResource(R.drawable.bird2);
			btnSticker3.setImageResource(R.drawable.bird3);
			btnSticker4.setImageResource(R.drawable.bird4);
			btnSticker5.setImageResource(R.drawable.bird5);
			btnSticker6.setImageResource(R.drawable.bird6);
		}
		else if(bkgIndex == 4)
		{
			imageID = R.drawable.yard1;
			ivBackground.setImageResource(R.drawable.yardbkg);
			btnSticker1.setImageResource(R.drawable.yard1);
			btnSticker2.setImageResource(R.drawable.yard2);
			btnSticker3.setImageResource(R.drawable.yard3);
			btnSticker4.setImageResource(R.drawable.yard4);
			btnSticker5.setImageResource(R.drawable.yard5);
			btnSticker6.setImageResource(R.drawable.yard6);
		}
		else if(bkgIndex == 5)
		{
			imageID = R.drawable.ant1;
			ivBackground.setImageResource(R.drawable.antfarmbkg);
			btnSticker1.setImageResource(R.drawable.ant1);
			btnSticker2.setImageResource(R.drawable.ant2);
			btnSticker3.setImageResource(R.drawable.ant3);
			btnSticker4.setImageResource(R.drawable.ant4);
			btnSticker5.setImageResource(R.drawable.ant5);
			btnSticker6.setImageResource(R.drawable.ant6);
		}
		else if(bkgIndex == 6)
		{
			imageID = R.drawable.petshow1;
			ivBackground.setImageResource(R.drawable.petshowbkg);
			btnSticker1.setImageResource(R.drawable.petshow1);
			btnSticker2.setImageResource(R.drawable.petshow2);
			btnSticker3.setImageResource(R.drawable.petshow3);
			btnSticker4.setImageResource(R.drawable.petshow4);
			btnSticker5.setImageResource(R.drawable.petshow5);
			btnSticker6.setImageResource(R.drawable.petshow6);
		}
		else if(bkgIndex == 7)
		{
			imageID = R.drawable.terrarium1;
			ivBackground.setImageResource(R.drawable.terrariumbkg);
			btnSticker1.setImageResource(R.drawable.terrarium1);
			btnSticker2.setImageResource(R.drawable.terrarium2);
			btnSticker3.setImageResource(R.drawable.terrarium3);
			btnSticker4.setImageResource(R.drawable.terrarium4);
			btnSticker5.setImageResource(R.drawable.terrarium5);
			btnSticker6.setImageResource(R.drawable.terrarium6);
		}
	}

	/**
	 * Receives touches that no child view consumed, so taps on the buttons do not place stickers.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event){
		//Get the action that was done on this event.
		int action = event.getAction();

		//noinspection ResourceType
		switch (action){
		//Touch Down
		case MotionEvent.ACTION_DOWN:
		{
			//Get the frame layout on the activity so we can add a sticker to it.
			FrameLayout layout = (FrameLayout) findViewById(R.id.frameLayoutStickers);

			//Create the sticker image
			ImageView newImageView = new ImageView(layout.getContext());

			//Put our image resource on the screen.
			newImageView.setImageResource(imageID);

			// Size and position the image
			Bitmap bitmapOrg = BitmapFactory.decodeResource(getResources(), imageID);  
			// The sticker is drawn at 80% of the decoded bitmap size. For a 200 by 100 bitmap,
			// width is 160 and height is 80. A tap at (500, 300) then gives left 420 and top 260,
			// centring the box on the touch point.
			int height = (int)(bitmapOrg.getHeight()*0.80);
			int width = (int)(bitmapOrg.getWidth()*0.80);
			int left = (int)event.getX()-(width/2);
			int top = (int)event.getY()-(height/2);
			// The layout's full size is used to work out the right and bottom padding. These are
			// chosen so the content box left for the image is width by height at (left, top).
			// Continuing the example on a 1280 by 720 layout, right padding is 1280 - 580 = 700
			// and bottom padding is 720 - 340 = 380.
			int right = layout.getWidth();
			int bottom = layout.getHeight();

			// Position the sticker inside the layout using pixel padding.
			newImageView.setPadding(left, top , right-(left+width), bottom-(top+height));

			//Add the view to the layout.
			layout.addView(newImageView);
			// Only ACTION_DOWN adds a sticker, so dragging or lifting does not stamp more copies;
			// every action still returns true as handled.
			break;
		}
		}
		//tell other systems we are done.
		return true;
	}

	@Override
	public void onDestroy() 
	{
		// The player is stopped and then released to free its resources; after release it cannot
		// be started again.
		super.onDestroy();
		if (music != null)
		{
			music.stop();
			music.release();
		}

	}

	@Override
	public void onPause() 
	{
		super.onPause();
		if (music != null)
		{
			// Pausing keeps the playback position, so the start call in onResume continues from
			// the same point.
			music.pause();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		if (music != null)
		{
			music.start();
		}
		// Re-registers the shake listener that onStop removed when the activity comes back to the
		// foreground.
		mSensorManager.registerListener(mSensorListener, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),SensorManager.SENSOR_DELAY_NORMAL);
	}

	@Override
	protected void onStop() {
		// Unregistered before calling super so no shake events reach the hidden activity.
		mSensorManager.unregisterListener(mSensorListener);
		super.onStop();
	}

}

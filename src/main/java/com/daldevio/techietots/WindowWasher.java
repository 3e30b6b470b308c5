/*
 * A landscape, full-screen window-washing game: seventy fog tiles cover an animal picture, and
 * touching or dragging over a tile hides it. onCreate binds the tiles into fogArray in grid order,
 * wires the two buttons, picks random animals and starts looping music. onTouchEvent hides the
 * tiles under the finger, and once a pass finds every tile already hidden it slides the peeking
 * animal in, shows the buttons, plays a success sound and sets windowIsClean. While windowIsClean
 * is set, touches are ignored until btnNext restores the fog, advances both animal indices and
 * hides the peeking animal again.
 */
package com.daldevio.techietots;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Random;

public class WindowWasher extends Activity {
	/**
	 * Set when a round ends; onTouchEvent returns at once while it is true, and only the btnNext
	 * handler clears it.
	 */
	private boolean windowIsClean = false;
    /**
     * Index into getAnimal for the large picture; btnNext steps it through 0..7 and wraps 7 back
     * to 0.
     */
    private int mainIndex = 0;
    /**
     * Index into getAnimal for the animal that slides in at the end of a round; it wraps the same
     * way as mainIndex.
     */
    private int peekIndex = 0;
    private ImageView peekAnimal;
    private ImageView mainAnimal;

    ArrayList<Integer> alImages = new ArrayList<Integer>();
    
    private MediaPlayer music;

    private ImageButton btnMain;
    private ImageButton btnNext;

    private ImageView fog1,fog2,fog3,fog4,fog5,fog6,fog7,fog8,fog9,fog10;
    private ImageView fog11,fog12,fog13,fog14,fog15,fog16,fog17,fog18,fog19,fog20;
    private ImageView fog21,fog22,fog23,fog24,fog25,fog26,fog27,fog28,fog29,fog30;

    private ImageView fog31,fog32,fog33,fog34,fog35,fog36,fog37,fog38,fog39,fog40;
    private ImageView fog41,fog42,fog43,fog44,fog45,fog46,fog47,fog48,fog49,fog50;
    private ImageView fog51,fog52,fog53,fog54,fog55,fog56,fog57,fog58,fog59,fog60;
    private ImageView fog61,fog62,fog63,fog64,fog65,fog66,fog67,fog68,fog69,fog70;

    
    private ImageView ivWindowBkg;
    /**
     * List order is the tile index used in onTouchEvent: indices 0-9 belong to TableRow01, 10-19
     * to TableRow02, and so on up to 60-69 in TableRow07.
     */
    private ArrayList<ImageView> fogArray = new ArrayList<ImageView>();
    /**
     * Cycles 1..numberOfScreens on each btnNext press.
     */
    private int idxScreen = 0;
    private int numberOfScreens = 10;

    private static final int MSG_SHOWFINAL = 1;
	private static final int MSG_LOAD = 2;	

	/**
	 * Dispatches on msg.arg1, not msg.what, so a message must carry MSG_LOAD in arg1 to reach
	 * loadScreen.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.arg1) {
				case MSG_LOAD:
					loadScreen();
					break;
				default:
					break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window feature requests after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.window);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        
        idxScreen = 1;

        btnMain = (ImageButton) findViewById(R.id.btnMain);
        btnNext = (ImageButton) findViewById(R.id.btnNext);
        // Raises both buttons above their sibling views so they stay on top of the grid.
        btnNext.bringToFront();
        btnMain.bringToFront();
        
        fog1 = (ImageView) findViewById(R.id.fog1);
        fog2 = (ImageView) findViewById(R.id.fog2);
        fog3 = (ImageView) findViewById(R.id.fog3);
        fog4 = (ImageView) findViewById(R.id.fog4);
        fog5 = (ImageView) findViewById(R.id.fog5);
        fog6 = (ImageView) findViewById(R.id.fog6);
        fog7 = (ImageView) findViewById(R.id.fog7);
        fog8 = (ImageView) findViewById(R.id.fog8);
        fog9 = (ImageView) findViewById(R.id.fog9);
        fog10 = (ImageView) findViewById(R.id.fog10);

        // From here on, the layout ids run ten behind the field numbers, so fog11 is ImageView01
        // and fog70 is ImageView60.
        fog11 = (ImageView) findViewById(R.id.ImageView01);
        fog12 = (ImageView) findViewById(R.id.ImageView02);
        fog13 = (ImageView) findViewById(R.id.ImageView03);
        fog14 = (ImageView) findViewById(R.id.ImageView04);
        fog15 = (ImageView) findViewById(R.id.ImageView05);
        fog16 = (ImageView) findViewById(R.id.ImageView06);
        fog17 = (ImageView) findViewById(R.id.ImageView07);
        fog18 = (ImageView) findViewById(R.id.ImageView08);
        fog19 = (ImageView) findViewById(R.id.ImageView09);
        fog20 = (ImageView) findViewById(R.id.ImageView10);

        fog21 = (ImageView) findViewById(R.id.ImageView11);
        fog22 = (ImageView) findViewById(R.id.ImageView12);
        fog23 = (ImageView) findViewById(R.id.ImageView13);
        fog24 = (ImageView) findViewById(R.id.ImageView14);
        fog25 = (ImageView) findViewById(R.id.ImageView15);
        fog26 = (ImageView) findViewById(R.id.ImageView16);
        fog27 = (ImageView) findViewById(R.id.ImageView17);
        fog28 = (ImageView) findViewById(R.id.ImageView18);
        fog29 = (ImageView) findViewById(R.id.ImageView19);
        fog30 = (ImageView) findViewById(R.id.ImageView20);

        fog31 = (ImageView) findViewById(R.id.ImageView21);
        fog32 = (ImageView) findViewById(R.id.ImageView22);
        fog33 = (ImageView) findViewById(R.id.ImageView23);
        fog34 = (ImageView) findViewById(R.id.ImageView24);
        fog35 = (ImageView) findViewById(R.id.ImageView25);
        fog36 = (ImageView) findViewById(R.id.ImageView26);
        fog37 = (ImageView) findViewById(R.id.ImageView27);
        fog38 = (ImageView) findViewById(R.id.ImageView28);
        fog39 = (ImageView) findViewById(R.id.ImageView29);
        fog40 = (ImageView) findViewById(R.id.ImageView30);

        fog41 = (ImageView) findViewById(R.id.ImageView31);
        fog42 = (ImageView) findViewById(R.id.ImageView32);
        fog43 = (ImageView) findViewById(R.id.ImageView33);
        fog44 = (ImageView) findViewById(R.id.ImageView34);
        fog45 = (ImageView) findViewById(R.id.ImageView35);
        fog46 = (ImageView) findViewById(R.id.ImageView36);
        fog47 = (ImageView) findViewById(R.id.ImageView37);
        fog48 = (ImageView) findViewById(R.id.ImageView38);
        fog49 = (ImageView) findViewById(R.id.ImageView39);
        fog50 = (ImageView) findViewById(R.id.ImageView40);

        
        fog51 = (ImageView) findViewById(R.id.ImageView41);
        fog52 = (ImageView) findViewById(R.id.ImageView42);
        fog53 = (ImageView) findViewById(R.id.ImageView43);
        fog54 = (ImageView) findViewById(R.id.ImageView44);
        fog55 = (ImageView) findViewById(R.id.ImageView45);
        fog56 = (ImageView) findViewById(R.id.ImageView46);
        fog57 = (ImageView) findViewById(R.id.ImageView47);
        fog58 = (ImageView) findViewById(R.id.ImageView48);
        fog59 = (ImageView) findViewById(R.id.ImageView49);
        fog60 = (ImageView) findViewById(R.id.ImageView50);

        fog61 = (ImageView) findViewById(R.id.ImageView51);
        fog62 = (ImageView) findViewById(R.id.ImageView52);
        fog63 = (ImageView) findViewById(R.id.ImageView53);
        fog64 = (ImageView) findViewById(R.id.ImageView54);
        fog65 = (ImageView) findViewById(R.id.ImageView55);
        fog66 = (ImageView) findViewById(R.id.ImageView56);
        fog67 = (ImageView) findViewById(R.id.ImageView57);
        fog68 = (ImageView) findViewById(R.id.ImageView58);
        fog69 = (ImageView) findViewById(R.id.ImageView59);
        fog70 = (ImageView) findViewById(R.id.ImageView60);
        
        // Adding in field order keeps each list index matched to its table row for the row lookup
        // in onTouchEvent.
        fogArray.add(fog1);
        fogArray.add(fog2);
        fogArray.add(fog3);
        fogArray.add(fog4);
        fogArray.add(fog5);
        fogArray.add(fog6);
        fogArray.add(fog7);
        fogArray.add(fog8);
        fogArray.add(fog9);
        fogArray.add(fog10);
        fogArray.add(fog11);
        fogArray.add(fog12);
        fogArray.add(fog13);
        fogArray.add(fog14);
        fogArray.add(fog15);
        fogArray.add(fog16);
        fogArray.add(fog17);
        fogArray.add(fog18);
        fogArray.add(fog19);
        fogArray.add(fog20);
        fogArray.add(fog21);
        fogArray.add(fog22);
        fogArray.add(fog23);
        fogArray.add(fog24);
        fogArray.add(fog25);
        fogArray.add(fog26);
        fogArray.add(fog27);
        fogArray.add(fog28);
        fogArray.add(fog29);
        fogArray.add(fog30);
        fogArray.add(fog31);
        fogArray.add(fog32);
        fogArray.add(fog33);
        fogArray.add(fog34);
        fogArray.add(fog35);
        fogArray.add(fog36);
        fogArray.add(fog37);
        fogArray.add(fog38);
        fogArray.add(fog39);
        fogArray.add(fog40);
        fogArray.add(fog41);
        fogArray.add(fog42);
        fogArray.add(fog43);
        fogArray.add(fog44);
        fogArray.add(fog45);
        fogArray.add(fog46);
        fogArray.add(fog47);
        fogArray.add(fog48);
        fogArray.add(fog49);
        fogArray.add(fog50);
        fogArray.add(fog51);
        fogArray.add(fog52);
        fogArray.add(fog53);
        fogArray.add(fog54);
        fogArray.add(fog55);
        fogArray.add(fog56);
        fogArray.add(fog57);
        fogArray.add(fog58);
        fogArray.add(fog59);
        fogArray.add(fog60);
        fogArray.add(fog61);
        fogArray.add(fog62);
        fogArray.add(fog63);
        fogArray.add(fog64);
        fogArray.add(fog65);
        fogArray.add(fog66);
        fogArray.add(fog67);
        fogArray.add(fog68);
        fogArray.add(fog69);
        fogArray.add(fog70);
        
        for (int i = 0; i < fogArray.size(); i++) {
			ImageView vw = fogArray.get(i);
			vw.setImageResource(R.drawable.fog);
			// Returning false leaves the touch unconsumed, so it falls through to the activity's
			// onTouchEvent, which does the wiping.
			vw.setOnTouchListener(new View.OnTouchListener() {
	            public boolean onTouch(View v, MotionEvent m) {
			        return false;
	            }
	        });
		}

	    btnMain.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
	        	finish();
	        }
	    }); 
        
	    btnNext.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
	        	// Restores every tile so the next round starts fully fogged.
	        	for (int i = 0; i < fogArray.size(); i++) {
					ImageView vw = fogArray.get(i);
					vw.setVisibility( View.VISIBLE );
				}
	        	
	        	
	        	// With numberOfScreens at 10, the sequence is 1, 2, ..., 10, 1.
	        	if (idxScreen >= numberOfScreens) {
	        		idxScreen = 1;
	        	} else
	        		idxScreen++;
	    		btnMain.setVisibility(View.INVISIBLE);
	    		btnNext.setVisibility(View.INVISIBLE);
	        	// Slides the peeking animal back off screen before the new pictures are set.
	        	peek(false);
	    		windowIsClean = false;
	        	// Wrapping at 7 cycles through all eight pictures that getAnimal maps.
	        	if (mainIndex == 7) {
	        		mainIndex = 0;
	        	} else
	        		mainIndex++;
	        	if (peekIndex == 7) {
	        		peekIndex = 0;
	        	} else
	        		peekIndex++;
            	peekAnimal.setImageResource( getAnimal(peekIndex) );
            	mainAnimal.setImageResource( getAnimal(mainIndex) );
	        	loadScreen();
	        }
	    }); 
	    loadScreen();
		btnMain.setVisibility(View.INVISIBLE);
		btnNext.setVisibility(View.INVISIBLE);
		
	    // These lookups must come before peek(false) and setImageResource below, which dereference
	    // the two views.
	    peekAnimal = (ImageView) findViewById(R.id.peek);
	    mainAnimal = (ImageView) findViewById(R.id.mainAnimal);
    	peek(false);

        Random rand = new Random();
        // nextInt(7) yields 0..6, so the first round never shows the picture at index 7; later
        // rounds reach it through btnNext.
        mainIndex = rand.nextInt(7);
        peekIndex = rand.nextInt(7);
    	peekAnimal.setImageResource( getAnimal(peekIndex) );
    	mainAnimal.setImageResource( getAnimal(mainIndex) );
        
        // create returns null when the player cannot be prepared, hence the guard here and in the
        // lifecycle methods.
        music = MediaPlayer.create(this, R.raw.pets3);
        if (music != null) {
            music.setLooping(true);
            music.start();
        }
	}
	/**
	 * Maps 0..7 to eight animal drawables; any value outside 0..6, including negatives, falls
	 * through to the last one.
	 */
	private int getAnimal(int animalIndex) {
		return animalIndex == 0 ? R.drawable.wcat2 : 
			( animalIndex == 1 ? R.drawable.wchiauaua2 : 
				( animalIndex == 2 ? R.drawable.wdog2 :
					( animalIndex == 3 ? R.drawable.wduck2 :
						( animalIndex == 4 ? R.drawable.wlamb2 :
							( animalIndex == 5 ? R.drawable.wpig2 :
								( animalIndex == 6 ? R.drawable.wrooster2 :
									R.drawable.wturtle2))))));
	}

	/**
	 * Both edges are inclusive: for a rectangle at (10, 20) sized 50x40, the point (60, 60) lies
	 * inside because 60 <= 10+50 and 60 <= 20+40.
	 */
	private boolean isPointInRectangle(int ptX, int ptY, int rectX, int rectY, int rectW, int rectH) {
		return ( ptX >= rectX && ptX <= rectX + rectW && ptY >= rectY && ptY <= rectY + rectH );
	}

	 
	/**
	 * Display.getSize exists from API 13, so older devices fall back to the width and height
	 * getters.
	 */
	private Point getScreenSize() {
    	Point szScreen = new Point();
    	Display display = getWindowManager().getDefaultDisplay();
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
	        	display.getSize(szScreen); 
	        } else {
	        	szScreen.x = display.getWidth();
	        	szScreen.y = display.getHeight();
	        } 
	    return szScreen;
	}
	
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (windowIsClean)
			return true;
	    // Only presses and drags wipe; ACTION_UP and other actions are consumed without effect.
	    if (!(action == MotionEvent.ACTION_DOWN || 
	    	  action == MotionEvent.ACTION_MOVE))
			return true;
	    boolean windowClean = true;
	    // Each tile's getTop is relative to its TableRow, so the row's own top is added to compare
	    // against event coordinates. For example, i = 45 reads TableRow05.
	    for (int i = 0; i < fogArray.size(); i++) {
			// Fog tiles sit in rows of ten; their top is relative to the row
			int rowY;
			if( i >= 60 ) { rowY = findViewById(R.id.TableRow07).getTop();
			}
			else if( i >= 50 ) { rowY = findViewById(R.id.TableRow06).getTop();
			}	
			else if( i >= 40 ) { rowY = findViewById(R.id.TableRow05).getTop();
			}	
			else if( i >= 30 ) { rowY = findViewById(R.id.TableRow04).getTop();
			}	
			else if( i >= 20 ) { rowY = findViewById(R.id.TableRow03).getTop();
			}	
			else if( i >= 10 ) { rowY = findViewById(R.id.TableRow02).getTop();
			}	
			else 			   { rowY = findViewById(R.id.TableRow01).getTop();
			}			   
	    	
			ImageView vw = fogArray.get(i);
    		// Visibility is read before the hit test below, so a tile hidden by this same event
    		// still counts as fogged. Cleanness is first seen on the next down or move event after
    		// the last tile disappears.
    		int currentFogVisibility = vw.getVisibility();
    		if( currentFogVisibility != View.INVISIBLE )
    			windowClean = false;
			// Event coordinates are compared with each tile's left and row-adjusted top, using its
			// width and height as the rectangle size.
			if (isPointInRectangle((int)(event.getX()), (int) (event.getY()), vw.getLeft(),
					vw.getTop() + rowY, vw.getWidth(), vw.getHeight())) {
				vw.setVisibility( View.INVISIBLE );
			}
		}  
		// Runs once per round, because windowIsClean set below makes later touches return early.
		if (windowClean) {
    		peek(true);
    		btnMain.setVisibility(View.VISIBLE);
    		btnNext.setVisibility(View.VISIBLE);
			// A new player is made on every successful round and released once it has played.
			MediaPlayer mp = MediaPlayer.create(this, R.raw.success2);
			if (mp != null) {
				mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					public void onCompletion(MediaPlayer player) {
						player.release();
					}
				});
				mp.start();
			} 
			// Locks out further wiping until btnNext starts a new round.
			windowIsClean = true;
		}
		return true;
	}
	private void peekHide() {
        
	}
	

	/**
	 * TranslateAnimation offsets are relative to the view's layout position. When shown, the
	 * animal moves horizontally from -100 to one third of the screen width at half its height. On
	 * a 1280x800 screen that is from -100 to 426 at y 400. When hidden, it moves from (-100, -100)
	 * to (-500, -500). Both runs take 2000 ms, and fillAfter keeps the view at the end point
	 * afterwards.
	 */
	private void peek(boolean show) {
	    if (show) {
    		Point screenSize = getScreenSize();
    		int fromX = -100;
    		int toX = screenSize.x / 3;
    		int fromY = screenSize.y / 2;
    		int toY = screenSize.y / 2;
    		// setAnimation is called before and after the duration is set. startAnimation then
    		// starts the animation, so the view ends up using this same object.
    		TranslateAnimation animPeek = new TranslateAnimation( fromX, toX, fromY, toY );
    		peekAnimal.setAnimation( animPeek );
            animPeek.setDuration( 2000 );
            animPeek.setFillAfter( true );
            peekAnimal.setAnimation( animPeek );
            peekAnimal.startAnimation( animPeek );
	    } else {
    		TranslateAnimation animPeek = new TranslateAnimation(-100, -500, -100, -500 );
    		peekAnimal.setAnimation( animPeek );
            animPeek.setDuration( 2000 );
            animPeek.setFillAfter( true );
            peekAnimal.setAnimation( animPeek );
            peekAnimal.startAnimation( animPeek );
	    }

	}
	
	private void loadScreen() {
	}

	 @Override
	  public void onDestroy() {
	    super.onDestroy();
	    // Stop then release frees the looping player; it is not used after this.
	    if (music != null) {
	        music.stop();
	        music.release();
	    }
	  }

	 @Override
	  public void onPause() {
	    super.onPause();
	    if (music != null) {
	        // Pauses the looping music while the activity is in the background. onResume restarts
	        // it, and onResume also runs right after onCreate, when the player has already been
	        // started.
	        music.pause();
	    }
	  }

	 @Override
	  public void onResume() {
	    super.onResume();
	    if (music != null) {
	        music.start();
	    }
	  }
}

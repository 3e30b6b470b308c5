/*
 * Runs a connect-the-dots game over ten landscape screens. Each screen loads a background, a list
 * of progress images and a list of dot positions, then flies the ten dot views into place.
 * Touching near the next dot advances idxDotImage, swaps the progress image and plays the matching
 * count sound. After the last dot, a delayed handler message shows the finished picture.
 * loadScreen is the one path for changing screens: it resets progress, drops pending handler
 * messages and relies on idxScreen being set first, and drawDots scales positions from a 480x320
 * design space, so they are right only once the background has been laid out.
 */
package com.daldevio.techietots;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;

public class Dot2Dot extends Activity {
	/**
	 * Handler message codes, carried in arg1 rather than what; handleMessage switches on arg1 and
	 * ignores any other value.
	 */
	private static final int MSG_SHOWFINAL = 1;
	private static final int MSG_LOAD = 2;

	/**
	 * Current screen, from 1 to numberOfScreens; the Next button wraps it and loadScreen picks the
	 * loadScreenN method by this value.
	 */
	private int idxScreen = 0;
	/**
	 * Number of dots reached on the current screen, which is also the index of the next dot to
	 * touch and of the next dotImages entry to show; loadScreen resets it to 0.
	 */
	private int idxDotImage = 0;
	private int numberOfScreens = 10;

	private ImageView ivDotBkg;
	private ImageView ivMain;

	private ImageView ivDot01;
	private ImageView ivDot02;
	private ImageView ivDot03;
	private ImageView ivDot04;
	private ImageView ivDot05;
	private ImageView ivDot06;
	private ImageView ivDot07;
	private ImageView ivDot08;
	private ImageView ivDot09;
	private ImageView ivDot10;

	private ImageButton btnMain;
	private ImageButton btnNext;

	/**
	 * Layout ids of the ten dot views in order, sized by numberOfScreens.
	 */
	private int[] dotImageViews;

	/**
	 * Per-screen lists filled by the loadScreenN methods: dotImages[i] is shown when dot i is
	 * reached and dotPoints[i] is where dot i sits, so both must have the same length, and at most
	 * ten because only ten dot views and count players exist.
	 */
	private int[] dotImages;
	private Point[] dotPoints;

	/**
	 * Picture shown by showFinalImage once every dot on the screen is reached.
	 */
	private int finalImgId = 0;

	/**
	 * Looping background track; it stays null if MediaPlayer.create fails, so every use checks it.
	 */
	private MediaPlayer music;

	/**
	 * Count sounds: playerN plays when the Nth dot is reached, and each may be null if creation
	 * fails.
	 */
	private MediaPlayer player1;
	private MediaPlayer player2;
	private MediaPlayer player3;
	private MediaPlayer player4;
	private MediaPlayer player5;
	private MediaPlayer player6;
	private MediaPlayer player7;
	private MediaPlayer player8;
	private MediaPlayer player9;
	private MediaPlayer player10;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature has to come before setContentView, or the framework throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dot2dot);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		// Starts at the first screen; loadScreen below reads this index.
		idxScreen = 1;

		ivDotBkg = (ImageView) findViewById(R.id.ivDotBkg);
		ivMain = (ImageView) findViewById(R.id.ivDotMain);

		ivDot01 = (ImageView) findViewById(R.id.ivDot01);
		ivDot02 = (ImageView) findViewById(R.id.ivDot02);
		ivDot03 = (ImageView) findViewById(R.id.ivDot03);
		ivDot04 = (ImageView) findViewById(R.id.ivDot04);
		ivDot05 = (ImageView) findViewById(R.id.ivDot05);
		ivDot06 = (ImageView) findViewById(R.id.ivDot06);
		ivDot07 = (ImageView) findViewById(R.id.ivDot07);
		ivDot08 = (ImageView) findViewById(R.id.ivDot08);
		ivDot09 = (ImageView) findViewById(R.id.ivDot09);
		ivDot10 = (ImageView) findViewById(R.id.ivDot10);

		btnMain = (ImageButton) findViewById(R.id.btnMain);
		btnNext = (ImageButton) findViewById(R.id.btnNext);

		// Raises the buttons above their sibling dot and image views so they stay visible and
		// clickable.
		btnNext.bringToFront();
		btnMain.bringToFront();

		dotImageViews = new int[numberOfScreens];
		dotImageViews[0] = R.id.ivDot01;
		dotImageViews[1] = R.id.ivDot02;
		dotImageViews[2] = R.id.ivDot03;
		dotImageViews[3] = R.id.ivDot04;
		dotImageViews[4] = R.id.ivDot05;
		dotImageViews[5] = R.id.ivDot06;
		dotImageViews[6] = R.id.ivDot07;
		dotImageViews[7] = R.id.ivDot08;
		dotImageViews[8] = R.id.ivDot09;
		dotImageViews[9] = R.id.ivDot10;

		btnMain.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		btnNext.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// At the last screen it goes back to 1; otherwise it moves to the next screen.
				if (idxScreen >= numberOfScreens) {
					idxScreen = 1;
				} else {
					idxScreen++;
				}
				loadScreen();
			}
		});

		music = MediaPlayer.create(this, R.raw.pets2);
		if (music != null) {
			music.setLooping(true);
			music.start();
		}

		player1 = MediaPlayer.create(this, R.raw.count1);
		player2 = MediaPlayer.create(this, R.raw.count2);
		player3 = MediaPlayer.create(this, R.raw.count3);
		player4 = MediaPlayer.create(this, R.raw.count4);
		player5 = MediaPlayer.create(this, R.raw.count5);
		player6 = MediaPlayer.create(this, R.raw.count6);
		player7 = MediaPlayer.create(this, R.raw.count7);
		player8 = MediaPlayer.create(this, R.raw.count8);
		player9 = MediaPlayer.create(this, R.raw.count9);
		player10 = MediaPlayer.create(this, R.raw.count10);

		// Before layout every view reports zero width and height, so this first load sets images
		// and resets progress but places the dots wrongly until the delayed reload.
		loadScreen();

		// reload once the views have been laid out so the dot positions use real sizes
		Message msg = new Message();
		msg.arg1 = MSG_LOAD;
		handler.sendMessageDelayed(msg, 500);
	}

	@Override
	public void onDestroy() {
		// The loop releases music together with all ten count players, skipping any that failed to
		// be created.
		super.onDestroy();
		if (music != null) {
			music.stop();
		}
		for (MediaPlayer player : new MediaPlayer[] {music, player1, player2, player3, player4, player5,
				player6, player7, player8, player9, player10}) {
			if (player != null) {
				player.release();
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Only the background track is paused and resumed; count sounds are short and are not
		// tracked here.
		if (music != null) {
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

	/**
	 * Created on the activity's thread, so delayed messages run there and may change views
	 * directly.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.arg1) {
			case MSG_SHOWFINAL:
				showFinalImage();
				break;
			case MSG_LOAD:
				loadScreen();
				break;
			}
		}
	};

	/**
	 * Order matters: the screen method replaces dotImages and dotPoints before setNumbers reads
	 * dotPoints, and the main image is cleared so no progress image from the previous screen
	 * stays.
	 */
	private void loadScreen() {
		idxDotImage = 0;
		// A final image still pending belongs to the screen being left, and a pending reload
		// would only repeat this one.
		handler.removeCallbacksAndMessages(null);

		// An idxScreen outside 1 to 10 matches no case and leaves the previous screen's lists in
		// place.
		switch(idxScreen) {
		case 1: loadScreen1(); break;
		case 2: loadScreen2(); break;
		case 3: loadScreen3(); break;
		case 4: loadScreen4(); break;
		case 5: loadScreen5(); break;
		case 6: loadScreen6(); break;
		case 7: loadScreen7(); break;
		case 8: loadScreen8(); break;
		case 9: loadScreen9(); break;
		case 10: loadScreen10(); break;
		}

		ivMain.setImageResource(0);
		setNumbers();
	}

	/**
	 * Shows the progress image for the dot just reached and advances idxDotImage; calls past the
	 * end of dotImages do nothing. On a 7-dot screen the seventh touch shows dotImages[6],
	 * schedules the final picture 500 ms later and leaves idxDotImage at 7.
	 */
	private void showNextImage() {
		if (idxDotImage < dotImages.length) {
			System.gc();
			ivMain.setImageResource(dotImages[idxDotImage]);
			if (idxDotImage >= dotImages.length-1) {
				Message msg = new Message();
				msg.arg1 = MSG_SHOWFINAL;
				handler.sendMessageDelayed(msg, 500);
			}
			idxDotImage++;
		}
	}

	private void showFinalImage() {
		// Clears the view first so the last progress image is dropped before the final picture is
		// set.
		ivMain.setImageResource(0);
		ivMain.setImageResource(finalImgId);
	}

	/**
	 * Moves each dot view from an offset of -50,-50 to its dotPoints entry over 2000 ms, and
	 * fillAfter holds it there. TranslateAnimation offsets are added to each view's laid-out
	 * position, so dotPoints place a view only relative to that position. Dot views beyond the
	 * screen's dot count are sent to -500,-500, outside the visible area.
	 */
	private void setNumbers() {
		TranslateAnimation anim01;
		TranslateAnimation anim02;
		TranslateAnimation anim03;
		TranslateAnimation anim04;
		TranslateAnimation anim05;
		TranslateAnimation anim06;
		TranslateAnimation anim07;
		TranslateAnimation anim08;
		TranslateAnimation anim09;
		TranslateAnimation anim10;

		int fromX = -50;
		int fromY = -50;

		// Each length check decides whether that dot view is used on this screen; on a 5-dot
		// screen, views 6 to 10 take the -500 target.
		if (dotPoints.length >= 1) {
			anim01 = new TranslateAnimation(fromX, dotPoints[0].x,
					fromY, dotPoints[0].y);
		} else {
			anim01 = new TranslateAnimation(fromX, -500, fromY, -500);
		}

		if (dotPoints.length >= 2) {
			anim02 = new TranslateAnimation(fromX, dotPoints[1].x,
					fromY, dotPoints[1].y);
		} else {
			anim02 = new TranslateAnimation(fromX, -500, fromY, -500);
		}

		if (dotPoints.length >= 3) {
			anim03 = new TranslateAnimation(fromX, dotPoints[2].x,
					fromY, dotPoints[2].y);
		} else {
			anim03 = new TranslateAnimation(fromX, -500, fromY, -500);
		}

		if (dotPoints.length >= 4) {
			anim04 = new TranslateAnimation(fromX, dotPoints[3].x,
					fromY, dotPoints[3].y);
		} else {
			anim04 = new TranslateAnimation(fromX, -500, fromY, -500);
		}

		if (dotPoints.length >= 5) {
			anim05 = new TranslateAnimation(fromX, dotPoints[4].x,
					fromY, dotPoints[4].y);
		} else {
			anim05 = new TranslateAnimation(fromX, -500, fromY, -500);
		}

		if (dotPoints.length >= 6) {
			anim06 = new TranslateAnimation(fromX, dotPoints[5].x,
					fromY, dotPoints[5].y);
		} else {
			anim06 = new TranslateAnimation(fromX, -500, fromY, -500);
		}

		if (dotPoints.length >= 7) {
			anim07 = new TranslateAnimation(fromX, dotPoints[6].x,
					fromY, dotPoints[6].y);
		} else {
			anim07 = new TranslateAnimation(fromX, -500, fromY, -500);
		}

		if (dotPoints.length >= 8) {
			anim08 = new TranslateAnimation(fromX, dotPoints[7].x,
					fromY, dotPoints[7].y);
		} else {
			anim08 = new TranslateAnimation(fromX, -500, fromY, -500);
		}

		if (dotPoints.length >= 9) {
			anim09 = new TranslateAnimation(fromX, dotPoints[8].x,
					fromY, dotPoints[8].y);
		} else {
			anim09 = new TranslateAnimation(fromX, -500, fromY, -500);
		}

		if (dotPoints.length >= 10) {
			anim10 = new TranslateAnimation(fromX, dotPoints[9].x,
					fromY, dotPoints[9].y);
		} else {
			anim10 = new TranslateAnimation(fromX, -500, fromY, -500);
		}

		anim01.setDuration(2000);
		anim01.setFillAfter(true);
		anim02.setDuration(2000);
		anim02.setFillAfter(true);
		anim03.setDuration(2000);
		anim03.setFillAfter(true);
		anim04.setDuration(2000);
		anim04.setFillAfter(true);
		anim05.setDuration(2000);
		anim05.setFillAfter(true);
		anim06.setDuration(2000);
		anim06.setFillAfter(true);
		anim07.setDuration(2000);
		anim07.setFillAfter(true);
		anim08.setDuration(2000);
		anim08.setFillAfter(true);
		anim09.setDuration(2000);
		anim09.setFillAfter(true);
		anim10.setDuration(2000);
		anim10.setFillAfter(true);

		ivDot01.setAnimation(anim01);
		ivDot02.setAnimation(anim02);
		ivDot03.setAnimation(anim03);
		ivDot04.setAnimation(anim04);
		ivDot05.setAnimation(anim05);
		ivDot06.setAnimation(anim06);
		ivDot07.setAnimation(anim07);
		ivDot08.setAnimation(anim08);
		ivDot09.setAnimation(anim09);
		ivDot10.setAnimation(anim10);

		// startAnimation starts each animation at once, so every screen load replays the fly-in
		// for all ten views.
		ivDot01.startAnimation(anim01);
		ivDot02.startAnimation(anim02);
		ivDot03.startAnimation(anim03);
		ivDot04.startAnimation(anim04);
		ivDot05.startAnimation(anim05);
		ivDot06.startAnimation(anim06);
		ivDot07.startAnimation(anim07);
		ivDot08.startAnimation(anim08);
		ivDot09.startAnimation(anim09);
		ivDot10.startAnimation(anim10);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
			if (idxDotImage < dotPoints.length) {
				int left = dotPoints[idxDotImage].x - 30;
				int top = dotPoints[idxDotImage].y - 30;
				int right = dotPoints[idxDotImage].x + 80;
				int bottom = dotPoints[idxDotImage].y + 80;

				if (event.getX() > left && event.getX() < right
						&& event.getY() > top && event.getY() < bottom) {
					showNextImage();
					// showNextImage has already incremented idxDotImage, so reaching the first dot
					// plays player1, the second player2, and so on.
					switch (idxDotImage) {
					case 1: if (player1 != null) { player1.start(); } break;
					case 2: if (player2 != null) { player2.start(); } break;
					case 3: if (player3 != null) { player3.start(); } break;
					case 4: if (player4 != null) { player4.start(); } break;
					case 5: if (player5 != null) { player5.start(); } break;
					case 6: if (player6 != null) { player6.start(); } break;
					case 7: if (player7 != null) { player7.start(); } break;
					case 8: if (player8 != null) { player8.start(); } break;
					case 9: if (player9 != null) { player9.start(); } break;
					case 10: if (player10 != null) { player10.start(); } break;
					}
				}
			}
		}
		// Reports every event as consumed, whether or not it hit a dot.
		return true;
	}

	// converts the 480x320 design coordinates into screen positions over the background
	private void drawDots() {
		// Rewrites dotPoints in place, so calling it twice on one list would scale values that are
		// already scaled; each loadScreenN builds fresh Points before calling it. With a 960x640
		// background at (0, 0) and a 40x40 dot view, design point (161, 308) becomes 960*161/480 =
		// 322 and 640*308/320 = 616, then (302, 596) after the half-size shift.
		for (int i=0; i<dotPoints.length; i++) {
			int x = dotPoints[i].x;
			int y = dotPoints[i].y;

			int width = ivDotBkg.getWidth();
			int height = ivDotBkg.getHeight();

			// Multiplying before dividing keeps integer precision; before layout, width and height
			// are 0, so every point collapses to the background's left and top.
			x = width * x / 480;
			y = height * y / 320;

			x += ivDotBkg.getLeft();
			y += ivDotBkg.getTop();

			// ivDot01's size is used for every dot, centring each dot view on its point.
			dotPoints[i].x = x - ivDot01.getWidth()/2;
			dotPoints[i].y = y - ivDot01.getHeight()/2;
		}
	}

	/**
	 * Every loadScreenN follows this pattern: set the background, name the final picture, then
	 * build dotImages and dotPoints of equal length in 480x320 design coordinates and convert them
	 * with drawDots.
	 */
	private void loadScreen1() {
		// Setting resource 0 first clears the previous background before the new one is loaded.
		ivDotBkg.setImageResource(0);
		ivDotBkg.setImageResource(R.drawable.adotbkg);
		finalImgId = R.drawable.adot;

		dotImages = new int[7];
		dotImages[0] = R.drawable.adot1;
		dotImages[1] = R.drawable.adot2;
		dotImages[2] = R.drawable.adot3;
		dotImages[3] = R.drawable.adot4;
		dotImages[4] = R.drawable.adot5;
		dotImages[5] = R.drawable.adot6;
		dotImages[6] = R.drawable.adot7;

		dotPoints = new Point[7];
		dotPoints[0] = new Point(161, 308);
		dotPoints[1] = new Point(130, 293);
		dotPoints[2] = new Point(110, 125);
		dotPoints[3] = new Point(215, 20);
		dotPoints[4] = new Point(253, 30);
		dotPoints[5] = new Point(365, 135);
		dotPoints[6] = new Point(343, 308);

		drawDots();
	}

	/**
	 * Six-dot screen, built the same way as loadScreen1.
	 */
	private void loadScreen2() {
		ivDotBkg.setImageResource(0);
		ivDotBkg.setImageResource(R.drawable.bdotbkg);
		finalImgId = R.drawable.bdot;

		dotImages = new int[6];
		dotImages[0] = R.drawable.bdot1;
		dotImages[1] = R.drawable.bdot2;
		dotImages[2] = R.drawable.bdot3;
		dotImages[3] = R.drawable.bdot4;
		dotImages[4] = R.drawable.bdot5;
		dotImages[5] = R.drawable.bdot6;

		dotPoints = new Point[6];
		dotPoints[0] = new Point(145, 273);
		dotPoints[1] = new Point(79, 150);
		dotPoints[2] = new Point(160, 24);
		dotPoints[3] = new Point(320, 24);
		dotPoints[4] = new Point(400, 162);
		dotPoints[5] = new Point(330, 273);

		drawDots();
	}

	/**
	 * Nine-dot screen; dotImages and dotPoints both hold nine entries.
	 */
	private void loadScreen3() {
		ivDotBkg.setImageResource(0);
		ivDotBkg.setImageResource(R.drawable.cdotbkg);
		finalImgId = R.drawable.cdot;

		dotImages = new int[9];
		dotImages[0] = R.drawable.cdot2;
		dotImages[1] = R.drawable.cdot3;
		dotImages[2] = R.drawable.cdot4;
		dotImages[3] = R.drawable.cdot5;
		dotImages[4] = R.drawable.cdot6;
		dotImages[5] = R.drawable.cdot7;
		dotImages[6] = R.drawable.cdot8;
		dotImages[7] = R.drawable.cdot9;
		dotImages[8] = R.drawable.cdot10;

		dotPoints = new Point[9];
		dotPoints[0] = new Point(155, 261);
		dotPoints[1] = new Point(162, 212);
		dotPoints[2] = new Point(173, 151);
		dotPoints[3] = new Point(230, 33);
		dotPoints[4] = new Point(309, 25);
		dotPoints[5] = new Point(293, 77);
		dotPoints[6] = new Point(243, 147);
		dotPoints[7] = new Point(226, 186);
		dotPoints[8] = new Point(200, 276);

		drawDots();
	}

	/**
	 * Seven-dot screen; its dots run round the image, starting on the right.
	 */
	private void loadScreen4() {
		ivDotBkg.setImageResource(0);
		ivDotBkg.setImageResource(R.drawable.ddotbkg);
		finalImgId = R.drawable.ddot;

		dotImages = new int[7];
		dotImages[0] = R.drawable.ddot1;
		dotImages[1] = R.drawable.ddot2;
		dotImages[2] = R.drawable.ddot3;
		dotImages[3] = R.drawable.ddot4;
		dotImages[4] = R.drawable.ddot5;
		dotImages[5] = R.drawable.ddot6;
		dotImages[6] = R.drawable.ddot7;

		dotPoints = new Point[7];
		dotPoints[0] = new Point(364,270);
		dotPoints[1] = new Point(440,167);
		dotPoints[2] = new Point(328, 75);
		dotPoints[3] = new Point(225, 33);
		dotPoints[4] = new Point( 40, 99);
		dotPoints[5] = new Point( 63, 222);
		dotPoints[6] = new Point(188, 259);

		drawDots();
	}

	/**
	 * Eight-dot screen; dotImages and dotPoints both hold eight entries.
	 */
	private void loadScreen5() {
		ivDotBkg.setImageResource(0);
		ivDotBkg.setImageResource(R.drawable.edotbkg);
		finalImgId = R.drawable.edot;

		dotImages = new int[8];
		dotImages[0] = R.drawable.edot1;
		dotImages[1] = R.drawable.edot2;
		dotImages[2] = R.drawable.edot3;
		dotImages[3] = R.drawable.edot4;
		dotImages[4] = R.drawable.edot5;
		dotImages[5] = R.drawable.edot6;
		dotImages[6] = R.drawable.edot7;
		dotImages[7] = R.drawable.edot8;

		dotPoints = new Point[8];
		dotPoints[0] = new Point(317,233);
		dotPoints[1] = new Point(382,160);
		dotPoints[2] = new Point(315,153);
		dotPoints[3] = new Point(288, 48);
		dotPoints[4] = new Point(169, 29);
		dotPoints[5] = new Point(121, 153);
		dotPoints[6] = new Point(136, 210);
		dotPoints[7] = new Point(395, 242);

		drawDots();
	}

	/**
	 * Six-dot screen, built the same way as loadScreen1.
	 */
	private void loadScreen6() {
		ivDotBkg.setImageResource(0);
		ivDotBkg.setImageResource(R.drawable.fdotbkg);
		finalImgId = R.drawable.fdot;

		dotImages = new int[6];
		dotImages[0] = R.drawable.fdot1;
		dotImages[1] = R.drawable.fdot2;
		dotImages[2] = R.drawable.fdot3;
		dotImages[3] = R.drawable.fdot4;
		dotImages[4] = R.drawable.fdot5;
		dotImages[5] = R.drawable.fdot6;

		dotPoints = new Point[6];
		dotPoints[0] = new Point(174,260);
		dotPoints[1] = new Point(302,269);
		dotPoints[2] = new Point(373,128);
		dotPoints[3] = new Point(293, 48);
		dotPoints[4] = new Point(127, 95);
		dotPoints[5] = new Point( 87,216);

		drawDots();
	}

	/**
	 * Uses all ten dot views and all ten count players, the most any screen can have.
	 */
	private void loadScreen7() {
		ivDotBkg.setImageResource(0);
		ivDotBkg.setImageResource(R.drawable.gdotbkg);
		finalImgId = R.drawable.gdot;

		dotImages = new int[10];
		dotImages[0] = R.drawable.gdot1;
		dotImages[1] = R.drawable.gdot2;
		dotImages[2] = R.drawable.gdot3;
		dotImages[3] = R.drawable.gdot4;
		dotImages[4] = R.drawable.gdot5;
		dotImages[5] = R.drawable.gdot6;
		dotImages[6] = R.drawable.gdot7;
		dotImages[7] = R.drawable.gdot8;
		dotImages[8] = R.drawable.gdot9;
		dotImages[9] = R.drawable.gdot10;

		dotPoints = new Point[10];
		dotPoints[ 0]= new Point(194, 26);
		dotPoints[ 1]= new Point(107, 40);
		dotPoints[ 2]= new Point( 65,145);
		dotPoints[ 3]= new Point( 50,250);
		dotPoints[ 4]= new Point(132,215);
		dotPoints[ 5]= new Point(235,260);
		dotPoints[ 6]= new Point(364,249);
		dotPoints[ 7]= new Point(272,183);
		dotPoints[ 8]= new Point(375, 36);
		dotPoints[ 9]= new Point(260, 37);

		drawDots();
	}

	/**
	 * Five-dot screen, so setNumbers sends dot views 6 to 10 to -500,-500.
	 */
	private void loadScreen8() {
		ivDotBkg.setImageResource(0);
		ivDotBkg.setImageResource(R.drawable.hdotbkg);
		finalImgId = R.drawable.hdot;

		dotImages = new int[5];
		dotImages[0] = R.drawable.hdot1;
		dotImages[1] = R.drawable.hdot2;
		dotImages[2] = R.drawable.hdot3;
		dotImages[3] = R.drawable.hdot4;
		dotImages[4] = R.drawable.hdot5;

		dotPoints = new Point[5];
		dotPoints[0] = new Point(315, 80);
		dotPoints[1] = new Point(315,230);
		dotPoints[2] = new Point(125,230);
		dotPoints[3] = new Point(127, 84);
		dotPoints[4] = new Point(222,  8);

		drawDots();
	}

	/**
	 * Seven-dot screen; dotImages and dotPoints both hold seven entries.
	 */
	private void loadScreen9() {
		ivDotBkg.setImageResource(0);
		ivDotBkg.setImageResource(R.drawable.idotbkg);
		finalImgId = R.drawable.idot;

		dotImages = new int[7];
		dotImages[0] = R.drawable.idot1;
		dotImages[1] = R.drawable.idot2;
		dotImages[2] = R.drawable.idot3;
		dotImages[3] = R.drawable.idot4;
		dotImages[4] = R.drawable.idot5;
		dotImages[5] = R.drawable.idot6;
		dotImages[6] = R.drawable.idot7;

		dotPoints = new Point[7];
		dotPoints[0] = new Point(134, 40);
		dotPoints[1] = new Point(421, 40);
		dotPoints[2] = new Point(413,226);
		dotPoints[3] = new Point(335,252);
		dotPoints[4] = new Point(161,252);
		dotPoints[5] = new Point( 75,248);
		dotPoints[6] = new Point( 75, 80);

		drawDots();
	}

	/**
	 * Last screen: pressing Next from here wraps idxScreen back to 1 and loads loadScreen1.
	 */
	private void loadScreen10() {
		ivDotBkg.setImageResource(0);
		ivDotBkg.setImageResource(R.drawable.jdotbkg);
		finalImgId = R.drawable.jdot;

		dotImages = new int[5];
		dotImages[0] = R.drawable.jdot1;
		dotImages[1] = R.drawable.jdot2;
		dotImages[2] = R.drawable.jdot3;
		dotImages[3] = R.drawable.jdot4;
		dotImages[4] = R.drawable.jdot5;

		dotPoints = new Point[5];
		dotPoints[0] = new Point(386,182);
		dotPoints[1] = new Point(287,256);
		dotPoints[2] = new Point(132,230);
		dotPoints[3] = new Point(172,100);
		dotPoints[4] = new Point(245,119);

		drawDots();
	}
}

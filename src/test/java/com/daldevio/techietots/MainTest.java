/*
 * Checks the menu activity as the launcher starts it, through the package's launch intent, and
 * follows each control to the intent it sends. Started intents are read from the shadow activity's
 * queue rather than run, except that the credits screen is built from the very intent the menu
 * sent. The parents hold is timed by moving the paused main looper's clock forward. The media
 * provider set before each test lets the tune load; the last test removes it.
 */
package com.daldevio.techietots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainTest
{
    @Before
    public void registerMedia()
    {
        // Stands in for the phone's decoder, so that MediaPlayer.create makes a player.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
    }

    /** Starts the app as the launcher does, from the package's launch intent. */
    private Main launch()
    {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // Resolves the activity the manifest declares for the launcher; if none is declared this
        // is null and the next line fails.
        Intent intent = pm.getLaunchIntentForPackage("com.daldevio.techietots");
        assertEquals(Main.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(Main.class, intent).setup().get();
    }

    private static void touch(View view, int action)
    {
        long now = SystemClock.uptimeMillis();
        // The event goes straight to the view, so (1, 1) is in the view's own coordinates, just
        // inside its top-left corner.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
    }

    private static void waitFor(long millis)
    {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void launcherStartsMainFullScreenInLandscapeAndPlaysTheTuneOnce()
    {
        Main main = launch();

        assertTrue(main.music.isPlaying());
        // Unlike the game screens, the menu tune plays once and does not loop.
        assertFalse(main.music.isLooping());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, main.getRequestedOrientation());
        assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }

    @Test
    public void eachGameButtonStartsItsGame()
    {
        Main main = launch();
        int[] buttons = { R.id.btnMemory, R.id.btnStickers, R.id.btnDot2Dot, R.id.btnWindow };
        Class<?>[] games = { Memory.class, Stickers.class, Dot2Dot.class, WindowWasher.class };
        PackageManager pm = main.getPackageManager();

        for (int i = 0; i < buttons.length; i++)
        {
            main.findViewById(buttons[i]).performClick();
            // Each click adds one started intent and getNextStartedActivity removes it, so every
            // pass reads the intent from its own click.
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(games[i].getName(), started.getComponent().getClassName());
            // A non-null resolution means the game activity is declared in the manifest.
            assertNotNull(pm.resolveActivity(started, 0));
        }
    }

    @Test
    public void creditsOpensTheCreditsScreenAndBackCloses()
    {
        Main main = launch();
        main.findViewById(R.id.btnCredits).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(CreditsActivity.class.getName(), started.getComponent().getClassName());

        // Built from the intent the menu sent, so the credits screen starts as it would from the
        // menu.
        Activity credits = Robolectric.buildActivity(CreditsActivity.class, started).setup().get();
        assertNotNull(credits.findViewById(R.id.credits_layout));
        credits.findViewById(R.id.btn_back).performClick();
        assertTrue(credits.isFinishing());
    }

    @Test
    public void holdingParentsThreeSecondsOpensTheParentsScreen()
    {
        Main main = launch();
        touch(main.findViewById(R.id.btnParents), MotionEvent.ACTION_DOWN);
        assertEquals(main.getString(R.string.hold), ShadowToast.getTextOfLatestToast());

        // At 2900 ms nothing has started; the further 100 ms reaches the three-second hold and the
        // parents screen opens.
        waitFor(2900);
        assertNull(shadowOf(main).getNextStartedActivity());
        waitFor(100);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ParentsActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void lettingGoOfTheNewAppImageBeforeThreeSecondsOpensNothing()
    {
        Main main = launch();
        View newApp = main.findViewById(R.id.img_new_app);
        touch(newApp, MotionEvent.ACTION_DOWN);
        waitFor(2000);
        // Released at 2000 ms, before the three seconds are up; waiting on to 7000 ms shows that
        // the hold was cancelled and not merely late.
        touch(newApp, MotionEvent.ACTION_UP);
        waitFor(5000);

        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void rateOpensThisAppsStorePage()
    {
        // Built with no intent, since the page needs none.
        Activity parents = Robolectric.buildActivity(ParentsActivity.class).setup().get();
        parents.findViewById(R.id.rate).performClick();

        Intent started = shadowOf(parents).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // Passes only when Platform reports GOOGLE_PLAY, because for any other platform the click
        // does nothing.
        assertEquals(Uri.parse("market://details?id=com.daldevio.techietots"), started.getData());
    }

    @Test
    public void withoutItsTuneTheMenuStillOpensAndCloses()
    {
        // Removes the media provider set in registerMedia, so the tune cannot load and the menu
        // keeps music as null.
        ShadowMediaPlayer.resetStaticState();
        ActivityController<Main> silent = Robolectric.buildActivity(Main.class).setup();
        assertNull(silent.get().music);
        silent.pause().stop().destroy();
    }
}

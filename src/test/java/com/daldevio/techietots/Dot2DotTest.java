/*
 * Drives the dot-to-dot game under Robolectric through touch events on the activity rather than by
 * calling its methods. start installs fake media, records each player the game creates and lets
 * the delayed dot placement run. dot works out where a dot comes to rest after its slide, touch
 * presses there, and shown reads back which drawable the main picture was made from. The tests
 * cover touch order, the finished picture, cycling through the puzzles, leaving for the menu and
 * releasing the sounds.
 */
package com.daldevio.techietots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Matrix;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class Dot2DotTest
{
    private static final int[] DOTS = { R.id.ivDot01, R.id.ivDot02, R.id.ivDot03, R.id.ivDot04, R.id.ivDot05,
            R.id.ivDot06, R.id.ivDot07, R.id.ivDot08, R.id.ivDot09, R.id.ivDot10 };
    /**
     * Entry i is the picture expected after touching dot i in the first puzzle; the completed
     * drawing, adot, follows only after a delay and is not listed.
     */
    private static final int[] FIRST_PUZZLE = { R.drawable.adot1, R.drawable.adot2, R.drawable.adot3,
            R.drawable.adot4, R.drawable.adot5, R.drawable.adot6, R.drawable.adot7 };

    private ActivityController<Dot2Dot> controller;
    private Dot2Dot dots;
    /**
     * Filled by the create listener, one shadow per MediaPlayer the activity makes, in creation
     * order.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
    private ImageView picture;

    @Before
    public void start()
    {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
        // Registered before the activity is built so that players made during onCreate are caught
        // too.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        controller = Robolectric.buildActivity(Dot2Dot.class).setup();
        dots = controller.get();
        picture = dots.findViewById(R.id.ivDotMain);
        // The activity places the dots again once its views have their sizes.
        waitFor(600);
    }

    private static void waitFor(long millis)
    {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The centre, in window coordinates, of where dot n is drawn once its slide has ended. */
    private Point dot(int n)
    {
        View view = dots.findViewById(DOTS[n]);
        Animation slide = view.getAnimation();
        // An animation must be initialized before getTransformation; the view's own size is passed
        // and the parent size is left at zero.
        slide.initialize(view.getWidth(), view.getHeight(), 0, 0);
        Transformation end = new Transformation();
        // Sampling at start plus duration gives the slide's final offset, which
        // getLocationInWindow does not include. For example, origin (40, 60), offset (120, -30)
        // and a 48 by 48 view give the point (184, 54).
        slide.getTransformation(slide.getStartTime() + slide.getDuration(), end);
        float[] matrix = new float[9];
        end.getMatrix().getValues(matrix);
        int[] origin = new int[2];
        view.getLocationInWindow(origin);
        return new Point(origin[0] + (int) matrix[Matrix.MTRANS_X] + view.getWidth() / 2,
                origin[1] + (int) matrix[Matrix.MTRANS_Y] + view.getHeight() / 2);
    }

    private void touch(Point p)
    {
        long now = SystemClock.uptimeMillis();
        dots.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
    }

    private int shown()
    {
        // Needs a drawable to be set; the empty case is checked with assertNull instead.
        return shadowOf(picture.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void touchingTheNextDotShowsItsStepAndCountsIt()
    {
        touch(dot(0));
        assertEquals(R.drawable.adot1, shown());
        touch(dot(1));
        assertEquals(R.drawable.adot2, shown());
    }

    @Test
    public void aTouchAwayFromTheNextDotChangesNothing()
    {
        // Dot 3 is not next while dot 0 is still untouched, so the picture stays empty.
        touch(dot(3));
        assertNull(picture.getDrawable());
        touch(dot(0));
        assertEquals(R.drawable.adot1, shown());
    }

    @Test
    public void touchingEveryDotInOrderEndsOnTheFinishedPicture()
    {
        for (int i = 0; i < FIRST_PUZZLE.length; i++)
        {
            touch(dot(i));
            assertEquals(FIRST_PUZZLE[i], shown());
        }
        // The completed picture replaces the last step only after a delay, which 500 ms covers.
        waitFor(500);
        assertEquals(R.drawable.adot, shown());
    }

    @Test
    public void nextCyclesTheTenPuzzlesAndStartsAgainAtTheFirstDot()
    {
        ImageView background = dots.findViewById(R.id.ivDotBkg);
        touch(dot(0));
        dots.findViewById(R.id.btnNext).performClick();
        waitFor(100);
        assertEquals(R.drawable.bdotbkg, shadowOf(background.getDrawable()).getCreatedFromResId());
        assertNull(picture.getDrawable());
        touch(dot(0));
        assertEquals(R.drawable.bdot1, shown());

        // Nine more clicks make ten in all, which wraps back to the first puzzle and its
        // background.
        for (int i = 0; i < 9; i++)
        {
            dots.findViewById(R.id.btnNext).performClick();
        }
        waitFor(100);
        assertEquals(R.drawable.adotbkg, shadowOf(background.getDrawable()).getCreatedFromResId());
        touch(dot(0));
        assertEquals(R.drawable.adot1, shown());
    }

    @Test
    public void mainButtonGoesBackToTheMenu()
    {
        dots.findViewById(R.id.btnMain).performClick();
        assertTrue(dots.isFinishing());
    }

    @Test
    public void leavingReleasesTheTuneAndTheTenCounts()
    {
        // Eleven players exist from the start, the tune plus the ten counts that the test name
        // refers to.
        assertEquals(11, players.size());
        controller.pause().stop().destroy();
        for (ShadowMediaPlayer player : players)
        {
            assertEquals(ShadowMediaPlayer.State.END, player.getState());
        }
    }

    @Test
    public void withoutItsSoundsTheGameStillOpensAndCloses()
    {
        // Clears the media provider and create listener set in start, so the game is built with no
        // sound it can load; the test passes if nothing throws.
        ShadowMediaPlayer.resetStaticState();
        Robolectric.buildActivity(Dot2Dot.class).setup().pause().stop().destroy();
    }
}

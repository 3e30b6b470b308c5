/*
 * Tests the fog-wiping game by touching fog tiles at their centres through the activity. start
 * records every MediaPlayer created, builds the activity and gathers the children of seven table
 * rows, in row order, as the fog tiles. washAll touches each tile and then the first one again.
 * animal reads which of the eight animal pictures a view shows, as an index.
 */
package com.daldevio.techietots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class WindowWasherTest
{
    /**
     * Eight animals; the tests expect each round to move both pictures one place along this list,
     * wrapping after the last.
     */
    private static final List<Integer> ANIMALS = Arrays.asList(R.drawable.wcat2, R.drawable.wchiauaua2,
            R.drawable.wdog2, R.drawable.wduck2, R.drawable.wlamb2, R.drawable.wpig2, R.drawable.wrooster2,
            R.drawable.wturtle2);

    private ActivityController<WindowWasher> controller;
    private WindowWasher window;
    private final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
    private final List<View> fog = new ArrayList<View>();

    @Before
    public void start()
    {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
        // Unlike the dot-to-dot test, this keeps the MediaPlayer itself; the first one created is
        // taken as the tune.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        controller = Robolectric.buildActivity(WindowWasher.class).setup();
        window = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        int[] rows = { R.id.TableRow01, R.id.TableRow02, R.id.TableRow03, R.id.TableRow04, R.id.TableRow05,
                R.id.TableRow06, R.id.TableRow07 };
        for (int row : rows)
        {
            ViewGroup tiles = window.findViewById(row);
            for (int i = 0; i < tiles.getChildCount(); i++)
            {
                fog.add(tiles.getChildAt(i));
            }
        }
    }

    /** Touches the centre of a view, where it is in the window. */
    private void touch(View view)
    {
        int[] at = new int[2];
        // Top-left corner of the view in window coordinates; adding half the size gives the
        // centre, so (200, 120) with a size of 60 by 40 gives (230, 140).
        view.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2, 0));
    }

    private void washAll()
    {
        for (View tile : fog)
        {
            touch(tile);
        }
        // This last touch lands on a tile that is already hidden, after every tile has been
        // touched once.
        touch(fog.get(0));
    }

    private int animal(int id)
    {
        // -1 when the view shows a picture that is not in ANIMALS.
        return ANIMALS.indexOf(shadowOf(((ImageView) window.findViewById(id)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aTouchOnATileHidesItAndLeavesTheOthers()
    {
        // Seventy tiles across the seven rows.
        assertEquals(70, fog.size());
        touch(fog.get(23));

        for (int i = 0; i < fog.size(); i++)
        {
            assertEquals(i == 23 ? View.INVISIBLE : View.VISIBLE, fog.get(i).getVisibility());
        }
        // Next is still hidden with 69 tiles left.
        assertEquals(View.INVISIBLE, window.findViewById(R.id.btnNext).getVisibility());
    }

    @Test
    public void aWashedWindowShowsTheButtonsAndIgnoresLaterTouches()
    {
        washAll();

        assertEquals(View.VISIBLE, window.findViewById(R.id.btnMain).getVisibility());
        assertEquals(View.VISIBLE, window.findViewById(R.id.btnNext).getVisibility());
        // The test itself shows a washed tile again to see whether the game reacts; the touch does
        // not hide it.
        fog.get(5).setVisibility(View.VISIBLE);
        touch(fog.get(5));
        assertEquals(View.VISIBLE, fog.get(5).getVisibility());
    }

    @Test
    public void nextBringsTheFogBackWithTheNextAnimals()
    {
        int main = animal(R.id.mainAnimal);
        int peek = animal(R.id.peek);
        washAll();
        window.findViewById(R.id.btnNext).performClick();

        for (View tile : fog)
        {
            assertEquals(View.VISIBLE, tile.getVisibility());
        }
        assertEquals(View.INVISIBLE, window.findViewById(R.id.btnMain).getVisibility());
        assertEquals(View.INVISIBLE, window.findViewById(R.id.btnNext).getVisibility());
        // Both pictures move one animal on and wrap: index 7 becomes (7 + 1) % 8 = 0.
        assertEquals((main + 1) % 8, animal(R.id.mainAnimal));
        assertEquals((peek + 1) % 8, animal(R.id.peek));

        touch(fog.get(0));
        // Touches work again in the new round.
        assertEquals(View.INVISIBLE, fog.get(0).getVisibility());
    }

    @Test
    public void mainButtonGoesBackToTheMenu()
    {
        // Washes first, since Main is hidden while the fog is up, as the next-round test shows.
        washAll();
        window.findViewById(R.id.btnMain).performClick();
        assertTrue(window.isFinishing());
    }

    @Test
    public void theTunePausesWithTheScreenPlaysAgainOnResumeAndIsReleasedAtTheEnd()
    {
        MediaPlayer music = players.get(0);
        // Pausing and stopping leaves the tune not playing; restart and resume start it again.
        controller.pause().stop();
        assertFalse(music.isPlaying());
        controller.restart().resume();
        assertTrue(music.isPlaying());

        controller.pause().stop().destroy();
        // END is the state a released player reaches.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
    }

    @Test
    public void withoutItsSoundsTheGameStillOpensAndCloses()
    {
        ShadowMediaPlayer.resetStaticState();
        // Passes if the game opens and closes with no sound loaded and no exception thrown.
        Robolectric.buildActivity(WindowWasher.class).setup().pause().stop().destroy();
    }
}

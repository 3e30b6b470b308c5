/*
 * Plays the memory game through its own buttons and checks the result through its package-visible
 * fields: the players and the two current picks. Each of the six positions has a door that is
 * clicked and a card beneath it showing an animal. deal groups positions by that animal, so tests
 * can open a matching or an unmatching pair whatever the shuffle. openPair clicks two doors with a
 * 600 ms wait after each, and soundOf maps an animal picture to its sound player.
 */
package com.daldevio.techietots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MemoryTest
{
    /**
     * Order matters: soundOf uses an animal's index here to pick from a player array in the same
     * order.
     */
    private static final List<Integer> ANIMALS = Arrays.asList(R.drawable.mcat, R.drawable.mdog,
            R.drawable.mduck, R.drawable.mlamb, R.drawable.mpig, R.drawable.mrooster);

    private ActivityController<Memory> controller;
    private Memory memory;
    /**
     * doors[i] and cards[i] sit at the same position; doors are clicked and cards are read.
     */
    private ImageButton[] doors;
    private ImageView[] cards;

    @Before
    public void start()
    {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
        controller = Robolectric.buildActivity(Memory.class).setup();
        memory = controller.get();
        doors = new ImageButton[6];
        cards = new ImageView[6];
        int[] doorIds = { R.id.btnCard1, R.id.btnCard2, R.id.btnCard3, R.id.btnCard4, R.id.btnCard5, R.id.btnCard6 };
        int[] cardIds = { R.id.ivCard1, R.id.ivCard2, R.id.ivCard3, R.id.ivCard4, R.id.ivCard5, R.id.ivCard6 };
        for (int i = 0; i < 6; i++)
        {
            doors[i] = memory.findViewById(doorIds[i]);
            cards[i] = memory.findViewById(cardIds[i]);
        }
        // Lets work posted during setup run before a test reads the cards.
        waitFor(100);
    }

    private static void waitFor(long millis)
    {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private int animalOn(int card)
    {
        return shadowOf(cards[card].getDrawable()).getCreatedFromResId();
    }

    /** The dealt cards grouped by the animal shown on them. */
    private Map<Integer, List<Integer>> deal()
    {
        Map<Integer, List<Integer>> byAnimal = new HashMap<Integer, List<Integer>>();
        for (int i = 0; i < 6; i++)
        {
            // For cards showing cat, dog, cat, pig, dog, pig this builds cat to [0, 2], dog to [1,
            // 4] and pig to [3, 5].
            byAnimal.computeIfAbsent(animalOn(i), k -> new ArrayList<Integer>()).add(i);
        }
        return byAnimal;
    }

    /** Opens two cards as a child does, one after the other, letting each door finish opening. */
    private void openPair(int first, int second)
    {
        doors[first].performClick();
        waitFor(600);
        doors[second].performClick();
        waitFor(600);
    }

    private MediaPlayer soundOf(int animal)
    {
        MediaPlayer[] players = { memory.catPlayer, memory.dogPlayer, memory.duckPlayer,
                memory.lambPlayer, memory.pigPlayer, memory.roosterPlayer };
        // An image outside ANIMALS gives index -1 and an array exception, so a wrong card image
        // fails the test.
        return players[ANIMALS.indexOf(animal)];
    }

    @Test
    public void aDealPutsThreeDifferentAnimalsOnTheSixCardsTwiceEach()
    {
        Map<Integer, List<Integer>> byAnimal = deal();

        // Three animals with two cards each account for all six cards.
        assertEquals(3, byAnimal.size());
        for (Map.Entry<Integer, List<Integer>> e : byAnimal.entrySet())
        {
            assertTrue(ANIMALS.contains(e.getKey()));
            assertEquals(2, e.getValue().size());
        }
        assertTrue(memory.music.isPlaying());
        // Unlike the menu tune, this one loops.
        assertTrue(memory.music.isLooping());
    }

    @Test
    public void twoEqualCardsStayOpenLockAndPlayTheirAnimalsSound()
    {
        // Any pair will do, so the first in the map's unspecified order is taken.
        Map.Entry<Integer, List<Integer>> pair = deal().entrySet().iterator().next();
        openPair(pair.getValue().get(0), pair.getValue().get(1));

        assertFalse(doors[pair.getValue().get(0)].isClickable());
        assertFalse(doors[pair.getValue().get(1)].isClickable());
        // Both picks are cleared after a match, so the next click starts a new pair.
        assertNull(memory.btnSelected1);
        assertNull(memory.btnSelected2);
        assertTrue(soundOf(pair.getKey()).isPlaying());
    }

    @Test
    public void twoUnequalCardsTurnBackAfterTwoSeconds()
    {
        int other = 1;
        // Finds the first card whose animal differs from card 0; at most one other card matches
        // it, so other ends at 1 or 2. If card 1 matches, other becomes 2.
        while (animalOn(other) == animalOn(0))
        {
            other++;
        }
        openPair(0, other);
        // The unmatched pair stays picked while it is shown.
        assertSame(doors[other], memory.btnSelected2);

        // While the pair is shown, a third card is ignored.
        int third = (other == 1) ? 2 : 1;
        // third is 1 or 2, whichever other is not, so it is never part of the open pair.
        doors[third].performClick();
        assertSame(doors[0], memory.btnSelected1);
        assertSame(doors[other], memory.btnSelected2);

        // Together with openPair's 600 ms this is more than two seconds after the second click, so
        // the pair has turned back.
        waitFor(2000);
        assertNull(memory.btnSelected1);
        assertNull(memory.btnSelected2);
        assertTrue(doors[0].isClickable());
        assertTrue(doors[other].isClickable());
    }

    @Test
    public void matchingAllThreePairsSpinsTheStarThenDealsANewRound()
    {
        // Robolectric runs an animation through in one go, so the star is caught as it comes and goes.
        final List<View> added = new ArrayList<View>();
        final List<View> removed = new ArrayList<View>();
        FrameLayout board = memory.findViewById(R.id.frameLayoutMemory);
        // Records every child added to or removed from the board while the rounds play.
        board.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener()
        {
            public void onChildViewAdded(View parent, View child)
            {
                added.add(child);
            }

            public void onChildViewRemoved(View parent, View child)
            {
                removed.add(child);
            }
        });

        for (List<Integer> pair : deal().values())
        {
            openPair(pair.get(0), pair.get(1));
        }
        // Right after the last pair the star has not appeared yet; it comes only during the wait
        // below.
        assertTrue(added.isEmpty());
        waitFor(3000);

        assertEquals(1, added.size());
        ImageView star = (ImageView) added.get(0);
        assertEquals(R.drawable.star, shadowOf(star.getDrawable()).getCreatedFromResId());
        assertEquals(2000, star.getAnimation().getDuration());
        // The same star appears in both lists, so it was taken off the board again.
        assertEquals(added, removed);
        // MediaPlayer.create leaves a player PREPARED; any other state means the success sound was
        // acted on.
        assertNotEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(memory.successPlayer).getState());
        for (ImageButton door : doors)
        {
            assertTrue(door.isClickable());
        }
        // The cards of the new round again show three distinct animals.
        assertEquals(3, deal().size());
    }

    @Test
    public void mainButtonGoesBackToTheMenu()
    {
        memory.findViewById(R.id.btnMain).performClick();
        assertTrue(memory.isFinishing());
    }

    @Test
    public void leavingReleasesEveryPlayer()
    {
        // Taken before destroy so the test keeps the player objects whatever the activity does to
        // its fields.
        MediaPlayer[] players = { memory.music, memory.successPlayer, memory.catPlayer, memory.dogPlayer,
                memory.duckPlayer, memory.lambPlayer, memory.pigPlayer, memory.roosterPlayer };
        controller.pause().stop().destroy();
        for (MediaPlayer player : players)
        {
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        }
    }

    @Test
    public void withoutItsSoundsTheGameStillOpensAndCloses()
    {
        ShadowMediaPlayer.resetStaticState();
        ActivityController<Memory> silent = Robolectric.buildActivity(Memory.class).setup();
        // Without the provider no sound loads, and the game keeps music as null rather than
        // failing.
        assertNull(silent.get().music);
        silent.pause().stop().destroy();
    }
}

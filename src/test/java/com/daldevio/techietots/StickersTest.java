/*
 * Exercises the sticker scenes through touches, button clicks and accelerometer events fed to the
 * activity's sensor listeners. start registers fake media and a fake accelerometer before the
 * activity is built. It then records how many children the scene frame holds, so any child past
 * that count is a placed sticker. The tests cover where a sticker lands, how Next changes and
 * wraps the scene, that only a strong shake clears the stickers, and how the tune follows pause
 * and resume.
 */
package com.daldevio.techietots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class StickersTest
{
    private ActivityController<Stickers> controller;
    private Stickers stickers;
    private FrameLayout scene;
    private int sceneViews;

    @Before
    public void start()
    {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
        // Stands in for the phone's accelerometer.
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // Added before the activity is built, so the sensor exists from the activity's first
        // lifecycle call onward.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));

        controller = Robolectric.buildActivity(Stickers.class).setup();
        stickers = controller.get();
        // Runs every task already queued on the main looper so the scene is settled before its
        // children are counted.
        shadowOf(Looper.getMainLooper()).idle();
        scene = stickers.findViewById(R.id.frameLayoutStickers);
        sceneViews = scene.getChildCount();
    }

    private void touch(int x, int y)
    {
        long now = SystemClock.uptimeMillis();
        stickers.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    private static int imageOf(ImageView view)
    {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private void shake(float x, float y, float z)
    {
        SensorManager sensors = (SensorManager) stickers.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        SensorEvent event = SensorEventBuilder.newBuilder(accelerometer, new float[] { x, y, z }).build();
        // Reaches only listeners registered with this manager, so it has an effect only while the
        // activity is listening.
        shadowOf(sensors).sendSensorEventToListeners(event);
    }

    @Test
    public void touchingTheScenePlacesTheChosenStickerCentredOnTheTouch()
    {
        stickers.findViewById(R.id.btnSticker3).performClick();
        touch(100, 150);

        assertEquals(sceneViews + 1, scene.getChildCount());
        ImageView sticker = (ImageView) scene.getChildAt(sceneViews);
        assertEquals(R.drawable.pet3, imageOf(sticker));
        // The sticker is as large as the scene minus its padding, so the padding alone places its
        // image. With a touch at x 100 and an inner width of 96, the left padding is 52.
        int width = scene.getWidth() - sticker.getPaddingLeft() - sticker.getPaddingRight();
        int height = scene.getHeight() - sticker.getPaddingTop() - sticker.getPaddingBottom();
        assertTrue(width > 0 && height > 0);
        assertEquals(100, sticker.getPaddingLeft() + width / 2);
        assertEquals(150, sticker.getPaddingTop() + height / 2);
    }

    @Test
    public void nextShowsTheNextSceneClearsTheStickersAndWrapsAfterTheSeventh()
    {
        touch(100, 150);
        stickers.findViewById(R.id.btnNext).performClick();

        assertEquals(sceneViews, scene.getChildCount());
        assertEquals(R.drawable.fishbkg, imageOf((ImageView) stickers.findViewById(R.id.ImageView01)));
        assertEquals(R.drawable.fish6, imageOf((ImageView) stickers.findViewById(R.id.btnSticker6)));
        touch(100, 150);
        // No sticker was chosen after Next, so the touch places the first sticker of the new
        // scene.
        assertEquals(R.drawable.fish1, imageOf((ImageView) scene.getChildAt(sceneViews)));

        // Six more clicks make seven in all, one per scene, which brings back the first scene, the
        // pet shop.
        for (int i = 0; i < 6; i++)
        {
            stickers.findViewById(R.id.btnNext).performClick();
        }
        assertEquals(R.drawable.petshopbkg, imageOf((ImageView) stickers.findViewById(R.id.ImageView01)));
        assertEquals(R.drawable.pet1, imageOf((ImageView) stickers.findViewById(R.id.btnSticker1)));
    }

    @Test
    public void aShakeClearsTheStickersButStillnessDoesNot()
    {
        touch(100, 150);
        touch(200, 100);

        // Gravity alone along z is a phone lying still, and it leaves both stickers in place.
        shake(0, 0, SensorManager.GRAVITY_EARTH);
        assertEquals(sceneViews + 2, scene.getChildCount());

        // Adding 10 along x and y counts as a shake and clears every sticker.
        shake(10, 10, SensorManager.GRAVITY_EARTH);
        assertEquals(sceneViews, scene.getChildCount());
    }

    @Test
    public void mainButtonGoesBackAndPausingStopsTheTune()
    {
        assertTrue(stickers.music.isPlaying());
        assertTrue(stickers.music.isLooping());
        stickers.findViewById(R.id.btnMain).performClick();
        assertTrue(stickers.isFinishing());

        controller.pause();
        // Pausing the activity pauses the tune rather than stopping or releasing it.
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(stickers.music).getState());
    }

    @Test
    public void theTunePlaysAgainWhenTheScreenComesBack()
    {
        controller.pause().stop();
        controller.restart().resume();
        // Restart followed by resume starts the tune again.
        assertTrue(stickers.music.isPlaying());
    }
}

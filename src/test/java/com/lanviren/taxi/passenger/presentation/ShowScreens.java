/*
 * Builds screens on the activity tests' own fixtures by calling their setUp and start helpers,
 * then draws each window into a PNG. NATIVE graphics mode makes Robolectric render real pixels,
 * and the qualifiers fix the window at 360 by 640 dp. Each capture idles the main looper first, so
 * pending work is drawn.
 */
package com.lanviren.taxi.passenger.presentation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import app.core.client.model.VehicleClass;

/**
 * Starts the app in its host: opens each screen on the tests' small models and writes what it
 * shows to target/screens/&lt;screen&gt;.png. Run with mvn test -Dtest=ShowScreens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class ShowScreens {
    @Test public void confirmBooking() throws Exception {
        PassengerConfirmBookingActivityTest test = new PassengerConfirmBookingActivityTest();
        // setUp is called by hand because another class's @Before methods do not run here.
        test.setUp();
        test.booking.dropoff = "2 Oak Ave";
        test.booking.vehicleClass = VehicleClass.BUSINESS;
        PassengerConfirmBookingActivity activity = test.start();
        write("confirm_booking", activity);
        // Waits at most 500 rounds of 10 ms, about five seconds, for blurredBitmap. Sleeping lets
        // work outside the main looper progress, and idling runs what it posted back. If the
        // bitmap never arrives, the loop gives up and clicks anyway.
        for (int i = 0; i < 500 && activity.blurredBitmap == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        activity.confirmButton.performClick();
        write("confirm_booking_requesting_drivers", activity);
        // tearDown is called by hand, as @After methods of the other class do not run here.
        test.tearDown();
    }

    @Test public void tripSummary() throws IOException {
        PassengerTripSummaryActivityTest test = new PassengerTripSummaryActivityTest();
        test.setUp();
        write("trip_summary", test.start());
    }

    @Test public void userInfo() throws IOException {
        PassengerUserInfoActivityTest test = new PassengerUserInfoActivityTest();
        test.setUp();
        write("user_info", test.start());
    }

    public static void write(String screen, Activity activity) throws IOException {
        // Advances the main looper's clock by a second so delayed posts, such as animations,
        // finish before drawing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View root = activity.getWindow().getDecorView();
        // createBitmap throws if the decor view has zero width or height, so the window must
        // already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory. mkdirs returning false when
        // the folder already exists is harmless.
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/" + screen + ".png")) {
            // PNG is lossless, so Android ignores the quality argument.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

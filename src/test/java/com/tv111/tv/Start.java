/*
 * Runs Splash once through SplashTest.startAndWait and reports the outcome on standard output.
 * When an activity was started, its intent is used to build MainActivity and its text is printed;
 * otherwise it prints whether an update dialog or which toast appeared.
 */
package com.tv111.tv;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

// The host's part for the README's start command: starts Splash as SplashTest does, prints what opened.
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws InterruptedException {
        Splash splash = SplashTest.startAndWait();
        Intent next = shadowOf(splash).getNextStartedActivity();
        // A null intent means Splash started nothing, which in SplashTest goes with either the
        // update dialog or a toast.
        if (next != null) {
            TextView shown = (TextView) shadowOf(Robolectric.buildActivity(MainActivity.class, next).setup().get()).getContentView();
            System.out.println("MainActivity:\n" + shown.getText());
        } else {
            System.out.println(ShadowDialog.getLatestDialog() != null ? "Update dialog" : "Toast: " + ShadowToast.getTextOfLatestToast());
        }
    }
}

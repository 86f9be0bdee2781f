package com.tv111.tv;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

// The host's part for the README's start command: starts Splash, lets time pass, prints what opened.
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws InterruptedException {
        Splash splash = Robolectric.setupActivity(Splash.class);
        for (int i = 0; i < 100 && !splash.isFinishing() && ShadowDialog.getLatestDialog() == null && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(100);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        Intent next = shadowOf(splash).getNextStartedActivity();
        if (next != null) {
            TextView shown = (TextView) shadowOf(Robolectric.buildActivity(MainActivity.class, next).setup().get()).getContentView();
            System.out.println("MainActivity:\n" + shown.getText());
        } else {
            System.out.println(ShadowDialog.getLatestDialog() != null ? "Update dialog" : "Toast: " + ShadowToast.getTextOfLatestToast());
        }
    }
}

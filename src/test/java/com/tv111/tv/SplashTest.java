/*
 * Drives the Splash activity under Robolectric against a local mock HTTP server and checks what
 * each kind of answer leads to. A test queues a JSON answer, starts Splash, pumps the main looper
 * until Splash has a version or a toast appears, then advances the clock 2.5 seconds. The outcomes
 * checked are MainActivity for version 1.1, an update dialog for other versions, toasts for an
 * empty or failed answer, and nothing opening after Splash is destroyed.
 */
package com.tv111.tv;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import java.time.Duration;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * As a JUnit rule the server starts before each test and shuts down after it, so every test
     * begins with an empty response queue.
     */
    @Rule
    public final MockWebServer server = new MockWebServer();

    @Before
    public void pointTheAppAtTheServer() {
        // The first test's check that the request path is /live/news shows requests reach this
        // server through this property, so it must be set before any Splash is created.
        System.setProperty("live.api", server.url("/live/").toString());
    }

    /**
     * Builds a one-element result whose first eight fields are a to h, so the shown text makes the
     * field order visible.
     */
    private static MockResponse answer(String version) {
        return new MockResponse().setBody("{\"result\":[{\"appUrl\":\"a\",\"id\":\"b\",\"liveStatus\":\"c\",\"name\":\"d\","
                + "\"shareImageLink\":\"e\",\"shareLink\":\"f\",\"shareText\":\"g\",\"statusText\":\"h\",\"version\":\"" + version + "\"}]}");
    }

    private static void awaitAnswer(Splash splash) throws InterruptedException {
        // Waits at most 500 rounds of 10 ms, about 5 seconds, idling the main looper each round so
        // callbacks posted from the network thread get to run.
        for (int i = 0; i < 500 && splash.version == null && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
    }

    static Splash startAndWait() throws InterruptedException {
        Splash splash = Robolectric.setupActivity(Splash.class);
        awaitAnswer(splash);
        // Moving the clock 2.5 seconds runs anything Splash posted with a delay up to that length.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2500));
        return splash;
    }

    @Test
    public void version11OpensMainActivityShowingTheNineValues() throws Exception {
        server.enqueue(answer("1.1"));
        Splash splash = startAndWait();

        // takeRequest returns the first recorded request; the path is the /live/ base with news
        // appended.
        assertEquals("/live/news", server.takeRequest().getPath());
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The nine values of answer, joined by newlines, with the version last.
        assertEquals("a\nb\nc\nd\ne\nf\ng\nh\n1.1", ((TextView) shadowOf(main).getContentView()).getText().toString());
    }

    @Test
    public void otherVersionShowsDialogWhoseTextOpensTheStore() throws Exception {
        server.enqueue(answer("1.2"));
        Splash splash = startAndWait();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing() && !splash.isFinishing());
        dialog.findViewById(R.id.update_textView).performClick();
        Intent store = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.tv111.tv"), store.getData());
    }

    @Test
    public void emptyResultToastsNoDetails() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"result\":[]}"));
        startAndWait();

        assertEquals("No Details", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedRequestToastsFailure() throws Exception {
        // Shutting down before Splash starts makes its request fail, which the test expects to
        // produce the Failure toast.
        server.shutdown();
        startAndWait();

        assertEquals("Failure", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lateAnswerStillOpensMainActivity() throws Exception {
        Splash splash = Robolectric.setupActivity(Splash.class);
        // The 2.5 seconds pass before any response is queued, so the server holds the request; the
        // answer arrives only after the wait has ended.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2500));
        server.enqueue(answer("1.1"));
        awaitAnswer(splash);

        assertTrue(splash.isFinishing());
    }

    @Test
    public void leavingBeforeOrAfterTheWaitOpensNothingLater() throws Exception {
        // One Splash is destroyed before the 2.5 second wait and one after, and each then gets a
        // 1.2 answer; that version would otherwise show a dialog.
        Splash before = Robolectric.buildActivity(Splash.class).setup().destroy().get();
        ActivityController<Splash> after = Robolectric.buildActivity(Splash.class).setup();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2500));
        after.destroy();
        server.enqueue(answer("1.2"));
        server.enqueue(answer("1.2"));
        awaitAnswer(before);
        awaitAnswer(after.get());

        assertNull(ShadowDialog.getLatestDialog());
    }
}

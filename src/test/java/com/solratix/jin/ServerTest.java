package com.solratix.jin;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.show.api.server.ShowApiServer;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;

/**
 * Runs the ShowAPI server replacement on this machine and points the app's requests at it.
 */
public abstract class ServerTest {
    protected static final String TANG = "5b1de348cbf6a77b365977e5";
    protected static final String SONG = "5b1de348cbf6a77b365977e6";
    protected static final String LI_BAI = "5b1df2a1cbf6a77b36590001";
    private static ShowApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ShowApiServer.start(0);
        System.setProperty("showapi.host", server.getHost());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("showapi.host");
    }

    /** Opens what the home menu's entry with this id starts. */
    protected static Intent fromMenu(int entry) throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> home.findViewById(entry) != null);
        home.findViewById(entry).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    /** Lets the app's worker threads answer and runs what they hand to the main thread, frames too, until done. */
    protected static void waitUntil(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Gives a request that nothing answers time to end, then runs the main thread's messages. */
    protected static void settle() throws Exception {
        Thread.sleep(500);
        shadowOf(getMainLooper()).idle();
    }

    /** Lets the app's worker threads answer, and checks that the rows stay until the main thread runs what they hand it. */
    protected static void assertRowsWaitForTheMainThread(RecyclerView list) throws InterruptedException {
        int shown = rows(list);
        Thread.sleep(500);
        assertEquals(shown, rows(list));
    }

    protected static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The row at position, once the list has been laid out. */
    protected static View row(RecyclerView list, int position) throws Exception {
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A tap as the list adapters see it: a touch down, then up. */
    protected static void tap(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** Flings to the bottom and lets the list come to rest, which is where the screens load the next page. */
    protected static void scrollToEnd(RecyclerView list) {
        list.smoothScrollBy(0, 100000);
        do {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
        } while (list.getScrollState() != RecyclerView.SCROLL_STATE_IDLE);
    }
}

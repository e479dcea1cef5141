/*
 * Drives the browsing screens under Robolectric against the server that ServerTest provides: the
 * dynasty grid, the paged poet list, a poet's paged poems and the poem screen with its three
 * views. The screens fetch on background threads, so the tests wait on row counts with the
 * inherited helpers rather than asserting at once. Requests go to the host named by the
 * showapi.host system property. The error test points it elsewhere during the test and restores it
 * in finally.
 */
package com.solratix.jin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solratix.jin.activity.DynastyActivity;
import com.solratix.jin.activity.PoetActivity;
import com.solratix.jin.activity.PoetDetailsActivity;
import com.solratix.jin.activity.poetrydetalsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest extends ServerTest {

    @Test
    public void dynastyGridOpensThatDynastysPoets() throws Exception {
        Intent open = fromMenu(R.id.cd_layout);
        DynastyActivity dynasties = Robolectric.buildActivity(DynastyActivity.class, open).setup().get();
        RecyclerView grid = dynasties.findViewById(R.id.cd_list);
        // The server returns four dynasties, laid out three to a row.
        waitUntil(() -> rows(grid) == 4);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals("唐", ((TextView) row(grid, 1)).getText().toString());

        row(grid, 1).performClick();
        Intent poets = shadowOf(dynasties).getNextStartedActivity();
        assertEquals(PoetActivity.class.getName(), poets.getComponent().getClassName());
        // The poet list opens with type 1 and the dynasty id, the same pair the Song test builds
        // by hand.
        assertEquals(1, poets.getIntExtra("type", 0));
        assertEquals(TANG, poets.getStringExtra("dynastyId"));
    }

    @Test
    public void poetListPagesAtTheBottomAndOpensAPoet() throws Exception {
        PoetActivity poets = Robolectric.buildActivity(PoetActivity.class, fromMenu(R.id.sr_layout)).setup().get();
        RecyclerView list = poets.findViewById(R.id.poet_list);
        // 21 rows are a first page of 20 poets plus the row that carries load_more_txt. Row 24
        // later shows that this row stays last.
        waitUntil(() -> rows(list) == 21);
        tap(row(list, 0));
        Intent details = shadowOf(poets).getNextStartedActivity();
        assertEquals(PoetDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("李白", details.getStringExtra("name"));
        assertEquals(LI_BAI, details.getStringExtra("id"));

        scrollToEnd(list);
        assertRowsWaitForTheMainThread(list);
        // 25 rows = 20 + 4 poets + the last row.
        waitUntil(() -> rows(list) == 25);
        // page 2 holds 4 poets, fewer than 20: the list ends
        scrollToEnd(list);
        assertEquals("我是有底线的", ((TextView) row(list, 24).findViewById(R.id.load_more_txt)).getText().toString());
    }

    @Test
    public void aShortFirstPageEndsTheListAndStopsPaging() throws Exception {
        Intent song = new Intent().putExtra("type", 1).putExtra("dynastyId", SONG);
        PoetActivity poets = Robolectric.buildActivity(PoetActivity.class, song).setup().get();
        RecyclerView list = poets.findViewById(R.id.poet_list);
        // 6 rows = 5 poets + the last row. A first page under 20 ends the list straight away, and
        // row 5 shows the end-of-list text.
        waitUntil(() -> rows(list) == 6);
        assertEquals("我是有底线的", ((TextView) row(list, 5).findViewById(R.id.load_more_txt)).getText().toString());
    }

    @Test
    public void poetsPoemsPageAndOpenThePoemWithItsThreeParts() throws Exception {
        // The extras are set as the poet list sends them: the poet id under id and the display
        // name under name.
        Intent open = new Intent().putExtra("id", LI_BAI).putExtra("name", "李白");
        PoetDetailsActivity details = Robolectric.buildActivity(PoetDetailsActivity.class, open).setup().get();
        assertEquals("李白", ((TextView) details.findViewById(R.id.poet_name)).getText().toString());
        RecyclerView list = details.findViewById(R.id.poetry_list);
        waitUntil(() -> rows(list) == 11);
        assertEquals("静夜思", ((TextView) row(list, 0).findViewById(R.id.poetry_name)).getText().toString());
        // poetry_content shows only the start of the poem; the full Poet_content checked below
        // continues past it.
        assertEquals("床前明月光，疑是地上霜。", ((TextView) row(list, 0).findViewById(R.id.poetry_content)).getText().toString());
        tap(row(list, 0));
        Intent poem = shadowOf(details).getNextStartedActivity();
        // The Name extra is the dynasty, a slash, then the poet. Poet_fy holds two
        // newline-separated lines for this poem.
        assertEquals("唐/李白", poem.getStringExtra("Name"));
        assertTrue(poem.getStringExtra("Poet_content").startsWith("床前明月光，疑是地上霜。举头望明月"));
        assertEquals(2, poem.getStringExtra("Poet_fy").split("\n").length);
        scrollToEnd(list);
        assertRowsWaitForTheMainThread(list);
        waitUntil(() -> rows(list) == 13);

        poetrydetalsActivity screen = Robolectric.buildActivity(poetrydetalsActivity.class, poem).setup().get();
        View text = screen.findViewById(R.id.content_layout), fy = screen.findViewById(R.id.poet_fy), zs = screen.findViewById(R.id.poet_zs);
        assertEquals("静夜思", ((TextView) screen.findViewById(R.id.poetry_name)).getText().toString());
        // The three buttons switch between the text, translation (poet_fy) and annotation
        // (poet_zs) views, one at a time. The text is shown first.
        assertEquals(View.GONE, fy.getVisibility());
        screen.findViewById(R.id.btn_2).performClick();
        assertEquals(View.GONE, text.getVisibility());
        assertEquals(View.VISIBLE, fy.getVisibility());
        // Button text colours follow the choice: the chosen btn_2 is white, and btn_1 takes the
        // colour of an unchosen button.
        assertEquals(0xff0074fe, ((TextView) screen.findViewById(R.id.btn_1)).getCurrentTextColor());
        assertEquals(0xffffffff, ((TextView) screen.findViewById(R.id.btn_2)).getCurrentTextColor());
        screen.findViewById(R.id.btn_3).performClick();
        assertEquals(View.GONE, fy.getVisibility());
        assertEquals(View.VISIBLE, zs.getVisibility());
        screen.findViewById(R.id.btn_1).performClick();
        assertEquals(View.VISIBLE, text.getVisibility());
        assertEquals(View.GONE, zs.getVisibility());
        screen.findViewById(R.id.back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void errorAnswerOrServerDownLeavesTheScreenAsItIsAndAFailedPageIsAskedAgain() throws Exception {
        String host = System.getProperty("showapi.host");
        try {
            // a path prefix makes every route unknown: the server answers a non-zero code
            System.setProperty("showapi.host", host + "/unknown");
            // No extras are given. The unknown route gives a non-zero code, so no adapter is ever
            // set.
            DynastyActivity dynasties = Robolectric.buildActivity(DynastyActivity.class).setup().get();
            settle();
            assertNull(((RecyclerView) dynasties.findViewById(R.id.cd_list)).getAdapter());

            // Port 1 on loopback refuses connections, so the request fails outright; the screen
            // must neither set an adapter nor close.
            System.setProperty("showapi.host", "http://127.0.0.1:1");
            PoetActivity poets = Robolectric.buildActivity(PoetActivity.class).setup().get();
            settle();
            assertNull(((RecyclerView) poets.findViewById(R.id.poet_list)).getAdapter());
            assertFalse(poets.isFinishing());

            System.setProperty("showapi.host", host);
            PoetActivity paging = Robolectric.buildActivity(PoetActivity.class).setup().get();
            RecyclerView list = paging.findViewById(R.id.poet_list);
            waitUntil(() -> rows(list) == 21);
            // Page 1 has loaded from the real host, and page 2 is then asked for while the host is
            // unreachable.
            System.setProperty("showapi.host", "http://127.0.0.1:1");
            scrollToEnd(list);
            // settle lets the failed request finish before the host is restored, so the retry is a
            // fresh request.
            settle();
            System.setProperty("showapi.host", host);
            scrollToEnd(list);  // the page that failed is asked for again
            waitUntil(() -> rows(list) == 25);
        } finally {
            // Restored even when an assertion fails, so later tests still reach the server.
            System.setProperty("showapi.host", host);
        }
    }
}

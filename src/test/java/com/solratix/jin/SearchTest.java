/*
 * Drives SearchActivity against the local ShowAPI replacement that ServerTest starts, by typing
 * terms and firing the keyboard search action or the label button, and by tapping hot and history
 * chips; it then reads the result list, the stored history and toasts. Results come back on worker
 * threads, so every check on rows goes through waitUntil, which idles the main looper until the
 * condition holds or 10 seconds pass. History outlives one screen: a second SearchActivity built
 * in the same test sees the terms the first one stored.
 */
package com.solratix.jin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.solratix.jin.activity.PoetDetailsActivity;
import com.solratix.jin.activity.SearchActivity;
import com.solratix.jin.view.FlowLayout;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchTest extends ServerTest {

    /**
     * Opens the screen through the home menu's search entry, so it receives the intent
     * MainActivity really sends rather than a bare one.
     */
    private static SearchActivity open() throws Exception {
        return Robolectric.buildActivity(SearchActivity.class, fromMenu(R.id.edit_search)).setup().get();
    }

    private static String text(SearchActivity search, int id) {
        return ((TextView) search.findViewById(id)).getText().toString();
    }

    /**
     * The search is fired the way the keyboard's search key fires it, by sending IME_ACTION_SEARCH
     * to the box after its text is set.
     */
    private static void typeAndSearch(SearchActivity search, String term) {
        EditText box = search.findViewById(R.id.search_edit);
        box.setText(term);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void keyboardSearchStoresTheTermOnceListsPoetsAndOpensOne() throws Exception {
        SearchActivity search = open();
        assertEquals(View.GONE, search.findViewById(R.id.ls_layout).getVisibility());
        FlowLayout hot = search.findViewById(R.id.hot_list);
        assertEquals(6, hot.getChildCount());

        typeAndSearch(search, "李");
        // Once a search has run, the label button turns from 搜索 to 取消; the second test relies on
        // that label to close the screen.
        assertEquals("取消", text(search, R.id.search_text));
        RecyclerView list = search.findViewById(R.id.search_list);
        // The local data yields four rows for 李, and they arrive from a worker thread, so the
        // count is awaited rather than read at once.
        waitUntil(() -> rows(list) == 4);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals("李白", ((TextView) row(list, 0).findViewById(R.id.poet_name)).getText().toString());
        // Searching the same term a second time must not add another history entry.
        typeAndSearch(search, "李");
        assertEquals(List.of("李"), search.historylist());

        tap(row(list, 0));
        Intent details = shadowOf(search).getNextStartedActivity();
        assertEquals(PoetDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The poet's id reaches PoetDetailsActivity as the "id" extra; LI_BAI is the id that the
        // local data gives 李白.
        assertEquals(LI_BAI, details.getStringExtra("id"));
    }

    @Test
    public void historyShowsOnReopeningAndItsChipSearchesWithoutStoringAgain() throws Exception {
        SearchActivity first = open();
        first.findViewById(R.id.search_text).performClick();  // empty box: nothing searched, label stays
        assertEquals("搜索", text(first, R.id.search_text));
        ((EditText) first.findViewById(R.id.search_edit)).setText("王");
        // 王 is searched by the label button and then 李白 by the first hot chip, so history holds
        // both terms in the order they were searched.
        first.findViewById(R.id.search_text).performClick();
        ((FlowLayout) first.findViewById(R.id.hot_list)).getChildAt(0).performClick();  // 李白
        assertEquals(List.of("王", "李白"), first.historylist());

        // Built without an intent, this second screen still shows the two stored terms as history
        // chips.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        FlowLayout history = again.findViewById(R.id.ls_list);
        assertEquals(View.VISIBLE, again.findViewById(R.id.ls_layout).getVisibility());
        assertEquals(2, history.getChildCount());
        // The first chip is 王, which gives five rows; searching from a history chip leaves the
        // history size at 2.
        history.getChildAt(0).performClick();
        RecyclerView list = again.findViewById(R.id.search_list);
        waitUntil(() -> rows(list) == 5);
        assertEquals(2, again.historylist().size());

        // sc_btn empties the stored history and hides its block.
        again.findViewById(R.id.sc_btn).performClick();
        assertEquals(View.GONE, again.findViewById(R.id.ls_layout).getVisibility());
        assertTrue(again.historylist().isEmpty());
        again.findViewById(R.id.search_text).performClick();  // 取消
        assertTrue(again.isFinishing());
    }

    @Test
    public void aSecondSearchShowsOnlyItsOwnResultsAndNoneSaysNotFound() throws Exception {
        SearchActivity search = open();
        RecyclerView list = search.findViewById(R.id.search_list);
        typeAndSearch(search, "李");
        waitUntil(() -> rows(list) == 4);
        typeAndSearch(search, "王");
        // For half a second, while the 王 request is being answered, the four 李 rows must stay
        // unchanged, which shows the adapter is only replaced when the main thread runs.
        assertRowsWaitForTheMainThread(list);
        waitUntil(() -> rows(list) == 5);
        assertEquals("王维", ((TextView) row(list, 0).findViewById(R.id.poet_name)).getText().toString());

        // No toast has appeared yet, so the toast awaited below can only come from the search that
        // finds nothing.
        assertNull(ShadowToast.getTextOfLatestToast());
        typeAndSearch(search, "无此人");
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("未找到您要的诗人", ShadowToast.getTextOfLatestToast());
        // An empty answer also clears the list rather than leaving the five rows from 王.
        assertEquals(0, rows(list));
    }
}

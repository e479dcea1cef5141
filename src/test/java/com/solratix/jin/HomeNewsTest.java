/*
 * Checks the home screen, the news channels and the web page under Robolectric. How many home
 * pages show depends on the first-launch time stored through UserUtis, so most tests write that
 * time first. The tab host and the pager must follow each other in both directions. One test runs
 * its own HttpServer that holds its answer until the activity is destroyed, and another counts web
 * page openings through tsscApplication.
 */
package com.solratix.jin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.solratix.jin.activity.WebActivity;
import com.solratix.jin.fragment.NewsFragment;
import com.solratix.jin.utils.UserUtis;
import com.solratix.jin.view.FragmentTabHost;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTabHost;

@RunWith(RobolectricTestRunner.class)
public class HomeNewsTest extends ServerTest {
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    /** The main screen as it shows that long after the first launch. */
    private static MainActivity homeAfter(long sinceFirstLaunch) {
        // The time is stored as a millisecond count in a string. For example, 4 * DAY - 60000 puts
        // the first launch one minute short of four days ago.
        UserUtis.setTime(System.currentTimeMillis() - sinceFirstLaunch + "");
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void oneTabBeforeFourWholeDaysTwoFromThenInStepWithThePager() throws Exception {
        // One minute short of four days gives one pager page and only the tab tagged 0.
        MainActivity early = homeAfter(4 * DAY - 60000);
        assertEquals(1, ((ViewPager) early.findViewById(R.id.main_container)).getAdapter().getCount());
        ShadowTabHost earlyTabs = shadowOf((FragmentTabHost) early.findViewById(R.id.tabhost));
        assertNotNull(earlyTabs.getSpecByTag("0"));
        assertNull(earlyTabs.getSpecByTag("1"));

        UserUtis.setTime("");  // no first launch stored: both tabs
        MainActivity unknown = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(2, ((ViewPager) unknown.findViewById(R.id.main_container)).getAdapter().getCount());

        // Exactly four days already gives the second page, so the cut-off is inclusive.
        MainActivity home = homeAfter(4 * DAY);
        ViewPager pager = home.findViewById(R.id.main_container);
        FragmentTabHost tabs = home.findViewById(R.id.tabhost);
        assertEquals(2, pager.getAdapter().getCount());
        // Changing either the tab or the pager moves the other.
        tabs.setCurrentTab(1);
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        assertEquals(0, tabs.getCurrentTab());
        // the menu's banner request answers no fill: its area stays empty
        assertEquals(0, ((ViewGroup) home.findViewById(R.id.banner_layout)).getChildCount());

        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void newsChannelsListTheirNewsAndATitleOpensItsPage() throws Exception {
        MainActivity home = homeAfter(5 * DAY);
        // news_tab may not exist yet, so the wait checks for it before counting 4 channel tabs.
        waitUntil(() -> home.findViewById(R.id.news_tab) != null
                && ((TabLayout) home.findViewById(R.id.news_tab)).getTabCount() == 4);
        TabLayout channels = home.findViewById(R.id.news_tab);
        assertEquals("推荐", channels.getTabAt(0).getText().toString());
        assertEquals("国内", channels.getTabAt(1).getText().toString());
        // The second fragment in the manager is the news page, and its fragments field holds one
        // list per channel.
        NewsFragment news = (NewsFragment) home.getSupportFragmentManager().getFragments().get(1);
        ListFragment all = (ListFragment) news.fragments.get(0), domestic = (ListFragment) news.fragments.get(1);
        waitUntil(() -> all.getListAdapter() != null && domestic.getListAdapter() != null);
        // Each channel lists only its own news: 9 titles for the first channel and 3 for the
        // second.
        assertEquals(9, all.getListAdapter().getCount());
        assertEquals(3, domestic.getListAdapter().getCount());

        ListView titles = domestic.getListView();
        titles.performItemClick(titles.getChildAt(0), 0, 0);
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://example.com/news/domestic/1", page.getStringExtra("url"));
        WebActivity web = Robolectric.buildActivity(WebActivity.class, page).setup().get();
        assertEquals(page.getStringExtra("title"), ((TextView) web.findViewById(R.id.tool_text)).getText().toString());
        // The title extra is the string the list shows at row 0, and the web screen shows it in
        // tool_text.
        assertEquals(domestic.getListAdapter().getItem(0), page.getStringExtra("title"));
        web.findViewById(R.id.back).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void leavingTheHomeScreenBeforeTheChannelsArriveDropsThem() throws Exception {
        CountDownLatch left = new CountDownLatch(1);
        // Port 0 lets the system pick a free loopback port.
        HttpServer late = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        late.createContext("/", exchange -> {
            try {
                // Blocks until the activity has been destroyed, so the channel answer always
                // arrives late.
                left.await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            byte[] channels = "{\"showapi_res_code\":0,\"showapi_res_body\":{\"channelList\":[{\"channelId\":\"1\",\"name\":\"国内\"}]}}"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, channels.length);
            exchange.getResponseBody().write(channels);
            exchange.close();
        });
        late.start();
        String host = System.getProperty("showapi.host");
        System.setProperty("showapi.host", "http://127.0.0.1:" + late.getAddress().getPort());
        try {
            UserUtis.setTime(System.currentTimeMillis() - 5 * DAY + "");
            Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
            left.countDown();
            // No assertion follows: the test passes if delivering the answer to the destroyed
            // screen raises nothing during settle.
            settle();
        } finally {
            System.setProperty("showapi.host", host);
            // stop(0) closes the server without waiting for open exchanges.
            late.stop(0);
        }
    }

    @Test
    public void everyTenthWebPageOpeningAsksForAnInterstitialAndThePageStays() {
        tsscApplication.setNum(0);
        Intent page = new Intent().putExtra("url", "http://example.com/").putExtra("title", "t");
        for (int i = 1; i <= 9; i++) {
            Robolectric.buildActivity(WebActivity.class, page).setup();
        }
        assertEquals(9, tsscApplication.getNum());
        WebActivity tenth = Robolectric.buildActivity(WebActivity.class, page).setup().get();
        // The tenth opening resets the counter from 9 to 0 rather than reaching 10.
        assertEquals(0, tsscApplication.getNum());
        assertFalse(tenth.isFinishing());
    }
}

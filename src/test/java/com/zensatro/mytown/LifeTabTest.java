package com.zensatro.mytown;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensatro.mytown.ui.activity.BusActivity;
import com.zensatro.mytown.ui.activity.BusDetailsActivity;
import com.zensatro.mytown.ui.activity.HotServeActivity;
import com.zensatro.mytown.ui.activity.LoginActivity;
import com.zensatro.mytown.ui.activity.MoreActivity;
import com.zensatro.mytown.ui.fragment.home.InformationFragment;
import com.zensatro.mytown.ui.fragment.home.MoreListFragment;
import com.zensatro.mytown.ui.fragment.home.OldHomeFragment;
import com.zensatro.mytown.util.ShareUtil;
import com.zensatro.mytown.view.MyJCVideoPlayerStandard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static com.zensatro.mytown.NearbyTest.clickRow;
import static com.zensatro.mytown.NearbyTest.next;
import static com.zensatro.mytown.NearbyTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 生活 tab (OldHomeFragment): its header, category tiles, daily recommendations, services,
 * the information pager, and 更多 (MoreActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class LifeTabTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    /**
     * The header shows the town, the message badge, the headlines, every daily recommendation
     * and the shop strip; the search and message entries open their screens, and coming back from
     * the messages hides the badge.
     */
    @Test
    public void headerShowsTheHomeDataAndOpensItsEntries() {
        MainActivity main = openLifeTab();
        View life = life(main);
        assertEquals("睢宁县", text(life, R.id.address_tv));
        assertEquals(View.VISIBLE, life.findViewById(R.id.indicator_tv).getVisibility());
        String total = text(life, R.id.indicator_tv);
        assertTrue(texts(life.findViewById(R.id.upview1)).contains("镇上新开公交线路"));
        assertTrue(texts(life.findViewById(R.id.home_good_grid_view)).containsAll(Arrays.asList(
                "自家种的大蒜", "打听", "镇上新开公交线路", "城中两室一厅出租")));
        assertTrue(((ViewGroup) life.findViewById(R.id.shop_recycler_view)).getChildCount() > 0);

        life.findViewById(R.id.search_tv).performClick();
        assertStarts(main, "SearchActivity");
        life.findViewById(R.id.message_layout).performClick();
        Intent messages = assertStarts(main, "MessageActivity");
        assertEquals(total, ShareUtil.getStringValue("spf_message_total"));
        shadowOf(main).receiveResult(messages, Activity.RESULT_CANCELED, null);
        Backend.waitFor(() -> life.findViewById(R.id.indicator_tv).getVisibility() == View.GONE);
    }

    /** Banner, middle images, recommendations, shop banner and ad open what their Url names. */
    @Test
    public void adsOpenTheTargetOfTheirUrl() {
        MainActivity main = openLifeTab();
        View life = life(main);
        ViewPager banner = find(life.findViewById(R.id.top_title_image), ViewPager.class);
        banner.getChildAt(0).performClick();
        assertEquals("017", assertStarts(main, "HeadlineActivity").getStringExtra("key_channel_id"));
        life.findViewById(R.id.vertical_image2).performClick();
        assertEquals("今日特价", assertStarts(main, "HeadlineActivity").getStringExtra("key_title"));
        clickRow(life.findViewById(R.id.home_good_grid_view), "自家种的大蒜");
        assertEquals(151L, assertStarts(main, "GraphicDetailsActivity").getLongExtra("key_id", 0));
        clickRow(life.findViewById(R.id.home_good_grid_view), "打听");
        assertStarts(main, "MoreActivity");
        life.findViewById(R.id.shop_icon_image).performClick();
        assertEquals(121L, assertStarts(main, "ShopDetailsActivity").getLongExtra("key_id", 0));
        // 公益: the ad below the shops (code_030) opens the same list as the image's own entry.
        life.findViewById(R.id.hot_lift_iv).performClick();
        Intent charity = assertStarts(main, "HeadlineActivity");
        assertEquals("030", charity.getStringExtra("key_channel_id"));
        assertEquals("公益", charity.getStringExtra("key_title"));
    }

    /**
     * A tile whose channel has categories opens the picker (flag 1), one without opens the list,
     * 更多 opens all channels; the dots follow the page.
     */
    @Test
    public void categoryTilesOpenTheirChannel() {
        MainActivity main = openLifeTab();
        View life = life(main);
        life.findViewById(R.id.recruitment_layout).performClick();
        Intent picker = assertStarts(main, "CategoryActivity");
        assertEquals("001", picker.getStringExtra("key_channel_id"));
        assertEquals(1, picker.getIntExtra("key_flag", 0));
        life.findViewById(R.id.housekeeping_layout).performClick();
        assertEquals("003", assertStarts(main, "InfoListActivity").getStringExtra("key_channel_id"));

        ((ViewPager) life.findViewById(R.id.classify_view_pager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.icon_guendongjian_142, drawable(life, R.id.dot2));
        assertEquals(R.drawable.icon_guendongjian_14, drawable(life, R.id.dot1));
        life.findViewById(R.id.pet_layout).performClick();
        assertEquals("027", assertStarts(main, "InfoListActivity").getStringExtra("key_channel_id"));
        life.findViewById(R.id.more_layout).performClick();
        assertEquals(1, assertStarts(main, "AllClassifyActivity").getIntExtra("key_flag", 0));
    }

    /** The title bar is clear at the top, turns opaque over the banner, and stays so below it. */
    @Test
    public void titleBarFadesInWithTheScroll() {
        MainActivity main = openLifeTab();
        View life = life(main);
        View scroll = life.findViewById(R.id.observable_scroll_view);
        int bannerHeight = life.findViewById(R.id.top_title_image).getLayoutParams().height;
        scroll.scrollTo(0, bannerHeight / 2);
        int half = titleAlpha(life);
                assertTrue(half > 100 && half < 155);
        scroll.scrollTo(0, bannerHeight + 50);
        assertEquals(255, titleAlpha(life));
        scroll.scrollTo(0, 0);
        assertEquals(0, titleAlpha(life));
    }

    /** 公交 lists the routes; a route shows its diagram. */
    @Test
    public void busRouteShowsItsDiagram() {
        MainActivity main = openLifeTab();
        View life = life(main);
        life.findViewById(R.id.bus_tv).performClick();
        Activity bus = Robolectric.buildActivity(BusActivity.class, assertStarts(main, "BusActivity")).setup().get();
        clickRow(bus.findViewById(R.id.list_view), "公交5路");
        Activity details = Robolectric.buildActivity(BusDetailsActivity.class, assertStarts(bus, "BusDetailsActivity")).setup().get();
        assertEquals(R.drawable.xc_gj_5, drawable(details.getWindow().getDecorView(), R.id.image));
    }

    /** The four web services open their page in HotServeActivity under their own title. */
    @Test
    public void webServicesLoadTheirPageUnderTheirTitle() {
        MainActivity main = openLifeTab();
        View life = life(main);
        int[] entries = {R.id.violation_tv, R.id.long_distance_tv, R.id.house_loan_tv, R.id.rim_tv};
        String[] titles = {"查违章", "长途", "房贷", "周边快查"};
        String[] hosts = {"weizhang.58.com", "www.cnsn.gov.cn", "m.moerlong.com", "wap.bytravel.cn"};
        for (int i = 0; i < entries.length; i++) {
            life.findViewById(entries[i]).performClick();
            Activity page = Robolectric.buildActivity(HotServeActivity.class, assertStarts(main, "HotServeActivity")).setup().get();
            assertEquals(titles[i], text(page.getWindow().getDecorView(), R.id.title));
            String url = shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
            assertEquals(hosts[i], Uri.parse(url).getHost());
        }
    }

    /**
     * The information pager shows up to five items of each tab, and takes the height of the page
     * on show; a 段子 row is liked there once logged in (the first tap opens the login screen).
     */
    @Test
    public void informationPagesShowFiveItemsAndTakeALike() {
        MainActivity main = openLifeTab();
        View life = life(main);
        ViewPager pager = life.findViewById(R.id.list_viewpager);
        Backend.waitFor(() -> texts(pager).contains("今日推荐：小镇美食地图"));
        assertEquals(page(main).getmHeight(), pager.getLayoutParams().height);

        ((TabLayout) life.findViewById(R.id.tab_layout)).getTabAt(3).select();
        Backend.waitFor(() -> page(main).getmHeight() > 0);
        InformationFragment jokes = page(main);
        assertEquals(jokes.getmHeight(), pager.getLayoutParams().height);
        AdapterView<?> rows = jokes.getView().findViewById(R.id.list_view);
        assertEquals(5, rows.getCount());
        assertEquals("段子一则", text(rows.getChildAt(0), R.id.title_tv));

        TextView like = rows.getChildAt(0).findViewById(R.id.zan_tv);
        int likes = Integer.parseInt(like.getText().toString());
        voteAfterLogin(main, like);
        assertEquals(likes + 1, Integer.parseInt(like.getText().toString()));
        // The server holds the vote: 更多 → 段子 shows the new count.
        life.findViewById(R.id.lock_more_tv).performClick();
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class, assertStarts(main, "MoreActivity")).setup().get();
        View row = moreRow(more, 3, "段子一则");
        assertEquals(String.valueOf(likes + 1), text(row, R.id.zan_tv));
    }

    /**
     * 更多 has six tabs of the backend's items: text rows with their counts, a video row set up in
     * the player, picture rows opening GraphicDetailsActivity, and tread on a text row.
     */
    @Test
    public void moreShowsItsSixTabsThroughTheirAdapters() {
        MainActivity main = openLifeTab();
        life(main).findViewById(R.id.lock_more_tv).performClick();
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class, assertStarts(main, "MoreActivity")).setup().get();
        assertEquals("更多", text(more.getWindow().getDecorView(), R.id.title));
        TabLayout tabs = more.findViewById(R.id.tab_layout);
        assertEquals(6, tabs.getTabCount());
        assertEquals("游戏", tabs.getTabAt(5).getText().toString());

        View video = moreRow(more, 1, null);
        MyJCVideoPlayerStandard player = video.findViewById(R.id.videoplayer);
        assertTrue(player.url.endsWith("images/town.mp4"));
        assertEquals("小镇风光航拍", player.titleTextView.getText().toString());

        moreRow(more, 2, "老街旧照").performClick();
        assertEquals(264L, assertStarts(more, "GraphicDetailsActivity").getLongExtra("key_id", 0));

        TextView tread = moreRow(more, 4, "小说连载：河边的小屋（一）").findViewById(R.id.cai_tv);
        int treads = Integer.parseInt(tread.getText().toString());
        voteAfterLogin(more, tread);
        assertEquals(treads + 1, Integer.parseInt(tread.getText().toString()));
    }

    // ------------------------------------------------------------------ helpers

    /** The information page on show in the 生活 tab. */
    static InformationFragment page(MainActivity main) {
        OldHomeFragment life = NearbyTest.find(main.getSupportFragmentManager().getFragments(), OldHomeFragment.class);
        return NearbyTest.find(life.getChildFragmentManager().getFragments(), InformationFragment.class);
    }

    /** Selects the tab of 更多 and returns the row that shows the text (the first row for null). */
    static View moreRow(MoreActivity more, int tab, String text) {
        ((TabLayout) more.findViewById(R.id.tab_layout)).getTabAt(tab).select();
        Backend.waitFor(() -> {
            MoreListFragment list = NearbyTest.find(more.getSupportFragmentManager().getFragments(), MoreListFragment.class);
            return list != null && list.getView() != null
                    && ((ViewGroup) list.getView().findViewById(R.id.recycler_view)).getChildCount() > 0;
        });
        ViewGroup rows = NearbyTest.find(more.getSupportFragmentManager().getFragments(), MoreListFragment.class)
                .getView().findViewById(R.id.recycler_view);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (text == null || texts(rows.getChildAt(i)).contains(text)) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError(text + " not in " + texts(rows));
    }

    /**
     * Taps the count while logged out, which the server refuses with the login screen; logs in
     * there and taps again, then waits for the count to change.
     */
    static void voteAfterLogin(Activity host, TextView count) {
        String before = count.getText().toString();
        count.performClick();
        Activity login = Robolectric.buildActivity(LoginActivity.class, assertStarts(host, "LoginActivity")).setup().get();
        assertEquals(before, count.getText().toString());
        ((TextView) login.findViewById(R.id.phone_et)).setText("13800000002");
        ((TextView) login.findViewById(R.id.password)).setText("123456");
        login.findViewById(R.id.login_btn).performClick();
        Backend.waitFor(login::isFinishing);
        count.performClick();
        Backend.waitFor(() -> !before.equals(count.getText().toString()));
    }



    static MainActivity openLifeTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.old_home_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Backend.waitFor(() -> ((ViewGroup) life(main).findViewById(R.id.home_good_grid_view)).getChildCount() > 0);
        return main;
    }

    /** The tab's own view: the 首页 tab, added first, uses some of the same ids. */
    static View life(MainActivity main) {
        return NearbyTest.find(main.getSupportFragmentManager().getFragments(), OldHomeFragment.class).getView();
    }

    /** The next screen the activity started, which must be the named one. */
    static Intent assertStarts(Activity activity, String screen) {
        Intent intent = next(activity);
        assertEquals(screen, intent.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        return intent;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static int drawable(View root, int id) {
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static int titleAlpha(View root) {
        return Color.alpha(((ColorDrawable) root.findViewById(R.id.title_bar_layout).getBackground()).getColor());
    }

    static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

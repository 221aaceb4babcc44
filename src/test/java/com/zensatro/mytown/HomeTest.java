/*
 * Exercises the app's home tab under Robolectric against a backend started before each test,
 * covering the banner, update dialog, title-bar fade, dynamic feed with collecting and paging,
 * category drill-down, town picking, search, messages and headline filtering. Each test finds
 * views, taps them, takes the intent the app started and builds that activity from it with open,
 * then checks its extras. Network traffic is read back from the OkHttpUtils log: posts rebuilds
 * each request body as a ";key=value;" string and replied counts reply lines, so a test can check
 * what was sent and wait until a reply was handled.
 */
package com.zensatro.mytown;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zensatro.mytown.ui.activity.AllClassifyActivity;
import com.zensatro.mytown.ui.activity.CategoryActivity;
import com.zensatro.mytown.ui.activity.DynamicDetailsActivity;
import com.zensatro.mytown.ui.activity.GoodsDetailsActivity;
import com.zensatro.mytown.ui.activity.HeadlineActivity;
import com.zensatro.mytown.ui.activity.HeadlineDetailsActivity;
import com.zensatro.mytown.ui.activity.InfoDetailsActivity;
import com.zensatro.mytown.ui.activity.InfoListActivity;
import com.zensatro.mytown.ui.activity.LoginActivity;
import com.zensatro.mytown.ui.activity.MessageActivity;
import com.zensatro.mytown.ui.activity.SearchActivity;
import com.zensatro.mytown.ui.activity.ShopDetailsActivity;
import com.zensatro.mytown.ui.activity.TownListActivity;
import com.zensatro.mytown.ui.fragment.home.HomeFragment;
import com.zensatro.mytown.ui.fragment.home.OldHomeFragment;
import com.zensatro.mytown.util.ShareUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 5, the home tab (HomeFragment) against the backend stand-in: header, dynamic feed,
 * category tiles, towns, search, messages and headlines.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() {
        // Runs before every test, so each test has the backend running before any screen is built.
        Backend.start();
    }

    // helpers (ShopsTest and DynamicsTest use them too)

    /** Starts the app and waits until the home header holds the banner and the feed its rows. */
    static ActivityController<MainActivity> home() {
        // setup() runs the activity through create, start and resume and makes it visible, so the
        // home fragment has begun its header and feed requests before the wait below.
        final ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        Backend.waitFor(() -> {
            View banner = c.get().findViewById(R.id.top_title_image);
            // Returning only once the banner adapter has pages lets callers index banner pages
            // right away.
            return banner != null && pager(c.get()).getAdapter().getCount() > 0;
        });
        return c;
    }

    static ViewPager pager(Activity a) {
        // The ViewPager is taken to be the first child of the top_title_image container; any other
        // first child fails the cast.
        return (ViewPager) ((ViewGroup) a.findViewById(R.id.top_title_image)).getChildAt(0);
    }

    /** Turns the banner to a page and taps it. */
    static void tapBanner(Activity a, int position) {
        ViewPager pager = pager(a);
        // Passing false jumps to the page without a scroll animation.
        pager.setCurrentItem(position, false);
        // The condition is already true, so this is called only for the looper turns it makes,
        // which let the layout for the new page run before its children are searched.
        Backend.waitFor(() -> true);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The shown page is the child whose left edge equals the pager's scroll offset; with
            // pages 1080 wide and no page margin, position 2 gives scrollX 2160 and the child laid
            // out at 2160 is tapped.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).performClick();
                return;
            }
        }
        // Reached when no child sits at the scroll offset, for example for a position past the
        // last page.
        throw new AssertionError("no banner page " + position);
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // open needs an explicit intent: it checks the target class name, then builds that
        // activity from the same intent, so getIntent() on the result carries the app's extras.
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Intent next(Activity a) {
        // getNextStartedActivity removes the intent from the shadow's queue, so calls return the
        // app's starts one by one; peekNextStartedActivity, used by the wait loops, leaves it
        // there for this call.
        return shadowOf(a).getNextStartedActivity();
    }

    /** The first shown view under root whose text is exactly text. */
    static TextView text(View root, String text) {
        // Depth-first, parent before children, and the match must be on the whole text of a view
        // that isShown, so views of hidden tabs or fragments are skipped even when their text
        // matches.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // null lets callers use text(...) != null as a wait condition until a list has loaded.
        return null;
    }

    /** Taps the row or tile that shows text: its own click listener or its AdapterView's item click. */
    static void click(Activity a, String label) {
        click(a.getWindow().getDecorView(), label);
    }

    static void click(View root, String label) {
        View v = text(root, label);
        assertNotNull("no view shows " + label, v);
        // Walks up from the matched text view to the nearest view with its own click listener,
        // which is then clicked.
        while (!v.hasOnClickListeners()) {
            // A row inside an AdapterView is clicked through the list instead, because item clicks
            // go to the list's OnItemClickListener, not to the row view.
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                // The item id passed is 0, so a listener that reads the id rather than the
                // position sees 0.
                list.performItemClick(v, list.getPositionForView(v), 0);
                return;
            }
            v = (View) v.getParent();
        }
        v.performClick();
    }

    static Fragment fragment(MainActivity a, Class<?> type) {
        // Returns the first fragment of the type among those the support manager holds, and null
        // until such a fragment has been added, which the town test waits on.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        return null;
    }

    /** The view of a list row, scrolled into sight and laid out. */
    static View row(RecyclerView list, int position) {
        // scrollToPosition only takes effect at the next layout, so the holder is waited for
        // before its itemView is read.
        list.scrollToPosition(position);
        Backend.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The bodies the app posted to a path, one "key=value;..." string per request, in order. */
    static List<String> posts(String path) {
        List<String> out = new ArrayList<>();
        StringBuilder body = null;
        // The log frames each request's parameters between a start line and an end line, both
        // beginning with the path; lines between them are the parameters, one per line.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("OkHttpUtils")) {
            if (item.msg.equals(path + "---请求参数如下---")) {
                // Starting with ";" and ending each parameter with ";" lets callers search for
                // ";key=value;" without matching the end of a longer key; lines "token=ab" and
                // "page=1" give ";token=ab;page=1;".
                body = new StringBuilder(";");
            } else if (item.msg.equals(path + "---请求参数如上---")) {
                out.add(body.toString());
                body = null;
            } else if (body != null) {
                // Lines outside a start/end pair are ignored, so logs for other paths do not leak
                // into a body.
                body.append(item.msg).append(';');
            }
        }
        return out;
    }

    /** Waits until the app has handled its n-th reply from a path. */
    static void replied(String path, int n) {
        // The counter is a one-element array because the lambda can only capture an effectively
        // final variable.
        final int[] seen = {0};
        // The reply is logged just before it is posted to the main thread, so the count must hold
        // over two turns of the looper.
        Backend.waitFor(() -> {
            int count = 0;
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("OkHttpUtils")) {
                // Only lines beginning with the path followed by the success marker count, so
                // failed replies never satisfy the wait.
                count += item.msg.startsWith(path + " 请求成功:") ? 1 : 0;
            }
            // seen is only incremented once count reaches n, so the first check that finds enough
            // lines returns false and the next returns true; with n = 2, the first check seeing
            // two lines moves seen from 0 to 1 and fails, the following one passes.
            return count >= n && seen[0]++ > 0;
        });
    }

    static void toasted(String text) {
        // Compares only with the latest toast, so if that same text was already the latest toast
        // the wait ends at once.
        Backend.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Scrolls a list to its end and drags it up there, which is where the screens ask for the next page. */
    static void scrollToEnd(RecyclerView list) {
        // Jumps to the last adapter position; the layout must finish before the list's size is
        // used for the touch coordinates.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Backend.waitFor(() -> !list.isLayoutRequested());
        long t = SystemClock.uptimeMillis();
        // The gesture starts in the horizontal middle at 80% of the list's height, leaving room to
        // drag upward.
        float x = list.getWidth() / 2f, y = list.getHeight() * 0.8f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves 50 ms apart, each 20 px higher, drag the finger 200 px up over 500 ms,
            // pulling content toward the end where the list is already at its last row.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, MotionEvent.ACTION_MOVE, x, y - 20 * i, 0));
        }
        // The ACTION_UP at 550 ms ends the drag at the last move's position.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 550, MotionEvent.ACTION_UP, x, y - 200, 0));
        // Advancing the paused main looper's clock by five seconds lets any fling and delayed
        // callbacks set off by the drag run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Backend.waitFor(() -> list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
    }

    /** Logs in on the login screen the app started (or a fresh one when intent is null). */
    static void login(Intent intent, String phone) {
        if (intent == null) {
            // A throwaway activity only serves as the Context for the intent; key_flag is set to 1
            // as on the login starts the app makes.
            intent = new Intent(Robolectric.buildActivity(Activity.class).get(), LoginActivity.class).putExtra("key_flag", 1);
        }
        LoginActivity login = open(LoginActivity.class, intent);
        ((EditText) login.findViewById(R.id.phone_et)).setText(phone);
        ((EditText) login.findViewById(R.id.password)).setText("123456");
        login.findViewById(R.id.login_btn).performClick();
        // The login counts as done once a token is stored under spf_token; if one was already
        // stored, this returns at once.
        Backend.waitFor(() -> !ShareUtil.getStringValue("spf_token").isEmpty());
    }

    // 1. header

    @Test
    public void headerBannerLinksOpenTheirScreens() {
        MainActivity a = home().get();
        // Seed Code1: code_017, shop_121, code_023_x_131, code_001.
        assertEquals(4, pager(a).getAdapter().getCount());
        // Banner pages are tapped in seed order; each tap's intent is opened so its target class
        // and extras are checked.
        tapBanner(a, 0);
        assertEquals("017", open(HeadlineActivity.class, next(a)).getIntent().getStringExtra("key_channel_id"));
        tapBanner(a, 1);
        assertEquals(121, open(ShopDetailsActivity.class, next(a)).getIntent().getLongExtra("key_id", 0));
        tapBanner(a, 2);
        // The intent is kept because this page carries two extras, a goods id and a channel, and
        // the second is read after opening.
        Intent goods = next(a);
        assertEquals(131, open(GoodsDetailsActivity.class, goods).getIntent().getLongExtra("key_id", 0));
        assertEquals("023", goods.getStringExtra("key_channel_id"));
        tapBanner(a, 3);
        assertEquals("001", open(InfoListActivity.class, next(a)).getIntent().getStringExtra("key_channel_id"));
    }

    @Test
    public void updateDialogOnlyWhenTheServerVersionIsNewer() {
        home();
        // Installed 1.0 against the seed's 1.0: no dialog.
        assertNull(ShadowDialog.getLatestDialog());
        // Lowers the installed versionName seen through the package manager shadow, so the second
        // launch below finds the server's version newer.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("com.zensatro.mytown").versionName = "0.9";
        MainActivity a = home().get();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // IsUpdate "0": the update may be put off.
        View cancel = dialog.findViewById(R.id.cancel_btn);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        // The update button must start an ACTION_VIEW intent; the cancel button is then used to
        // close the dialog.
        dialog.findViewById(R.id.updata_btn).performClick();
        assertEquals(Intent.ACTION_VIEW, next(a).getAction());
        cancel.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void titleBarFadesInWithTheAbsoluteScrollOffset() {
        MainActivity a = home().get();
        RecyclerView list = a.findViewById(R.id.daily_discount_rv);
        View bar = a.findViewById(R.id.title_bar_layout);
        int banner = a.findViewById(R.id.top_title_image).getHeight();
        // A quarter of the banner height; two steps put the list half the banner down.
        int step = banner / 4;
        list.scrollBy(0, step);
        list.scrollBy(0, step);
        // Alpha is 255 times the absolute offset over the banner height in integer math; with a
        // banner 800 px high, step is 200 and the offset 400 gives 255 * 400 / 800 = 127.
        assertEquals(255 * 2 * step / banner, ((ColorDrawable) bar.getBackground()).getAlpha());
        list.scrollBy(0, banner);
        // An offset past the banner height must clamp at full opacity, 255.
        assertEquals(255, ((ColorDrawable) bar.getBackground()).getAlpha());
        // Scrolling back by the whole distance returns the offset to 0, and with it the alpha to
        // 0.
        list.scrollBy(0, -banner - 2 * step);
        assertEquals(0, ((ColorDrawable) bar.getBackground()).getAlpha());
    }

    // 2. dynamic feed

    @Test
    public void feedRowsOpenDetailsAndCollectAfterLogin() {
        ActivityController<MainActivity> c = home();
        final MainActivity a = c.get();
        final RecyclerView list = a.findViewById(R.id.daily_discount_rv);
        // More than one item is needed because position 0 holds the header, so row 1 is the first
        // dynamic.
        Backend.waitFor(() -> list.getAdapter().getItemCount() > 1);
        View row = row(list, 1);
        row.findViewById(R.id.root_layout_ll).performClick();
        // The dynamic's id is kept to find it later in the user's favorites.
        String id = open(DynamicDetailsActivity.class, next(a)).getIntent().getStringExtra("key_id");

        row(list, 1).findViewById(R.id.collect_tv).performClick();
        // Collecting while logged out shows this toast and starts the login screen, which next(a)
        // takes below.
        toasted("请先登录!");
        String phone = Backend.newUser();
        login(next(a), phone);
        // Back on the home tab the feed is loaded again, now for the logged-in user.
        c.pause().resume();
        // The first request was the logged-out load, so the second reply is the reload after
        // resume.
        replied("common/NewInterface/PostDiscountList", 2);
        String token = ShareUtil.getStringValue("spf_token");
        // get(1) is the body of the second feed request, which must now carry the stored token.
        assertTrue(posts("common/NewInterface/PostDiscountList").get(1).contains(";token=" + token + ";"));

        // Body of the favorites query for this user: the first page of 10.
        Object[] mine = {"token", token, "page", 1, "num", "10"};
        row(list, 1).findViewById(R.id.collect_tv).performClick();
        // The dynamic's id followed by a comma must show up in the user's favorites once the
        // collect tap has reached the backend.
        Backend.waitFor(() -> Backend.post("common/NewInterface/PostfavoriteList", mine).toString().contains("\"discountId\":" + id + ","));
        row(list, 1).findViewById(R.id.collect_tv).performClick();
        // A second tap takes the collect back; the user is fresh, so the list must hold no
        // discountId at all.
        Backend.waitFor(() -> !Backend.post("common/NewInterface/PostfavoriteList", mine).toString().contains("\"discountId\""));
    }

    @Test
    public void feedStopsPagingAfterAShortPage() {
        MainActivity a = home().get();
        RecyclerView list = a.findViewById(R.id.daily_discount_rv);
        Backend.waitFor(() -> list.getAdapter().getItemCount() > 1);
        scrollToEnd(list);
        // The seed's feed is shorter than a page of 10, so no page 2 is asked for.
        assertEquals(1, posts("common/NewInterface/PostDiscountList").size());
    }

    @Test
    public void feedShownAgainAfterAnotherTabPagesFromPageOne() {
        String token = Backend.login(Backend.newUser()).get("token").getAsString();
        // Eight new dynamics plus the seed's feed come to more than one page of 10.
        for (int i = 0; i < 8; i++) {
            Backend.post("common/NewInterface/PostAddDiscount", "token", token, "description", "动态" + i, "imgList", "");
        }
        MainActivity a = home().get();
        RecyclerView list = a.findViewById(R.id.daily_discount_rv);
        // The header's placeholder, then 11 dynamics: a page of 10 and a page of 1.
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 11);
        scrollToEnd(list);
        // The scroll to the end asks for page 2, which adds the last dynamic.
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 12);
        a.findViewById(R.id.old_home_tv).performClick();
        a.findViewById(R.id.home_tv).performClick();
        // Leaving for the old home tab and returning reloads the feed: the third request.
        replied("common/NewInterface/PostDiscountList", 3);
        scrollToEnd(list);
        replied("common/NewInterface/PostDiscountList", 4);
        // The reload must replace the rows rather than append them (which would give 22), and
        // paging must restart, or the fourth request would not be made.
        assertEquals(12, list.getAdapter().getItemCount());
    }

    // 3. categories

    @Test
    public void categoryTileDrillsDownToTheListOfALeaf() {
        MainActivity a = home().get();
        a.findViewById(R.id.recruitment_layout).performClick();
        // The tile's intent is only started after the channel's categories are fetched, so the
        // wait peeks without taking the intent.
        Backend.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        CategoryActivity top = open(CategoryActivity.class, next(a));
        Backend.waitFor(() -> text(top.getWindow().getDecorView(), "全职") != null);
        click(top, "全职");
        CategoryActivity sub = open(CategoryActivity.class, next(top));
        Backend.waitFor(() -> text(sub.getWindow().getDecorView(), "销售") != null);
        click(sub, "销售");
        Intent list = next(sub);
        assertEquals("001", open(InfoListActivity.class, list).getIntent().getStringExtra("key_channel_id"));
        // The leaf's category id travels as a string extra beside the channel id.
        assertEquals("3", list.getStringExtra("key_category_id"));

        // A channel without categories opens its list at once.
        a.findViewById(R.id.chu_shou_layout).performClick();
        Backend.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent direct = next(a);
        assertEquals(InfoListActivity.class.getName(), direct.getComponent().getClassName());
        assertEquals("021", direct.getStringExtra("key_channel_id"));
    }

    @Test
    public void moreOpensAllChannelsWhichOpenHeadlineCategoryOrList() {
        MainActivity a = home().get();
        a.findViewById(R.id.gen_duo_layout).performClick();
        AllClassifyActivity all = open(AllClassifyActivity.class, next(a));
        Backend.waitFor(() -> text(all.getWindow().getDecorView(), "今日头条") != null);
        // No wait precedes this open, so the headline channel must start its screen within the
        // click itself.
        click(all, "今日头条");
        assertEquals("017", open(HeadlineActivity.class, next(all)).getIntent().getStringExtra("key_channel_id"));
        click(all, "二手市场");
        // The other channels start their screen only after a fetch, as the waits here and below
        // show.
        Backend.waitFor(() -> shadowOf(all).peekNextStartedActivity() != null);
        assertEquals("013", open(CategoryActivity.class, next(all)).getIntent().getStringExtra("key_channel_id"));
        click(all, "家政");
        Backend.waitFor(() -> shadowOf(all).peekNextStartedActivity() != null);
        assertEquals("003", open(InfoListActivity.class, next(all)).getIntent().getStringExtra("key_channel_id"));
    }

    // 4. towns

    @Test
    public void pickedTownIsStoredAndShownOnBothHomeTabs() {
        // A phone-derived suffix keeps the title unique, so a text match cannot hit articles from
        // other runs.
        String headline = "城东镇头条" + Backend.newPhone();
        Backend.post("common/APIIndex/PostAddArticle", "token", Backend.login(Backend.newUser()).get("token").getAsString(),
                "code", "017", "title", headline, "siteId", 2);
        // Starting on site 3 means the article posted for site 2 must not be in the header yet.
        ShareUtil.setValue("spf_site", "3");
        ActivityController<MainActivity> c = home();
        MainActivity a = c.get();
        // The old home tab is opened once so its fragment exists and its address label can be
        // checked after the pick.
        a.findViewById(R.id.old_home_tv).performClick();
        Backend.waitFor(() -> fragment(a, OldHomeFragment.class) != null);
        a.findViewById(R.id.home_tv).performClick();
        View home = fragment(a, HomeFragment.class).getView();
        View old = fragment(a, OldHomeFragment.class).getView();
        assertNull(text(home, headline));
        home.findViewById(R.id.address_tv).performClick();
        TownListActivity towns = open(TownListActivity.class, next(a));
        Backend.waitFor(() -> text(towns.getWindow().getDecorView(), "城东镇") != null);
        click(towns, "城东镇");
        // Picking a town must finish the town list before the stored site is checked.
        Backend.waitFor(towns::isFinishing);
        assertEquals("2", ShareUtil.getStringValue("spf_site"));
        // Pausing and resuming plays the return to the main screen after the town list closes.
        c.pause().resume();
        assertEquals("城东镇", ((TextView) home.findViewById(R.id.address_tv)).getText().toString());
        assertEquals("城东镇", ((TextView) old.findViewById(R.id.address_tv)).getText().toString());
        // Back on 首页, without a tab switch, the header is that of the new site.
        Backend.waitFor(() -> text(home, headline) != null);
        List<String> asked = posts("common/APIIndex/PostAdimages");
        // The last banner request must ask for the picked site; the whole list is the failure
        // message.
        assertTrue(asked.toString(), asked.get(asked.size() - 1).contains(";siteId=2;"));
    }

    // 7. search

    @Test
    public void searchRunsOnTheCurrentTabAndRefusesAnEmptyKeyword() {
        MainActivity a = home().get();
        a.findViewById(R.id.search_tv).performClick();
        SearchActivity search = open(SearchActivity.class, next(a));
        // The search screen has eight tabs.
        assertEquals(8, ((TabLayout) search.findViewById(R.id.tab_layout)).getTabCount());
        EditText box = search.findViewById(R.id.search_et);
        // A search with an empty box must be refused with a toast rather than a request.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        toasted("搜索内容不能为空");

        search.findViewById(R.id.more_iv).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        Backend.waitFor(() -> text(popup.getContentView(), "出租") != null);
        click(popup.getContentView(), "出租");
        // Picking a tab from the popup must close it.
        assertFalse(popup.isShowing());
        // Counting earlier requests makes get(before) the first search request sent after this
        // point.
        int before = posts("common/APIIndex/PostArticle").size();
        box.setText("两室");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Backend.waitFor(() -> text(search.getWindow().getDecorView(), "城中两室一厅出租") != null);
        String sent = posts("common/APIIndex/PostArticle").get(before);
        // The request must carry the picked tab's channel code and the typed keyword as title.
        assertTrue(sent, sent.contains(";code=002;") && sent.contains(";title=两室;"));
    }

    // 8. messages

    @Test
    public void messagesOpenFromTheBadgeWhichIsThenCleared() {
        MainActivity a = home().get();
        TextView badge = a.findViewById(R.id.indicator_tv);
        // The seed gives two unread messages, shown on the badge.
        assertEquals("2", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
        a.findViewById(R.id.message_layout).performClick();
        // The messages screen is started for a result; the started intent is kept to hand the
        // result back later.
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        MessageActivity messages = open(MessageActivity.class, started.intent);
        Backend.waitFor(() -> text(messages.getWindow().getDecorView(), "系统维护通知") != null);
        click(messages, "系统维护通知");
        Intent details = next(messages);
        // The message row opens its article with the id as a long extra and its channel as a
        // string.
        assertEquals(232, open(InfoDetailsActivity.class, details).getIntent().getLongExtra("key_id", 0));
        assertEquals("024", details.getStringExtra("key_channel_id"));
        // Two messages are less than a page: no page 2.
        scrollToEnd((RecyclerView) messages.findViewById(R.id.recycler_view));
        assertEquals(1, posts("common/APIIndex/PostArticle").size());

        // Handing back RESULT_CANCELED with no data is enough for the home tab to reload its
        // header.
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        replied("common/APIIndex/PostAdimages", 2);
        // The badge is gone once the second header reply has been handled.
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void messagesAskAgainForAPageThatFailed() {
        String token = Backend.login(Backend.newUser()).get("token").getAsString();
        // Nine new notices and the seed's two messages make 11 rows, one more than the first page
        // of 10.
        for (int i = 0; i < 9; i++) {
            Backend.post("common/APIIndex/PostAddArticle", "token", token, "code", "024", "title", "通知" + i);
        }
        MainActivity a = home().get();
        a.findViewById(R.id.message_layout).performClick();
        MessageActivity messages = open(MessageActivity.class, shadowOf(a).getNextStartedActivityForResult().intent);
        RecyclerView rows = messages.findViewById(R.id.recycler_view);
        Backend.waitFor(() -> rows.getAdapter().getItemCount() == 10);
        // The page-2 request made during this scroll fails, and the app must show its failure
        // toast.
        Backend.answering(null, () -> scrollToEnd(rows));
        toasted("请求失败！");
        scrollToEnd(rows);
        // The following scroll must ask for page 2 again, adding the eleventh row.
        Backend.waitFor(() -> rows.getAdapter().getItemCount() == 11);
    }

    // 9. headlines

    @Test
    public void flipperOpensHeadlinesWhichFilterByFieldAndKeywordAndOpenDetails() {
        MainActivity a = home().get();
        ViewGroup flipper = a.findViewById(R.id.upview1);
        // Three headlines make a flipper of two pages of two rows.
        assertEquals(2, flipper.getChildCount());
        // Tapping a flipper page opens the headline list.
        flipper.getChildAt(0).performClick();
        HeadlineActivity headlines = open(HeadlineActivity.class, next(a));
        assertEquals("今日头条", ((TextView) headlines.findViewById(R.id.title)).getText().toString());
        Backend.waitFor(() -> text(headlines.getWindow().getDecorView(), "周末天气晴好") != null);
        // collect_iv opens the filter popup, whose field list is loaded before it can be filled.
        headlines.findViewById(R.id.collect_iv).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView fields = popup.findViewById(R.id.content_recycler_view);
        Backend.waitFor(() -> fields.getChildCount() == 1);
        ((EditText) fields.getChildAt(0).findViewById(R.id.input_et)).setText("交通局");
        ((EditText) popup.findViewById(R.id.keyword_et)).setText("公交");
        popup.findViewById(R.id.succeed_btn).performClick();
        // The list is emptied at once and filled again from the reply.
        Backend.waitFor(() -> text(headlines.getWindow().getDecorView(), "镇上新开公交线路") != null);
        assertNull(text(headlines.getWindow().getDecorView(), "周末天气晴好"));
        // get(1) is the filtered request, the first being the initial list load.
        String sent = posts("common/APIIndex/PostArticle").get(1);
        // The field filter is sent as serarch=source/<value> and the keyword as title.
        assertTrue(sent, sent.contains(";serarch=source/交通局;") && sent.contains(";title=公交;"));
        click(headlines, "镇上新开公交线路");
        HeadlineDetailsActivity details = open(HeadlineDetailsActivity.class, next(headlines));
        // The details screen fills its content from a request, so the wait comes before the title
        // check.
        Backend.waitFor(() -> "3路公交下月起延伸至城东镇。".equals(((TextView) details.findViewById(R.id.content_tv)).getText().toString()));
        assertEquals("镇上新开公交线路", ((TextView) details.findViewById(R.id.title_tv)).getText().toString());
    }

    @Test
    public void headlinesAskAgainForAPageTheServerRefused() {
        String token = Backend.login(Backend.newUser()).get("token").getAsString();
        // Ten new headlines and the seed's three make 13, so page 2 holds three rows.
        for (int i = 0; i < 10; i++) {
            Backend.post("common/APIIndex/PostAddArticle", "token", token, "code", "017", "title", "头条" + i);
        }
        MainActivity a = home().get();
        tapBanner(a, 0);
        HeadlineActivity headlines = open(HeadlineActivity.class, next(a));
        RecyclerView rows = headlines.findViewById(R.id.recycler_view);
        Backend.waitFor(() -> rows.getAdapter().getItemCount() == 10);
        // Page 2 is refused with an error reply that has no list; the next scroll asks again.
        Backend.answering("{\"status\":0,\"msg\":\"服务器维护中\"}", () -> scrollToEnd(rows));
        toasted("服务器维护中");
        scrollToEnd(rows);
        // The retried page 2 must add its three rows, giving 13.
        Backend.waitFor(() -> rows.getAdapter().getItemCount() == 13);
    }
}

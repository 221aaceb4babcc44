package com.zensatro.mytown;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zensatro.mytown.ui.activity.DynamicDetailsActivity;
import com.zensatro.mytown.ui.activity.IdeaActivity;
import com.zensatro.mytown.ui.activity.LoginActivity;
import com.zensatro.mytown.ui.activity.MyCollectActivity;
import com.zensatro.mytown.ui.activity.MyReleaseActivity;
import com.zensatro.mytown.ui.activity.PostDynamicActivity;
import com.zensatro.mytown.util.ShareUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

import me.iwf.photopicker.PhotoPagerActivity;
import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPickerActivity;

import static com.zensatro.mytown.HomeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Dynamics (issue 7): posting a dynamic from the 我的 tab, the home feed, the details page with
 * comments, replies and the report, and the 我的发布 / 我的收藏 screens with their channel tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicsTest {

    private String token;
    /**
     * The logged-in user's nick, used to build the reply hint and reply texts that the tests
     * expect.
     */
    private String nick;

    @Before
    public void setUp() {
        Backend.start();
    }

    @Test
    public void postedDynamicWithPhotoShowsFirstInFeedAndInMyPosts() throws Exception {
        login();
        // The controller is kept so that the home screen can be paused and resumed later.
        ActivityController<MainActivity> mc = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mc.get();
        PostDynamicActivity post = open(main, R.id.release_dynamic_tv, PostDynamicActivity.class);

        // Cell 0 is the add cell; a touch, not a click, opens the picker because the grid listens
        // to touches.
        tap(post.findViewById(R.id.recycler_view_photo), 0);
        Intent pick = shadowOf(post).getNextStartedActivityForResult().intent;
        assertEquals(PhotoPickerActivity.class.getName(), pick.getComponent().getClassName());
        // The picker is never run; its answer is delivered directly as one freshly written PNG.
        shadowOf(post).receiveResult(pick, Activity.RESULT_OK, picked(png("a")));
        String text = "集市真热闹" + System.nanoTime();
        ((EditText) post.findViewById(R.id.content_et)).setText(text);
        post.findViewById(R.id.edit_tv).performClick();
        Backend.waitFor(post::isFinishing);
        assertEquals("发布成功！", toast());
        JsonObject mine = list("common/NewInterface/PostMyDiscountList").get(0).getAsJsonObject();
        assertEquals(text, mine.get("description").getAsString());
        assertEquals(1, mine.getAsJsonArray("imgList").size());

        // back on the home tab, the feed reloads and shows the dynamic
        mc.pause().resume();
        main.findViewById(R.id.home_tv).performClick();
        // Position 1 is the first row after the header, so the new dynamic sits at the top of the
        // feed.
        assertEquals(1, main.<RecyclerView>findViewById(R.id.daily_discount_rv).getChildAdapterPosition(feedRow(main, text)));

        MyReleaseActivity release = open(main, R.id.my_release_tv, MyReleaseActivity.class);
        Backend.waitFor(() -> text(release.findViewById(R.id.list_viewpager), text) != null);
    }

    @Test
    public void collectedDynamicShowsInMyCollectionUntilToggledOff() throws Exception {
        login();
        String text = addDynamic();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The collect button is found inside the feed row so that the click goes to this dynamic
        // only.
        feedRow(main, text).findViewById(R.id.collect_tv).performClick();
        Backend.waitFor(() -> favorites().contains(text));

        MyCollectActivity collect = open(main, R.id.my_collect_tv, MyCollectActivity.class);
        View page = collect.findViewById(R.id.list_viewpager);
        Backend.waitFor(() -> text(page, text) != null);
        // row() climbs up to the list row of the current collection page, whose own collect button
        // toggles the item off.
        row(page, text).findViewById(R.id.collect_tv).performClick();
        Backend.waitFor(() -> !favorites().contains(text));
    }

    @Test
    public void commentsAndRepliesOnDetailsAndReportOpensIdeaWithTheId() throws Exception {
        login();
        String text = addDynamic();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        feedRow(main, text).performClick();
        // The feed click starts DynamicDetailsActivity with the dynamic's key_id, which is reused
        // below for the report check.
        Intent it = shadowOf(main).getNextStartedActivity();
        DynamicDetailsActivity details = Robolectric.buildActivity(DynamicDetailsActivity.class, it).setup().get();
        Backend.waitFor(() -> text.equals(((TextView) details.findViewById(R.id.content_tv)).getText().toString()));
        View comments = details.findViewById(R.id.content_comment_rv);

        send(details, "第一条评论");
        Backend.waitFor(() -> text(comments, "第一条评论") != null);
        // Tapping a comment makes its author the reply target; the comment was written by the same
        // user, so the hint shows the user's own nick.
        row(comments, "第一条评论").performClick();
        EditText input = details.findViewById(R.id.comment_et);
        assertEquals("回复:" + nick, input.getHint().toString());
        send(details, "第二条");
        String reply = "回复 " + nick + "：第二条";
        Backend.waitFor(() -> text(comments, reply) != null);
        // The input is cleared after sending, but the reply target stays, as the next send shows.
        assertEquals("", input.getText().toString());

        // the reply target stays until the comment button clears it
        send(details, "第三条");
        Backend.waitFor(() -> text(comments, "回复 " + nick + "：第三条") != null);
        // The comment button drops the reply target, so the hint returns to its default and the
        // next send is a plain comment.
        details.findViewById(R.id.comment_tv).performClick();
        assertEquals("简单的说两句", input.getHint().toString());
        send(details, "第四条");
        Backend.waitFor(() -> text(comments, "第四条") != null);
        // All four sends count, the two replies included, so the total is 4.
        assertEquals("4条评论", ((TextView) details.findViewById(R.id.count_comment_tv)).getText().toString());

        // edit_tv on this screen is the report entry; it opens IdeaActivity with the same key_id.
        details.findViewById(R.id.edit_tv).performClick();
        Intent idea = shadowOf(details).getNextStartedActivity();
        assertEquals(IdeaActivity.class.getName(), idea.getComponent().getClassName());
        assertEquals(it.getStringExtra("key_id"), idea.getStringExtra("key_id"));
    }

    @Test
    public void detailsRefuseEmptyCommentAndSendLoggedOutUserToLogin() throws Exception {
        login();
        String text = addDynamic();
        // The id is read before logging out, because the list call needs the token.
        String id = list("common/NewInterface/PostMyDiscountList").get(0).getAsJsonObject().get("discountId").getAsString();
        ShareUtil.setValue("spf_token", null);
        Intent it = new Intent(RuntimeEnvironment.getApplication(), DynamicDetailsActivity.class).putExtra("key_id", id);
        DynamicDetailsActivity details = Robolectric.buildActivity(DynamicDetailsActivity.class, it).setup().get();
        Backend.waitFor(() -> text.equals(((TextView) details.findViewById(R.id.content_tv)).getText().toString()));

        // Whitespace-only text counts as empty: a toast is shown and no activity is started, not
        // even login.
        send(details, "   ");
        assertEquals("请输入内容", toast());
        // Null here proves that the empty check comes before the login check.
        assertNull(shadowOf(details).getNextStartedActivity());
        send(details, "没登录的评论");
        assertEquals("请先登录!", toast());
        assertEquals(LoginActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        details.findViewById(R.id.edit_tv).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, details.<RecyclerView>findViewById(R.id.content_comment_rv).getAdapter().getItemCount());
    }

    @Test
    public void postDynamicRefusesEmptyTextAndLoggedOutUserAndPostsWithoutPhotos() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PostDynamicActivity post = open(main, R.id.release_dynamic_tv, PostDynamicActivity.class);
        // Empty text is refused before the login check, so the toast is about content and no
        // activity is started.
        post.findViewById(R.id.edit_tv).performClick();
        assertEquals("请输入动态内容", toast());
        assertNull(shadowOf(post).getNextStartedActivity());

        String text = "晨跑打卡" + System.nanoTime();
        ((EditText) post.findViewById(R.id.content_et)).setText(text);
        post.findViewById(R.id.edit_tv).performClick();
        assertEquals("请先登录!", toast());
        assertEquals(LoginActivity.class.getName(), shadowOf(post).getNextStartedActivity().getComponent().getClassName());
        // A logged-out post keeps the screen open with its text, so the same activity can post
        // after login.
        assertFalse(post.isFinishing());

        login();
        // After login() the second click posts the text typed earlier, with no photos.
        post.findViewById(R.id.edit_tv).performClick();
        Backend.waitFor(post::isFinishing);
        JsonObject mine = list("common/NewInterface/PostMyDiscountList").get(0).getAsJsonObject();
        assertEquals(text, mine.get("description").getAsString());
        assertEquals(0, mine.getAsJsonArray("imgList").size());
    }

    @Test
    public void photosDroppedInThePreviewAreNotPosted() throws Exception {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PostDynamicActivity post = open(main, R.id.release_dynamic_tv, PostDynamicActivity.class);
        RecyclerView grid = post.findViewById(R.id.recycler_view_photo);
        tap(grid, 0);
        Intent pick = shadowOf(post).getNextStartedActivityForResult().intent;
        String kept = png("b");
        shadowOf(post).receiveResult(pick, Activity.RESULT_OK, picked(png("a"), kept));
        // Two picked photos plus the add cell make 3 items.
        assertEquals(3, grid.getAdapter().getItemCount());

        // Tapping a photo cell, not the add cell, opens the preview for that photo.
        tap(grid, 0);
        Intent preview = shadowOf(post).getNextStartedActivityForResult().intent;
        assertEquals(PhotoPagerActivity.class.getName(), preview.getComponent().getClassName());
        shadowOf(post).receiveResult(preview, Activity.RESULT_OK, picked(kept));
        // The preview's answer replaces the picked list: one kept photo plus the add cell makes 2.
        assertEquals(2, grid.getAdapter().getItemCount());

        ((EditText) post.findViewById(R.id.content_et)).setText("一张就够" + System.nanoTime());
        post.findViewById(R.id.edit_tv).performClick();
        Backend.waitFor(post::isFinishing);
        JsonObject mine = list("common/NewInterface/PostMyDiscountList").get(0).getAsJsonObject();
        assertEquals(1, mine.getAsJsonArray("imgList").size());
    }

    @Test
    public void myPostsLoadTheNextPageWhenScrolledToTheBottom() throws Exception {
        login();
        // The first dynamic added is the oldest; with 11 in all it is the one row on page 2.
        String oldest = addDynamic();
        for (int i = 0; i < 10; i++) {
            addDynamic();
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MyReleaseActivity release = open(main, R.id.my_release_tv, MyReleaseActivity.class);
        // The list sits in the first fragment of the pager, so it is reached through the
        // fragment's view.
        RecyclerView list = release.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recycler_view);
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 10);
        // Page 2 fails on a dropped network; the next drag asks for it again.
        Backend.answering(null, () -> {
            // The drag and the wait both run inside answering, so the page-2 request fails while
            // the failing client is installed.
            drag(list, -3000);
            Backend.waitFor(() -> ShadowToast.showedToast("请求失败！"));
        });
        drag(list, -3000);
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 11);
        // Position 10 is the 11th row, the oldest dynamic, which only page 2 brings.
        list.scrollToPosition(10);
        Backend.waitFor(() -> text(list, oldest) != null);
    }

    @Test
    public void myCollectedDynamicsAskAgainForAPageWhoseReplyWasNoJson() throws Exception {
        login();
        // Eleven dynamics fill one page of 10 and one of 1.
        for (int i = 0; i < 11; i++) {
            addDynamic();
        }
        // Both pages of the user's own list are walked, so all 11 dynamics get favorited.
        for (int page = 1; page <= 2; page++) {
            for (JsonElement mine : Backend.post("common/NewInterface/PostMyDiscountList", "token", token, "page", page, "num", "10").getAsJsonArray("list")) {
                Backend.post("common/NewInterface/PostAddFavoriteProduct", "token", token, "discountId", mine.getAsJsonObject().get("discountId").getAsString());
            }
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MyCollectActivity collect = open(main, R.id.my_collect_tv, MyCollectActivity.class);
        RecyclerView list = collect.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recycler_view);
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 10);
        // The body is not JSON, so the page-2 reply cannot be parsed and adds no rows.
        Backend.answering("<html>502 Bad Gateway</html>", () -> {
            drag(list, -3000);
            HomeTest.replied("common/NewInterface/PostfavoriteList", 2);
        });
        // On the real client the next drag asks for page 2 again, which brings the 11th row.
        drag(list, -3000);
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 11);
    }

    @Test
    public void channelTabsListMyPostsAndCollectionsAndThePopupSwitchesTabs() throws Exception {
        login();
        String title = "招聘店员" + System.nanoTime();
        JsonObject added = Backend.post("common/APIIndex/PostAddArticle", "token", token, "code", "001", "categoryId", "0",
                "siteId", "1", "title", title, "description", "", "ControlType", "", "imageList", "");
        assertEquals(1, added.get("status").getAsInt());
        // The seed item favorited here is the one the collection's second tab must show later as
        // 张记小超市.
        Backend.post("common/APIIndex/PostAddFavoriteProduct", "token", token, "articleId", "121");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        MyReleaseActivity release = open(main, R.id.my_release_tv, MyReleaseActivity.class);
        release.findViewById(R.id.more_iv).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        GridView classify = popup.getContentView().findViewById(R.id.classify_grid_view);
        // The popup lists 9 channels; index 2 matches tab 2 of the pager.
        assertEquals(9, classify.getAdapter().getCount());
        classify.performItemClick(null, 2, 2);
        // Picking a channel closes the popup and moves the pager to that channel's tab.
        assertFalse(popup.isShowing());
        assertEquals("招聘", ((android.support.design.widget.TabLayout) release.findViewById(R.id.tab_layout))
                .getTabAt(2).getText().toString());
        assertEquals(2, ((android.support.v4.view.ViewPager) release.findViewById(R.id.list_viewpager)).getCurrentItem());
        Backend.waitFor(() -> text(release.findViewById(R.id.list_viewpager), title) != null);

        MyCollectActivity collect = open(main, R.id.my_collect_tv, MyCollectActivity.class);
        ((android.support.v4.view.ViewPager) collect.findViewById(R.id.list_viewpager)).setCurrentItem(1);
        // The collection's tab 1 loads its list only once it is selected, hence the wait.
        Backend.waitFor(() -> text(collect.findViewById(R.id.list_viewpager), "张记小超市") != null);
    }

    // ---------------------------------------------------------------- helpers

    /** A fresh user registered and logged in on the stand-in, its session stored as LoginActivity stores it. */
    private void login() {
        JsonObject user = Backend.login(Backend.newUser());
        token = user.get("token").getAsString();
        nick = user.get("userNick").getAsString();
        ShareUtil.setValue("spf_user_id", user.get("userId").getAsString());
        ShareUtil.setValue("spf_user_nick", nick);
    }

    /** A dynamic of the current user, created on the stand-in; returns its text. */
    private String addDynamic() {
        String text = "河边散步" + System.nanoTime();
        // An empty imgList posts a text-only dynamic; the nanoTime suffix keeps each text unique
        // even when several are added in a row.
        Backend.post("common/NewInterface/PostAddDiscount", "token", token, "description", text, "imgList", "");
        return text;
    }

    private JsonArray list(String path) {
        // Page 1 with 10 per page, the same page size the app uses.
        return Backend.post(path, "token", token, "page", "1", "num", "10").getAsJsonArray("list");
    }

    private String favorites() {
        // The list is returned as raw JSON text, so a contains check on the dynamic's text is
        // enough.
        return list("common/NewInterface/PostfavoriteList").toString();
    }

    /** Clicks an entry of the 我的 tab and builds the activity it starts. */
    private static <T extends Activity> T open(MainActivity main, int entry, Class<T> type) {
        // center_tv shows the 我的 tab; idling lets its entries appear before one is clicked.
        main.findViewById(R.id.center_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(entry).performClick();
        // The started intent is consumed here, so a later open() sees only its own start.
        Intent it = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), it.getComponent().getClassName());
        return Robolectric.buildActivity(type, it).setup().get();
    }

    /** The picker's (or preview's) answer: the chosen paths. */
    private static Intent picked(String... paths) {
        // The picker and the preview both answer with the paths under KEY_SELECTED_PHOTOS.
        return new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, new ArrayList<>(Arrays.asList(paths)));
    }

    private static String png(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name + ".png");
        // The image is written with the JVM's ImageIO into the app's files directory, so the path
        // is a real 8×8 RGB PNG.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
        return file.getAbsolutePath();
    }

    /** A tap on the grid cell, as the finger gives it (the photo grid listens to touches). */
    private static void tap(RecyclerView grid, int position) {
        // Idling first lets the grid lay out the cells, so getChildAt returns the cell that is
        // shown.
        shadowOf(Looper.getMainLooper()).idle();
        View cell = grid.getChildAt(position);
        float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up share one time and point, with no move, so the grid reads them as a tap.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        // Idling first lets a toast posted by the click show before the latest one is read.
        return ShadowToast.getTextOfLatestToast();
    }

    /** A slow drag by dy pixels, so the list stops (no fling) where the finger leaves it. */
    private static void drag(RecyclerView list, int dy) {
        shadowOf(Looper.getMainLooper()).idle();
        float x = list.getWidth() / 2f, y = list.getHeight() / 2f;
        long down = SystemClock.uptimeMillis(), t = down;
        list.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Twenty moves, each 200 ms apart, cover dy in equal steps: -3000 gives -150 px per step
        // over 4 s. The speed stays low, so the list does not fling.
        for (int i = 1; i <= 20; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, t += 200, MotionEvent.ACTION_MOVE, x, y + dy * i / 20f, 0));
        }
        // The up comes 200 ms after the last move, at the full distance, so the finger lifts where
        // it stopped.
        list.dispatchTouchEvent(MotionEvent.obtain(down, t + 200, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    private static void send(DynamicDetailsActivity details, String text) {
        ((EditText) details.findViewById(R.id.comment_et)).setText(text);
        // The send goes through the screen's own checks for empty text and login.
        details.findViewById(R.id.send_msg_tv).performClick();
    }

    /** The feed row of the dynamic with this text, once the feed shows it. */
    private static View feedRow(MainActivity main, String text) {
        RecyclerView feed = main.findViewById(R.id.daily_discount_rv);
        Backend.waitFor(() -> {
            // the user scrolls past the header, which fills the screen
            feed.scrollToPosition(1);
            shadowOf(Looper.getMainLooper()).idle();
            return text(feed, text) != null;
        });
        return row(feed, text);
    }

    /** The list row (a direct child of a RecyclerView) that shows this text. */
    private static View row(View root, String text) {
        View v = text(root, text);
        // A missing text fails the test here rather than causing a null dereference below.
        assertNotNull(v);
        // The climb stops at the view whose parent is the RecyclerView, which is the row itself,
        // not the list.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }
}

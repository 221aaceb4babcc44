package com.zensatro.mytown;

import android.app.Activity;
import android.content.Intent;
import android.os.*;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.*;

import com.zensatro.mytown.bean.CategoryBean;
import com.zensatro.mytown.ui.activity.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

import java.io.*;
import java.util.*;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 6: a channel's list and filter, the details and the image screens, from MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    @Test
    public void channelListPagesByTenUntilAShortPage() {
        String token = login(Backend.newUser());
        // Eleven articles is one more than the page size: page 1 brings 10 rows and page 2 brings
        // 1, and that short page is what ends the paging.
        for (int i = 0; i < 11; i++) {
            Backend.post("common/APIIndex/PostAddArticle", "token", token, "code", "014", "title", "加盟" + i, "ControlType", "", "imageList", "");
        }
        MainActivity main = main();
        // next() waits for the intent the tile click started and builds that activity, so the
        // whole chain runs without a real activity stack.
        AllClassifyActivity all = next(homeTile(main, R.id.gen_duo_layout), AllClassifyActivity.class);
        RecyclerView channels = all.findViewById(R.id.recycler_view);
        Backend.waitFor(() -> row(channels, "加盟") != null);
        // The row is looked up again rather than kept from the wait, because row() idles the
        // looper and returns whichever child shows the text at that moment.
        row(channels, "加盟").performClick();
        InfoListActivity list = next(all, InfoListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // Only the first page is loaded at this point, so the count is exactly 10 before any
        // scroll.
        Backend.waitFor(() -> rows.getAdapter().getItemCount() == 10);
        // Page 2 fails on a dropped network; the next scroll asks for it again.
        Backend.answering(null, () -> scrollToEnd(rows));
        // showedToast looks through every toast shown since the test began, not only the latest
        // one.
        Backend.waitFor(() -> ShadowToast.showedToast("请求失败！"));
        // This scroll runs on the real client again and asks for page 2 a second time; it adds 1
        // row, giving 11.
        scrollToEnd(rows);
        Backend.waitFor(() -> rows.getAdapter().getItemCount() == 11);
        // The short page ended the paging: a further scroll asks for nothing, so no "暂无数据！"
        // reply comes before that of the search sent after it.
        scrollToEnd(rows);
        // collect_iv opens the filter popup, and succeed_btn sends a fresh search for page 1.
        list.findViewById(R.id.collect_iv).performClick();
        popup(R.id.succeed_btn).performClick();
        // The count dropping back to 10 shows that the search reply replaced the rows rather than
        // being appended after the 11.
        Backend.waitFor(() -> rows.getAdapter().getItemCount() == 10);
        assertFalse(ShadowToast.showedToast("暂无数据！"));
    }

    @Test
    public void filterPopupSendsCategoryFieldsAndRange() {
        // The recruitment tile goes through two CategoryActivity levels: 全职 opens the second
        // level, and 销售 opens the list.
        CategoryActivity top = next(homeTile(main(), R.id.recruitment_layout), CategoryActivity.class);
        pick(top, "全职");
        CategoryActivity sub = next(top, CategoryActivity.class);
        pick(sub, "销售");
        InfoListActivity list = next(sub, InfoListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // Requiring both the row and a count of 1 proves that the list holds only the picked
        // category, not the whole channel.
        Backend.waitFor(() -> row(rows, "招聘销售代表") != null && rows.getAdapter().getItemCount() == 1);

        // A category picked in the popup (flag 4, two levels down) replaces the list's own.
        list.findViewById(R.id.collect_iv).performClick();
        popup(R.id.select_classify_tv).performClick();
        // The popup's category picker is started from the list activity, so next() reads the
        // started intent from the list, not from the popup.
        CategoryActivity level1 = next(list, CategoryActivity.class);
        assertEquals(4, level1.getIntent().getIntExtra("key_flag", 0));
        pick(level1, "全职");
        CategoryActivity level2 = next(level1, CategoryActivity.class);
        pick(level2, "餐饮服务");
        // Results go back innermost first: level2 to level1, then level1 to the list. The popup
        // label only changes once the list itself receives the result.
        finishInto(level1, level2);
        finishInto(list, level1);
        // popup() idles the looper before reading, so the label set in onActivityResult is already
        // applied.
        assertEquals("餐饮服务", ((TextView) popup(R.id.select_classify_tv)).getText().toString());
        popup(R.id.succeed_btn).performClick();
        Backend.waitFor(() -> row(rows, "招聘餐厅服务员") != null && rows.getAdapter().getItemCount() == 1);

        // Cleared back to the list's category; then an input, a select and a range filter it.
        list.findViewById(R.id.collect_iv).performClick();
        // clear_btn drops the popup's own category, so this search uses the category the list was
        // opened with.
        popup(R.id.clear_btn).performClick();
        RecyclerView fields = (RecyclerView) popup(R.id.content_recycler_view);
        ((EditText) row(fields, "职位").findViewById(R.id.input_et)).setText("销售");
        ((EditText) row(fields, "月薪").findViewById(R.id.scope_min_et)).setText("6000");
        // A select field opens AttributeActivity from the list; the item at position 2 is the one
        // logged below as 大专.
        row(fields, "学历").findViewById(R.id.select_content_tv).performClick();
        AttributeActivity attr = next(list, AttributeActivity.class);
        ((ListView) attr.findViewById(R.id.list_view)).performItemClick(null, 2, 2);
        // Only the attribute screen's result is handed back here; the popup stays open and keeps
        // the typed inputs.
        finishInto(list, attr);
        popup(R.id.succeed_btn).performClick();
        Backend.waitFor(() -> ShadowToast.showedToast("暂无数据！"));
        assertEquals(0, rows.getAdapter().getItemCount());
        // The filter log joins fields as name/value with commas, and a range as min|max. The empty
        // max in "salary/6000|" means only the minimum was typed.
        assertEquals("position/销售,salary/6000|,education/大专", lastLog("InfoListActivityFilter"));

        list.findViewById(R.id.collect_iv).performClick();
        ((EditText) row(fields, "月薪").findViewById(R.id.scope_min_et)).setText("4000");
        popup(R.id.succeed_btn).performClick();
        // Lowering the minimum to 4000 lets 招聘销售代表 match where 6000 did not.
        Backend.waitFor(() -> row(rows, "招聘销售代表") != null);
        assertEquals("position/销售,salary/4000|,education/大专", lastLog("InfoListActivityFilter"));
    }

    @Test
    public void infoDetailsCollectsDialsAndShowsImages() {
        InfoDetailsActivity details = openRow(main(), R.id.chu_shou_layout, "自家种的大蒜", InfoDetailsActivity.class);
        RecyclerView fields = details.findViewById(R.id.content_recycler_view);
        Backend.waitFor(() -> row(fields, "价格：") != null);
        // withText searches the row's whole subtree, so the price value is matched in a sibling
        // view of the label.
        assertTrue(withText(row(fields, "价格："), "3.5") != null);

        details.findViewById(R.id.phone_btn).performClick();
        Intent dial = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent only fills in the number; nothing is called, so no phone permission is
        // needed.
        assertEquals("tel:13800000002", dial.getDataString());

        details.findViewById(R.id.collect_btn).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        // Backend.login stores the token where the app reads it, so the same button now sends the
        // collect request.
        String token = login(Backend.newUser());
        details.findViewById(R.id.collect_btn).performClick();
        Backend.waitFor(() -> favorites(token, "021").contains("自家种的大蒜"));
        details.findViewById(R.id.collect_btn).performClick();
        Backend.waitFor(() -> !favorites(token, "021").contains("自家种的大蒜"));

        ((ViewGroup) ((ViewGroup) details.findViewById(R.id.convenientBanner)).getChildAt(0)).getChildAt(0).performClick();
        ImageListActivity images = next(details, ImageListActivity.class);
        // The banner's first page opens the image list with both of the item's images.
        assertEquals(2, ((ViewPager) images.findViewById(R.id.image_view_pager)).getAdapter().getCount());
    }

    @Test
    public void inquiryTakesCommentsAndReplies() {
        InquiryDetailsActivity details = openRow(main(), R.id.da_ting_layout, "哪里有修自行车的？", InquiryDetailsActivity.class);
        TextView count = details.findViewById(R.id.count_comment_tv);
        // The count starts with "0" until the details reply arrives, so this waits for the loaded
        // count.
        Backend.waitFor(() -> !count.getText().toString().startsWith("0"));
        // The expected text is derived from the shown one: "3条评论" loses its suffix, parses to 3,
        // and becomes "4条评论".
        String after = (Integer.parseInt(count.getText().toString().replace("条评论", "")) + 1) + "条评论";
        login(Backend.newUser());
        EditText input = details.findViewById(R.id.comment_et);
        input.setText("在人民路口");
        details.findViewById(R.id.send_msg_tv).performClick();
        Backend.waitFor(() -> count.getText().toString().equals(after));
        RecyclerView comments = details.findViewById(R.id.content_comment_rv);
        // A sent comment both shows up as a row and clears the input.
        assertTrue(row(comments, "在人民路口") != null && input.getText().length() == 0);

        row(comments, "人民路口有一家。").performClick();
        // Tapping another user's comment makes its author the reply target, which shows in the
        // hint.
        assertEquals("回复:张三", input.getHint().toString());
        input.setText("几点开门？");
        details.findViewById(R.id.send_msg_tv).performClick();
        // Replies are rendered as "回复 name：text", so matching this row proves the reply went to
        // 张三.
        Backend.waitFor(() -> row(comments, "回复 张三：几点开门？") != null);
    }

    @Test
    public void imageScreensFromTheLifeTab() throws Exception {
        MainActivity main = main();
        main.findViewById(R.id.old_home_tv).performClick();
        // The grid only exists once the life tab has inflated, hence the null check before the
        // count.
        Backend.waitFor(() -> main.findViewById(R.id.home_good_grid_view) != null
                && ((GridView) main.findViewById(R.id.home_good_grid_view)).getCount() == 5);
        GridView recommend = main.findViewById(R.id.home_good_grid_view);

        // A shop's payment-code field opens its image with the instructions (107).
        recommend.performItemClick(null, 4, 4);
        InfoDetailsActivity shop = next(main, InfoDetailsActivity.class);
        RecyclerView fields = shop.findViewById(R.id.content_recycler_view);
        Backend.waitFor(() -> row(fields, "支付宝收款码(点击可查看)：") != null);
        row(fields, "支付宝收款码(点击可查看)：").findViewById(R.id.image).performClick();
        ImageDetailsActivity code = next(shop, ImageDetailsActivity.class);
        // The delete button is hidden because the image belongs to someone else's shop.
        assertEquals(View.GONE, code.findViewById(R.id.delete_iv).getVisibility());
        code.findViewById(R.id.instructions_tv).performClick();
        InstructionsActivity help = next(code, InstructionsActivity.class);
        assertEquals("file:///android_asset/untitled.html", shadowOf((WebView) help.findViewById(R.id.web_view)).getLastLoadedUrl());
        // The asset file itself is read as well, so the test checks the page content and not only
        // the URL.
        assertTrue(new Scanner(help.getAssets().open("untitled.html"), "UTF-8").useDelimiter("\\A").next().contains("收款码"));

        // Long press, 保存到相册: saved to the gallery folder once the image has loaded.
        Backend.waitFor(() -> {
            // The long press is repeated on every poll, because saving only succeeds once the
            // image has loaded. Each try opens a new dialog, and getLatestDialog picks the newest
            // one.
            code.findViewById(R.id.photo_view).performLongClick();
            withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "保存到相册").performClick();
            return ShadowToast.showedToast("保存成功！");
        });
        assertTrue(new File(Environment.getExternalStorageDirectory(), "MyTown/alipay_code.png").exists());

        recommend.performItemClick(null, 0, 0);
        GraphicDetailsActivity graphic = next(main, GraphicDetailsActivity.class);
        ViewPager pages = graphic.findViewById(R.id.image_view_pager);
        Backend.waitFor(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 2);
        assertFalse(((TextView) graphic.findViewById(R.id.content_tv)).getText().toString().isEmpty());
        // Tapping a page hides the text overlay.
        pages.getChildAt(0).performClick();
        assertEquals(View.GONE, graphic.findViewById(R.id.content_tv).getVisibility());
    }

    // ------------------------------------------------------------------ shared steps

    static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // setup() returns before posted work runs; idling lets the first tab finish what it
        // posted.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Clicks a tile of the home tab once its header is shown. */
    static MainActivity homeTile(MainActivity main, int tile) {
        main.findViewById(R.id.home_tv).performClick();
        // The tile lives in a list header that is built after the home tab is shown, hence the
        // wait.
        Backend.waitFor(() -> main.findViewById(tile) != null);
        main.findViewById(tile).performClick();
        return main;
    }

    /** A home tile of a channel without categories, then the list row with that title. */
    static <T extends Activity> T openRow(MainActivity main, int tile, String title, Class<T> type) {
        InfoListActivity list = next(homeTile(main, tile), InfoListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        Backend.waitFor(() -> row(rows, title) != null);
        row(rows, title).performClick();
        return next(list, type);
    }

    /** Waits for the activity that `from` starts next, checks its class and starts it. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // peek does not consume the intent, so the wait can poll it; getNextStartedActivity then
        // removes it, so the next call sees a later start.
        Backend.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands the finished child's result back to the activity that started it. */
    static void finishInto(Activity parent, Activity child) {
        // Only the result the child set is delivered; the child is never actually finished or
        // destroyed.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void pick(CategoryActivity level, String name) {
        ListView list = level.findViewById(R.id.list_view);
        Backend.waitFor(() -> list.getAdapter() != null);
        // Every item with the name is clicked, because the loop does not stop at the first match.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((CategoryBean.ListBean.ResultBean) list.getAdapter().getItem(i)).categoryName)) {
                list.performItemClick(null, i, i);
            }
        }
    }

    static View popup(int id) {
        shadowOf(Looper.getMainLooper()).idle();
        // findViewById returns null if the latest popup lacks that id; callers cast or click the
        // result directly.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    /** The child of the list that shows the text (its row). */
    static View row(ViewGroup list, String text) {
        // Only the current direct children are searched, so rows scrolled off screen are not found
        // and give null.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (withText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * The search is depth-first and matches whole text exactly; hidden TextViews are skipped even
     * if their text matches.
     */
    static View withText(View view, String text) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Shows the last row, then drags the list a little and lets go, as a finger would. */
    static void scrollToEnd(RecyclerView list) {
        // scrollToPosition only moves the list; the touch drag that follows is what makes the
        // paging listener ask for the next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The finger moves up 100 px, with the move at 1000 ms and the lift at 2000 ms, so the
        // list scrolls slowly without a fling.
        touch(list, list.getWidth() / 2f, list.getHeight() / 2f, -100, 1000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap on the item of a list watched by RecyclerItemClickListener. */
    static void tap(RecyclerView list, int position) {
        View item = list.getLayoutManager().findViewByPosition(position);
        // findViewByPosition returns null for items not laid out, so the position must be on
        // screen.
        touch(list, item.getLeft() + item.getWidth() / 2f, item.getTop() + item.getHeight() / 2f, 0, 50);
    }

    static void touch(View view, float x, float y, float dy, long ms) {
        long t = SystemClock.uptimeMillis();
        // Down, move and up share the down time t and are spaced ms apart, so the move lands at
        // t+ms and the up at t+2·ms.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + ms, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 2 * ms, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    static String lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        // The latest entry for the tag is returned; with no entries, get(-1) throws.
        return logs.get(logs.size() - 1).msg;
    }

    // ------------------------------------------------------------------ the stand-in, directly

    /** Logs in and keeps the token where the app reads it; returns the token. */
    static String login(String phone) {
        return Backend.login(phone).get("token").getAsString();
    }

    static String favorites(String token, String code) {
        // The whole reply is returned as a string, so callers only test whether it contains a
        // title.
        return Backend.post("common/APIIndex/PostProductStore", "token", token, "code", code, "page", 1).toString();
    }
}

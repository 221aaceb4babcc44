package com.zensatro.mytown;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zensatro.mytown.ui.activity.AllClassifyActivity;
import com.zensatro.mytown.ui.activity.AttributeActivity;
import com.zensatro.mytown.ui.activity.CategoryActivity;
import com.zensatro.mytown.ui.activity.GraphicDetailsActivity;
import com.zensatro.mytown.ui.activity.ImageDetailsActivity;
import com.zensatro.mytown.ui.activity.ImageListActivity;
import com.zensatro.mytown.ui.activity.InfoDetailsActivity;
import com.zensatro.mytown.ui.activity.InfoListActivity;
import com.zensatro.mytown.ui.activity.InquiryDetailsActivity;
import com.zensatro.mytown.ui.activity.InstructionsActivity;
import com.zensatro.mytown.ui.activity.LoginActivity;
import com.zensatro.mytown.util.ShareUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 6, channel lists and details: the list of a channel with its filter, the details screens
 * and the image screens, each reached from MainActivity against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    @Test
    public void channelListPagesByTenUntilAShortPage() {
        String token = login(freshPhone());
        for (int i = 0; i < 10; i++) {
            post("common/APIIndex/PostAddArticle", "token", token, "code", "003", "title", "保洁服务" + i, "ControlType", "", "imageList", "");
        }
        MainActivity main = main();
        main.findViewById(R.id.home_tv).performClick();
        Backend.waitFor(() -> main.findViewById(R.id.gen_duo_layout) != null);
        main.findViewById(R.id.gen_duo_layout).performClick();
        AllClassifyActivity all = next(main, AllClassifyActivity.class);
        RecyclerView grid = all.findViewById(R.id.recycler_view);
        Backend.waitFor(() -> row(grid, "家政") != null);
        row(grid, "家政").performClick();
        InfoListActivity list = next(all, InfoListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        Backend.waitFor(() -> rows.getAdapter().getItemCount() == 10);
        scrollToEnd(rows);
        Backend.waitFor(() -> rows.getAdapter().getItemCount() > 10);
        int total = rows.getAdapter().getItemCount();
        assertTrue(total < 20);
        // The short page ended the paging: another scroll asks for nothing, so no "暂无数据！" reply
        // arrives before the keyword search that follows it.
        scrollToEnd(rows);
        list.findViewById(R.id.collect_iv).performClick();
        popup(R.id.succeed_btn).performClick();
        Backend.waitFor(() -> rows.getAdapter().getItemCount() == 10);
        assertFalse(ShadowToast.showedToast("暂无数据！"));
    }

    @Test
    public void filterPopupSendsCategoryFieldsAndRange() {
        MainActivity main = main();
        main.findViewById(R.id.home_tv).performClick();
        Backend.waitFor(() -> main.findViewById(R.id.recruitment_layout) != null);
        main.findViewById(R.id.recruitment_layout).performClick();
        CategoryActivity top = next(main, CategoryActivity.class);
        pick(top, "全职");
        CategoryActivity sub = next(top, CategoryActivity.class);
        pick(sub, "销售");
        InfoListActivity list = next(sub, InfoListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        Backend.waitFor(() -> row(rows, "招聘销售代表") != null && rows.getAdapter().getItemCount() == 1);

        // A category picked in the popup (flag 4, two levels down) replaces the list's own.
        list.findViewById(R.id.collect_iv).performClick();
        popup(R.id.select_classify_tv).performClick();
        CategoryActivity level1 = next(list, CategoryActivity.class);
        assertEquals(4, level1.getIntent().getIntExtra("key_flag", 0));
        pick(level1, "全职");
        CategoryActivity level2 = next(level1, CategoryActivity.class);
        pick(level2, "餐饮服务");
        finishInto(level1, level2);
        finishInto(list, level1);
        assertEquals("餐饮服务", ((TextView) popup(R.id.select_classify_tv)).getText().toString());
        popup(R.id.succeed_btn).performClick();
        Backend.waitFor(() -> row(rows, "招聘餐厅服务员") != null && rows.getAdapter().getItemCount() == 1);

        // Clearing goes back to the list's category; an input, a select and a range then filter it.
        list.findViewById(R.id.collect_iv).performClick();
        popup(R.id.clear_btn).performClick();
        RecyclerView fields = (RecyclerView) popup(R.id.content_recycler_view);
        ((EditText) fieldRow(fields, "职位").findViewById(R.id.input_et)).setText("销售");
        ((EditText) fieldRow(fields, "月薪").findViewById(R.id.scope_min_et)).setText("6000");
        fieldRow(fields, "学历").findViewById(R.id.select_content_tv).performClick();
        AttributeActivity attr = next(list, AttributeActivity.class);
        ((ListView) attr.findViewById(R.id.list_view)).performItemClick(null, 2, 2);
        finishInto(list, attr);
        popup(R.id.succeed_btn).performClick();
        Backend.waitFor(() -> ShadowToast.showedToast("暂无数据！"));
        assertEquals(0, rows.getAdapter().getItemCount());
        assertEquals("position/销售,salary/6000|,education/大专", lastLog("InfoListActivityFilter"));

        list.findViewById(R.id.collect_iv).performClick();
        ((EditText) fieldRow(fields, "月薪").findViewById(R.id.scope_min_et)).setText("4000");
        popup(R.id.succeed_btn).performClick();
        Backend.waitFor(() -> row(rows, "招聘销售代表") != null);
        assertEquals("position/销售,salary/4000|,education/大专", lastLog("InfoListActivityFilter"));
    }

    @Test
    public void infoDetailsCollectsDialsAndShowsImages() {
        MainActivity main = main();
        InfoDetailsActivity details = openRow(main, R.id.chu_shou_layout, "自家种的大蒜", InfoDetailsActivity.class);
        Backend.waitFor(() -> "自家种的大蒜".equals(text(details, R.id.title_tv)));
        RecyclerView fields = details.findViewById(R.id.content_recycler_view);
        assertEquals("3.5", ((TextView) fieldRow(fields, "价格：").findViewById(R.id.content_tv)).getText().toString());

        details.findViewById(R.id.phone_btn).performClick();
        Intent dial = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000002", dial.getDataString());

        details.findViewById(R.id.collect_btn).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        String token = login(freshPhone());
        details.findViewById(R.id.collect_btn).performClick();
        Backend.waitFor(() -> favorites(token, "021").contains("自家种的大蒜"));
        details.findViewById(R.id.collect_btn).performClick();
        Backend.waitFor(() -> !favorites(token, "021").contains("自家种的大蒜"));

        ViewPager banner = (ViewPager) ((ViewGroup) details.findViewById(R.id.convenientBanner)).getChildAt(0);
        banner.getChildAt(0).performClick();
        ImageListActivity images = next(details, ImageListActivity.class);
        assertEquals(2, ((ViewPager) images.findViewById(R.id.image_view_pager)).getAdapter().getCount());
    }

    @Test
    public void inquiryTakesCommentsAndRepliesAfterLogin() {
        MainActivity main = main();
        InquiryDetailsActivity details = openRow(main, R.id.da_ting_layout, "哪里有修自行车的？", InquiryDetailsActivity.class);
        Backend.waitFor(() -> text(details, R.id.count_comment_tv).endsWith("条评论") && !text(details, R.id.count_comment_tv).startsWith("0"));
        int count = Integer.parseInt(text(details, R.id.count_comment_tv).replace("条评论", ""));
        EditText input = details.findViewById(R.id.comment_et);
        input.setText("在人民路口");
        details.findViewById(R.id.send_msg_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast("请先登录!"));

        login(freshPhone());
        details.findViewById(R.id.send_msg_tv).performClick();
        Backend.waitFor(() -> text(details, R.id.count_comment_tv).equals((count + 1) + "条评论"));
        RecyclerView comments = details.findViewById(R.id.content_comment_rv);
        assertNotNull(row(comments, "在人民路口"));
        assertEquals("", input.getText().toString());

        row(comments, "人民路口有一家。").performClick();
        assertEquals("回复:张三", input.getHint().toString());
        input.setText("几点开门？");
        details.findViewById(R.id.send_msg_tv).performClick();
        Backend.waitFor(() -> row(comments, "回复 张三：几点开门？") != null);
    }

    @Test
    public void imageScreensFromTheLifeTab() {
        MainActivity main = main();
        main.findViewById(R.id.old_home_tv).performClick();
        Backend.waitFor(() -> main.findViewById(R.id.home_good_grid_view) != null
                && ((GridView) main.findViewById(R.id.home_good_grid_view)).getCount() == 5);
        GridView recommend = main.findViewById(R.id.home_good_grid_view);

        // A shop's payment-code field opens its image with the instructions (107).
        recommend.performItemClick(null, 4, 4);
        InfoDetailsActivity shop = next(main, InfoDetailsActivity.class);
        RecyclerView fields = shop.findViewById(R.id.content_recycler_view);
        Backend.waitFor(() -> fieldRow(fields, "支付宝收款码(点击可查看)：") != null);
        fieldRow(fields, "支付宝收款码(点击可查看)：").findViewById(R.id.image).performClick();
        ImageDetailsActivity code = next(shop, ImageDetailsActivity.class);
        assertEquals(View.VISIBLE, code.findViewById(R.id.instructions_tv).getVisibility());
        assertEquals(View.GONE, code.findViewById(R.id.delete_iv).getVisibility());
        code.findViewById(R.id.instructions_tv).performClick();
        InstructionsActivity help = next(code, InstructionsActivity.class);
        assertEquals("file:///android_asset/untitled.html", shadowOf((android.webkit.WebView) help.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertTrue(read(help, "untitled.html").contains("收款码"));

        // Long press, 保存到相册: the image lands in the gallery folder once it has loaded.
        Backend.waitFor(() -> {
            code.findViewById(R.id.photo_view).performLongClick();
            View save = withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "保存到相册");
            save.performClick();
            return ShadowToast.showedToast("保存成功！");
        });
        assertTrue(new java.io.File(android.os.Environment.getExternalStorageDirectory(), "MyTown/alipay_code.png").exists());

        recommend.performItemClick(null, 0, 0);
        GraphicDetailsActivity graphic = next(main, GraphicDetailsActivity.class);
        ViewPager pages = graphic.findViewById(R.id.image_view_pager);
        Backend.waitFor(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 2);
        assertFalse(text(graphic, R.id.content_tv).isEmpty());
        pages.getChildAt(0).performClick();
        assertEquals(View.GONE, graphic.findViewById(R.id.content_tv).getVisibility());
    }

    // ------------------------------------------------------------------ shared steps

    static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Home tab tile (a channel without categories), then the list row with that title. */
    static <T extends Activity> T openRow(MainActivity main, int tile, String title, Class<T> type) {
        main.findViewById(R.id.home_tv).performClick();
        Backend.waitFor(() -> main.findViewById(tile) != null);
        main.findViewById(tile).performClick();
        InfoListActivity list = next(main, InfoListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        Backend.waitFor(() -> row(rows, title) != null);
        row(rows, title).performClick();
        return next(list, type);
    }

    /** Waits for the activity that `from` starts next, checks its class and starts it. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Backend.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands the finished child's result back to the activity that started it. */
    static void finishInto(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the category row with that name once the level has loaded. */
    static void pick(CategoryActivity level, String name) {
        ListView list = level.findViewById(R.id.list_view);
        Backend.waitFor(() -> list.getAdapter() != null);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((com.zensatro.mytown.bean.CategoryBean.ListBean.ResultBean) list.getAdapter().getItem(i)).categoryName)) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no category " + name);
    }

    static View popup(int id) {
        View root = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        shadowOf(Looper.getMainLooper()).idle();
        return root.findViewById(id);
    }

    /** The child of the list that shows the text (its row). */
    static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (withText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    static View fieldRow(RecyclerView fields, String label) {
        shadowOf(Looper.getMainLooper()).idle();
        return row(fields, label);
    }

    static View withText(View view, String text) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Shows the last row, then drags the list a little and lets go, as a finger would. */
    static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        float x = list.getWidth() / 2f, y = list.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x, y - 100, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x, y - 100, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap on the item of a list watched by RecyclerItemClickListener. */
    static void tap(RecyclerView list, int position) {
        View item = list.getLayoutManager().findViewByPosition(position);
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    static String lastLog(String tag) {
        java.util.List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        return logs.get(logs.size() - 1).msg;
    }

    static String read(Activity activity, String asset) {
        try (InputStream in = activity.getAssets().open(asset)) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    // ------------------------------------------------------------------ the stand-in, directly

    static String freshPhone() {
        return "139" + String.format("%08d", (System.nanoTime() / 1000) % 100000000L);
    }

    /** Registers the phone when new, logs in and keeps the token where the app reads it. */
    static String login(String phone) {
        if (post("common/APIIndex/PostLogins", "phone", phone, "password", "123456").get("status").getAsInt() != 1) {
            post("common/APIIndex/PostSendCode", "phone", phone, "type", "1");
            post("common/APIIndex/PostRegister", "phone", phone, "password", "123456", "password2", "123456", "code", Backend.sentCode(phone));
        }
        String token = post("common/APIIndex/PostLogins", "phone", phone, "password", "123456")
                .getAsJsonObject("list").get("token").getAsString();
        ShareUtil.setValue("spf_token", token);
        return token;
    }

    static String favorites(String token, String code) {
        return post("common/APIIndex/PostProductStore", "token", token, "code", code, "page", 1).toString();
    }

    static JsonObject post(String path, Object... keysAndValues) {
        Map<String, Object> body = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(Backend.start() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return new Gson().fromJson(new Scanner(in, "UTF-8").useDelimiter("\\A").next(), JsonObject.class);
            }
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }
}

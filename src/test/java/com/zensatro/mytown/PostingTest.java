/*
 * Drives the app's posting flows under Robolectric: the tiles of the release grid, filling in and
 * sending a new shop and a sale post, an order that is placed but stays unpaid, and an owner's
 * edit and delete of goods. Each test moves between activities by clicking views and taking the
 * next started activity. Wherever a screen fills in only after a request, the test waits with
 * Backend.waitFor. Results are checked on screen and also by asking the server again through
 * details or PostArticle. ShopsTest reuses pickPhotos.
 */
package com.zensatro.mytown;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.*;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.*;

import com.google.gson.JsonObject;
import com.zensatro.mytown.bean.ShopBean;
import com.zensatro.mytown.ui.activity.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.*;

import me.iwf.photopicker.PhotoPagerActivity;
import me.iwf.photopicker.PhotoPicker;

import static com.zensatro.mytown.ChannelTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 6: the 发布 tab, a new post, the owner's edit and delete of goods, an unpaid order.
 */
@RunWith(RobolectricTestRunner.class)
public class PostingTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    @Test
    public void releaseTilesOpenThePostingFlowOfTheirChannel() {
        // Tile 3 opens the sale form at once, and its title says 发布出售.
        MainActivity main = releaseTile(main(), 3);
        assertEquals("发布出售", text(next(main, PostInfoActivity.class), R.id.title));

        // Tile 0 first opens a category pick with key_flag 3. Choosing 超市便利 there passes category
        // id "10" on to the form.
        CategoryActivity shops = next(releaseTile(main, 0), CategoryActivity.class);
        assertEquals(3, shops.getIntent().getIntExtra("key_flag", 0));
        pick(shops, "超市便利");
        PostInfoActivity shop = next(shops, PostInfoActivity.class);
        assertEquals("10", shop.getIntent().getStringExtra("key_category_id"));
        assertEquals("发布商铺", text(shop, R.id.title));

        // Tile 8 lists every channel, and its rows arrive after a request, so the test waits for
        // 便民. 便民 goes straight to a form, while 出租 goes through CategoryActivity with flag 3, as
        // the shop tile does.
        AllClassifyActivity all = next(releaseTile(main, 8), AllClassifyActivity.class);
        RecyclerView channels = all.findViewById(R.id.recycler_view);
        Backend.waitFor(() -> row(channels, "便民") != null);
        row(channels, "便民").performClick();
        assertEquals("发布便民", text(next(all, PostInfoActivity.class), R.id.title));
        row(channels, "出租").performClick();
        assertEquals(3, next(all, CategoryActivity.class).getIntent().getIntExtra("key_flag", 0));
    }

    @Test
    public void newShopIsPostedWithFieldsPhotosImagesAndPlace() throws Exception {
        // The fix at 33.9, 117.95 is set before the form opens. The search at the end asks from
        // the same point.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(33.9);
        here.setLongitude(117.95);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // The title carries a fresh number so that the title search below lists this shop first.
        String title = "小店" + Backend.newPhone();
        login(Backend.newUser());
        CategoryActivity level = next(releaseTile(main(), 0), CategoryActivity.class);
        pick(level, "超市便利");
        PostInfoActivity post = next(level, PostInfoActivity.class);
        RecyclerView form = post.findViewById(R.id.content_recycler_view);
        // The shop channel's form has five field rows. The test waits for all of them before
        // clicking post, so the validation below sees the full form.
        Backend.waitFor(() -> form.getAdapter().getItemCount() == 5);
        // Sending an empty form shows the order of the checks: the shop name comes first, then the
        // shop type.
        post.findViewById(R.id.post_btn).performClick();
        assertToast("请输入店铺名称");
        ((EditText) post.findViewById(R.id.title_et)).setText(title);
        post.findViewById(R.id.post_btn).performClick();
        assertToast("请选择店铺类型");

        row(form, "店铺类型").performClick();
        // The type list is a screen of its own. Item 1 is clicked, and finishInto hands the choice
        // back to the form, which then shows 服务.
        AttributeActivity kinds = next(post, AttributeActivity.class);
        ((ListView) kinds.findViewById(R.id.list_view)).performItemClick(null, 1, 1);
        finishInto(post, kinds);
        // Photos picked after the form's first row are the post's photos, not that row's image.
        RecyclerView photos = post.findViewById(R.id.recycler_view_photo);
        pickPhotos(post, photos, 5, 2);
        // Two photos plus the add cell make three cells. The picker was allowed five.
        assertEquals(3, photos.getAdapter().getItemCount());
        TextView kind = row(form, "店铺类型").findViewById(R.id.content_tv);
        assertEquals("服务", kind.getText().toString());
        // A width above zero shows that the chosen type was laid out, not only set as text.
        assertTrue("drawn " + kind.getWidth() + " wide", kind.getWidth() > 0);
        ((EditText) row(form, "地址").findViewById(R.id.content_et)).setText("人民路1号");

        // A button field's image is uploaded at once; its image screen (105) removes it again.
        addFieldImage(post, form, "支付宝收款码");
        row(form, "支付宝收款码").findViewById(R.id.image_iv).performClick();
        ImageDetailsActivity image = next(post, ImageDetailsActivity.class);
        image.findViewById(R.id.delete_iv).performClick();
        finishInto(post, image);
        // Deleting the image brings back the row's text button and hides its image, so 支付宝收款码 is
        // sent empty.
        assertEquals(View.VISIBLE, row(form, "支付宝收款码").findViewById(R.id.content_tv).getVisibility());
        assertFalse(row(form, "支付宝收款码").findViewById(R.id.image_iv).isShown());
        addFieldImage(post, form, "微信收款码");

        post.findViewById(R.id.post_btn).performClick();
        // The form finishes only after the upload and the post succeed, so the test waits for that
        // before reading the result code.
        Backend.waitFor(post::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(post).getResultCode());
        assertTrue(ShadowToast.showedToast("发布成功！"));
        // The search asks for channel 004 by title, sorted by distance from the same fix. A Stance
        // of 0.0 shows that the shop was stored at that point.
        JsonObject found = Backend.post("common/APIIndex/PostArticle", "code", "004", "title", title, "page", 1,
                "gpsWVal", "33.9", "gpsJVal", "117.95", "sort", 2).getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals(0.0, found.get("Stance").getAsDouble(), 0);
        assertEquals("超市便利", found.get("CategoryName").getAsString());
        JsonObject shop = details(found.get("Id").getAsLong()).getAsJsonObject("list");
        // ImgList holds only the two photos. The field image lives in Extendfield as an upload/
        // path under weixin, and alipay is empty because its image was removed.
        assertEquals(2, shop.getAsJsonArray("ImgList").size());
        String fields = shop.getAsJsonArray("Extendfield").toString();
        assertTrue(fields, fields.contains("\"ValueString\":\"服务\"") && fields.contains("人民路1号")
                && fields.contains("\"alipay\",\"ValueString\":\"\"") && fields.contains("\"weixin\",\"ValueString\":\"upload/"));
    }

    @Test
    public void postFormRefusesMissingInputAndKeepsAtMostFivePhotos() throws Exception {
        // The sale channel's form has two field rows, one of them 价格.
        PostInfoActivity post = next(releaseTile(main(), 3), PostInfoActivity.class);
        RecyclerView form = post.findViewById(R.id.content_recycler_view);
        Backend.waitFor(() -> form.getAdapter().getItemCount() == 2);
        ((EditText) post.findViewById(R.id.title_et)).setText("旧自行车");
        // After the title, the checks go price first, then photos.
        post.findViewById(R.id.post_btn).performClick();
        assertToast("请输入价格");
        ((EditText) row(form, "价格").findViewById(R.id.content_et)).setText("50");
        post.findViewById(R.id.post_btn).performClick();
        assertToast("请选择上传图片");

        RecyclerView photos = post.findViewById(R.id.recycler_view_photo);
        // With five photos the add cell disappears. All five cells hold photos, and cell 4 has
        // type 2, the photo type, instead of 1, the add cell.
        pickPhotos(post, photos, 5, 5);
        assertEquals(5, photos.getAdapter().getItemCount());
        assertEquals(2, photos.getAdapter().getItemViewType(4));
        // The preview drops one photo, and the add cell comes back.
        tap(photos, 0);
        Activity preview = next(post, PhotoPagerActivity.class);
        withText(preview.getWindow().getDecorView(), "删除").performClick();
        withText(preview.getWindow().getDecorView(), "完成").performClick();
        finishInto(post, preview);
        assertEquals(5, photos.getAdapter().getItemCount());
        assertEquals(1, photos.getAdapter().getItemViewType(4));
    }

    @Test
    public void goodsOrderIsPlacedButStaysUnpaidThenTheShopsCodesShow() {
        login(Backend.newUser());
        // A fresh user does not own the rice, so the owner's edit_tv stays hidden.
        ShopDetailsActivity shop = openRow(main(), R.id.fu_jing_chu_xiao_rl, "张记小超市", ShopDetailsActivity.class);
        GoodsDetailsActivity goods = goods(shop, "东北大米 10斤");
        assertEquals(View.GONE, goods.findViewById(R.id.edit_tv).getVisibility());

        goods.findViewById(R.id.buy_btn).performClick();
        BuyActivity buy = next(goods, BuyActivity.class);
        assertEquals("东北大米 10斤", text(buy, R.id.name_tv));
        // The unit price is 45.00. add_btn raises the count from 1 to 2, so the total reads 2 ×
        // 45.00 = 90.00元.
        assertEquals("￥45.00", text(buy, R.id.price_tv));
        buy.findViewById(R.id.add_btn).performClick();
        assertEquals("90.00元", text(buy, R.id.payment_money_tv));
        // An empty consignee is refused before any order is sent.
        buy.findViewById(R.id.succeed_btn).performClick();
        assertToast("收货人不能为空");

        ((EditText) buy.findViewById(R.id.people_et)).setText("王五");
        ((EditText) buy.findViewById(R.id.phone_et)).setText("13900000000");
        ((EditText) buy.findViewById(R.id.address_et)).setText("人民路3号");
        buy.findViewById(R.id.succeed_btn).performClick();
        // After the order is placed, the payment-code pager opens and the failed payment shows its
        // toast. The buy screen stays open, and the pager holds the shop's two codes.
        PayImageListActivity codes = next(buy, PayImageListActivity.class);
        assertTrue(ShadowToast.showedToast("暂不支持在线支付，订单未支付"));
        assertFalse(ShadowToast.showedToast("支付成功！") || buy.isFinishing());
        assertEquals(2, ((ViewPager) codes.findViewById(R.id.image_view_pager)).getAdapter().getCount());
    }

    @Test
    public void ownerEditsGoodsKeepingOldImagesThenDeletesThem() throws Exception {
        // Phone 13800000001 owns shop 121, so goods posted under pArticleId 121 are theirs. Their
        // screen therefore shows edit_tv and hides phone_btn.
        String token = login("13800000001");
        String title = "商品" + Backend.newPhone();
        // ControlType lists "code&value" pairs, here price 10.50 and an empty appprice. The two
        // image paths become the edit form's old photos.
        Backend.post("common/APIIndex/PostAddArticle", "token", token, "code", "023", "title", title, "pArticleId", 121,
                "ControlType", "price&10.50,appprice&", "imageList", "images/rice.png,images/oil.png");
        ShopDetailsActivity shop = openRow(main(), R.id.fu_jing_chu_xiao_rl, "张记小超市", ShopDetailsActivity.class);
        GoodsDetailsActivity goods = goods(shop, title);
        assertEquals(View.VISIBLE, goods.findViewById(R.id.edit_tv).getVisibility());
        assertEquals(View.GONE, goods.findViewById(R.id.phone_btn).getVisibility());

        // In the owner's menu, item 1 opens the edit form, and item 0, used at the end, deletes.
        goods.findViewById(R.id.edit_tv).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        PostInfoActivity edit = next(goods, PostInfoActivity.class);
        RecyclerView form = edit.findViewById(R.id.content_recycler_view);
        Backend.waitFor(() -> form.getAdapter().getItemCount() == 2);
        assertEquals(title, ((EditText) edit.findViewById(R.id.title_et)).getText().toString());
        assertTrue(withText(row(form, "价格"), "10.50") != null);
        assertEquals(2, ((RecyclerView) edit.findViewById(R.id.old_photos_recycler_view)).getAdapter().getItemCount());
        // The two old images count toward the five.
        pickPhotos(edit, edit.findViewById(R.id.recycler_view_photo), 3, 1);
        ((EditText) edit.findViewById(R.id.title_et)).setText(title + "新");
        // The picker above was allowed 3, that is 5 minus the 2 old images. Its one new photo plus
        // the two kept ones gives the 3 images checked below.
        edit.findViewById(R.id.post_btn).performClick();
        Backend.waitFor(edit::isFinishing);
        // The goods screen refreshes only when it gets the form's result, so the result is handed
        // over before the test waits for the new title.
        finishInto(goods, edit);
        Backend.waitFor(() -> text(goods, R.id.title_tv).equals(title + "新"));
        long id = goods.getIntent().getLongExtra("key_id", 0);
        assertEquals(3, details(id).getAsJsonObject("list").getAsJsonArray("ImgList").size());

        goods.findViewById(R.id.edit_tv).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Backend.waitFor(goods::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(goods).getResultCode());
        // Status 0 from details means the deleted goods are no longer found.
        assertEquals(0, details(id).get("status").getAsInt());
    }

    // ------------------------------------------------------------------ steps

    static MainActivity releaseTile(MainActivity main, int position) {
        // Idling lets the release panel lay out its grid before the item click reaches it.
        main.findViewById(R.id.release_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((GridView) main.findViewById(R.id.grid_view)).performItemClick(null, position, position);
        return main;
    }

    /**
     * Pending main-thread work runs first, so the latest toast is the one from the last click.
     */
    static void assertToast(String text) {
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Callers read list.ImgList, list.Extendfield or status from this reply.
     */
    static JsonObject details(long id) {
        return Backend.post("common/APIIndex/PostArticleDetails", "articleId", id);
    }

    /** Taps the add cell, checks how many photos the picker may give, and gives that many files. */
    static void pickPhotos(Activity post, RecyclerView photos, int allowed, int count) throws Exception {
        // The add cell is always the last cell, so count − 1 opens the picker. The PHOTO_COUNT
        // extra must equal the number of photos still allowed.
        tap(photos, photos.getAdapter().getItemCount() - 1);
        Intent picker = shadowOf(post).getNextStartedActivity();
        assertEquals(allowed, picker.getIntExtra("me.iwf.photopicker.PHOTO_COUNT", 0));
        shadowOf(post).receiveResult(picker, Activity.RESULT_OK, picked(count));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicking a button field's text opens a picker limited to one photo. The upload runs in the
     * background, so the test waits until the text is hidden, which means the image is shown.
     */
    static void addFieldImage(PostInfoActivity post, RecyclerView form, String label) throws Exception {
        row(form, label).findViewById(R.id.content_tv).performClick();
        Intent picker = shadowOf(post).getNextStartedActivity();
        assertEquals(1, picker.getIntExtra("me.iwf.photopicker.PHOTO_COUNT", 0));
        shadowOf(post).receiveResult(picker, Activity.RESULT_OK, picked(1));
        Backend.waitFor(() -> row(form, label).findViewById(R.id.content_tv).getVisibility() == View.GONE);
    }

    /** The picker's answer: paths of real image files. */
    static Intent picked(int count) throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File file = File.createTempFile("photo", ".png");
            // Each call writes the same embedded bytes to a new temp file, so every returned path
            // is distinct.
            Files.write(file.toPath(), Base64.getDecoder().decode(
                    "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="));
            paths.add(file.getAbsolutePath());
        }
        return new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, paths);
    }

    /**
     * The shop's grid fills after a request. The test waits for the title, clicks its position,
     * and then waits until the details screen shows that same title.
     */
    static GoodsDetailsActivity goods(ShopDetailsActivity shop, String title) {
        GridView grid = shop.findViewById(R.id.grid_view);
        Backend.waitFor(() -> position(grid, title) >= 0);
        grid.performItemClick(null, position(grid, title), 0);
        GoodsDetailsActivity goods = next(shop, GoodsDetailsActivity.class);
        Backend.waitFor(() -> title.equals(text(goods, R.id.title_tv)));
        return goods;
    }

    static int position(GridView grid, String title) {
        // Only product items count, and their Title must match exactly. The method returns -1 when
        // nothing matches, which goods() keeps waiting through.
        for (int i = 0; i < grid.getCount(); i++) {
            Object item = grid.getItemAtPosition(i);
            if (item instanceof ShopBean.ListBean.ProductsBean && title.equals(((ShopBean.ListBean.ProductsBean) item).Title)) {
                return i;
            }
        }
        return -1;
    }
}

/*
 * Checks the shop screens reached from the home tab: the two shop lists, the shop details with
 * their sorting and stored payment codes, and an owner's add, edit and delete of goods. Steps
 * reuse the static helpers of HomeTest, ChannelTest and PostingTest, and the tests wait on
 * Backend.waitFor wherever a screen loads after a request. Other tests may add goods to shop 121.
 * For that reason, order and count checks look only at the three seed goods through seedGoods.
 */
package com.zensatro.mytown;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.zensatro.mytown.bean.ShopBean;
import com.zensatro.mytown.ui.activity.CategoryActivity;
import com.zensatro.mytown.ui.activity.GoodsDetailsActivity;
import com.zensatro.mytown.ui.activity.PostInfoActivity;
import com.zensatro.mytown.ui.activity.ShopDetailsActivity;
import com.zensatro.mytown.ui.activity.ShopListActivity;
import com.zensatro.mytown.util.OkHttpUtils;
import com.zensatro.mytown.util.ShareUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.zensatro.mytown.HomeTest.click;
import static com.zensatro.mytown.HomeTest.home;
import static com.zensatro.mytown.HomeTest.next;
import static com.zensatro.mytown.HomeTest.open;
import static com.zensatro.mytown.HomeTest.posts;
import static com.zensatro.mytown.HomeTest.replied;
import static com.zensatro.mytown.HomeTest.tapBanner;
import static com.zensatro.mytown.HomeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 5, the shops reached from the home tab: ShopListActivity (当月热销, 服务专区) and
 * ShopDetailsActivity (banner link shop_121, the seed shop of user 1 with goods 131-133). The
 * screen is tall enough for the shop's header, the owner's actions and a row of goods.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class ShopsTest {

    /**
     * These are the titles of shop 121's seed goods. Grid items with any other title are ignored
     * by seedGoods.
     */
    private static final List<String> SEED_GOODS = Arrays.asList("东北大米 10斤", "花生油 5L", "矿泉水 一箱");

    @Before
    public void setUp() {
        Backend.start();
    }

    /** The seed goods in the order of the grid. */
    private static List<String> seedGoods(ShopDetailsActivity shop) {
        // The grid's order is kept and any item that is not a seed product is skipped. A size of 3
        // therefore means that all seed goods have loaded.
        AdapterView<?> grid = shop.findViewById(R.id.grid_view);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getCount(); i++) {
            Object item = grid.getItemAtPosition(i);
            if (item instanceof ShopBean.ListBean.ProductsBean && SEED_GOODS.contains(((ShopBean.ListBean.ProductsBean) item).Title)) {
                out.add(((ShopBean.ListBean.ProductsBean) item).Title);
            }
        }
        return out;
    }

    private static ShopDetailsActivity shop121(MainActivity a) {
        // Banner 1 links to shop 121. The helper waits for all three seed goods so that later
        // reads see the whole grid.
        tapBanner(a, 1);
        ShopDetailsActivity shop = open(ShopDetailsActivity.class, next(a));
        Backend.waitFor(() -> seedGoods(shop).size() == 3);
        return shop;
    }

    @Test
    public void shopListsShowShopsOfTheirKindAndOpenThem() {
        MainActivity a = home().get();
        a.findViewById(R.id.dang_yue_re_xiao_rl).performClick();
        ShopListActivity hot = open(ShopListActivity.class, next(a));
        assertEquals("当月热销", ((TextView) hot.findViewById(R.id.title)).getText().toString());
        Backend.waitFor(() -> text(hot.getWindow().getDecorView(), "张记小超市") != null);
        assertNull(text(hot.getWindow().getDecorView(), "李四家电维修"));
        // One short page: scrolling to its end asks for no page 2.
        HomeTest.scrollToEnd((RecyclerView) hot.findViewById(R.id.recycler_view));
        // Only one PostShopList request was sent: the list had just one page, and scrolling to its
        // end asked for no second one.
        assertEquals(1, posts("common/APIIndex/PostShopList").size());
        click(hot, "张记小超市");
        // Tapping a shop opens its details with key_id 121.
        assertEquals(121, open(ShopDetailsActivity.class, next(hot)).getIntent().getLongExtra("key_id", 0));

        a.findViewById(R.id.fu_wu_zuan_qu_rl).performClick();
        ShopListActivity service = open(ShopListActivity.class, next(a));
        Backend.waitFor(() -> text(service.getWindow().getDecorView(), "李四家电维修") != null);
        assertNull(text(service.getWindow().getDecorView(), "张记小超市"));
        // The second PostShopList request, sent by the service list, carries type 2.
        assertTrue(posts("common/APIIndex/PostShopList").get(1).contains(";type=2;"));
    }

    @Test
    public void shopShowsItsHeaderSortsItsGoodsAndKeepsItsPaymentCodes() {
        MainActivity a = home().get();
        ShopDetailsActivity shop = shop121(a);
        assertEquals("张记小超市", ((TextView) shop.findViewById(R.id.title_tv)).getText().toString());
        assertNotNull(text(shop.getWindow().getDecorView(), "日用百货、粮油副食，送货上门。"));
        // A visitor gets no owner actions.
        assertEquals(View.GONE, ((View) shop.findViewById(R.id.add_goods_btn).getParent()).getVisibility());
        // This is the grid's order before any sort.
        assertEquals(Arrays.asList("矿泉水 一箱", "花生油 5L", "东北大米 10斤"), seedGoods(shop));
        // GoodsDetailsActivity's buy button shows these as they are stored.
        assertEquals(OkHttpUtils.SERVER + "images/weixin_code.png", ShareUtil.getStringValue("spf_weixin_code"));
        assertEquals(OkHttpUtils.SERVER + "images/alipay_code.png", ShareUtil.getStringValue("spf_alipay_code"));

        // price_btn sends a second PostShopDetails request with sort=2, and the grid then changes
        // to the order below.
        shop.findViewById(R.id.price_btn).performClick();
        replied("common/APIIndex/PostShopDetails", 2);
        assertTrue(posts("common/APIIndex/PostShopDetails").get(1).contains(";sort=2;"));
        Backend.waitFor(() -> seedGoods(shop).equals(Arrays.asList("矿泉水 一箱", "东北大米 10斤", "花生油 5L")));

        click(shop, "东北大米 10斤");
        ShadowActivity.IntentForResult goods = shadowOf(shop).getNextStartedActivityForResult();
        // The goods open for a result with request code 106. The last test hands a deletion's
        // result back this way to make the shop reload.
        assertEquals(106, goods.requestCode);
        assertEquals(131, open(GoodsDetailsActivity.class, goods.intent).getIntent().getLongExtra("key_id", 0));
    }

    @Test
    public void ownerAddsGoodsEditsTheShopAndSeesADeletedProductGo() throws Exception {
        HomeTest.login(null, "13800000001");
        String title = "测试商品" + System.nanoTime();
        // The goods are posted straight to the API with the owner's token. The nanoTime title
        // keeps them apart from goods of other runs, and these are the goods deleted at the end.
        Backend.post("common/APIIndex/PostAddArticle", "token", ShareUtil.getStringValue("spf_token"),
                "code", "023", "siteId", "1", "title", title, "description", "",
                "ControlType", "price&1.00,appprice&", "imageList", "", "pArticleId", 121);
        MainActivity a = home().get();
        ShopDetailsActivity shop = shop121(a);
        Backend.waitFor(() -> text(shop.getWindow().getDecorView(), title) != null);

        // Add goods: the category pick of channel 023 (flag 3) with the shop id, which goes on to the form.
        shop.findViewById(R.id.add_goods_btn).performClick();
        CategoryActivity category = open(CategoryActivity.class, next(shop));
        assertEquals(3, category.getIntent().getIntExtra("key_flag", 0));
        // The category screen starts the form by itself after a wait, without any pick in this
        // test.
        Backend.waitFor(() -> shadowOf(category).peekNextStartedActivity() != null);
        Intent form = next(category);
        assertEquals(PostInfoActivity.class.getName(), form.getComponent().getClassName());
        // The shop id goes on as key_shop_id, and it becomes the parent of the new goods.
        assertEquals(121, form.getLongExtra("key_shop_id", 0));
        PostInfoActivity post = open(PostInfoActivity.class, form);
        RecyclerView fields = post.findViewById(R.id.content_recycler_view);
        Backend.waitFor(() -> fields.getAdapter().getItemCount() == 2);
        String added = "新品" + System.nanoTime();
        ((EditText) post.findViewById(R.id.title_et)).setText(added);
        ((EditText) ChannelTest.row(fields, "价格").findViewById(R.id.content_et)).setText("8.00");
        // One photo is enough for the form; five are allowed.
        PostingTest.pickPhotos(post, post.findViewById(R.id.recycler_view_photo), 5, 1);
        post.findViewById(R.id.post_btn).performClick();
        Backend.waitFor(post::isFinishing);
        // CategoryActivity closed as it opened the form; its cancel reaches the shop only now.
        assertTrue(category.isFinishing());
        shadowOf(shop).receiveResult(category.getIntent(), shadowOf(category).getResultCode(), null);
        // Once it gets the result, the shop reloads and lists the new goods.
        Backend.waitFor(() -> text(shop.getWindow().getDecorView(), added) != null);

        // The shop's edit button starts the form after a wait. The form gets the shop's own id,
        // 121, and its title.
        shop.findViewById(R.id.edit_shop_btn).performClick();
        Backend.waitFor(() -> shadowOf(shop).peekNextStartedActivity() != null);
        Intent edit = next(shop);
        assertEquals(PostInfoActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(121, edit.getLongExtra("key_id", 0));
        assertEquals("张记小超市", edit.getStringExtra("key_title"));

        click(shop, title);
        ShadowActivity.IntentForResult started = shadowOf(shop).getNextStartedActivityForResult();
        GoodsDetailsActivity goods = open(GoodsDetailsActivity.class, started.intent);
        View editTv = goods.findViewById(R.id.edit_tv);
        Backend.waitFor(() -> editTv.getVisibility() == View.VISIBLE);
        // edit_tv becomes visible only for the owner and only after the details load. In its menu,
        // item 0 deletes.
        editTv.performClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        menu.getListView().performItemClick(null, 0, 0);
        Backend.waitFor(goods::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(goods).getResultCode());
        // Handing the OK result to the shop makes it reload. The deleted title is gone, and the
        // three seed goods remain.
        shadowOf(shop).receiveResult(started.intent, Activity.RESULT_OK, null);
        Backend.waitFor(() -> text(shop.getWindow().getDecorView(), title) == null && seedGoods(shop).size() == 3);
    }
}

package com.zensatro.mytown;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zensatro.mytown.ui.activity.AttributeActivity;
import com.zensatro.mytown.ui.activity.CategoryActivity;
import com.zensatro.mytown.ui.activity.PostInfoActivity;
import com.zensatro.mytown.ui.fragment.home.InfoListFragment;
import com.zensatro.mytown.ui.fragment.nearby.NearbyFragment;
import com.zensatro.mytown.util.ShareUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 附近 tab: eight channel lists sorted by distance, the filter popup with its attribute and
 * category pickers, and the channel popup.
 */
@RunWith(RobolectricTestRunner.class)
public class NearbyTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    /**
     * Only the posting form stores a location fix (spf_latitude / spf_longitude). Once it has
     * stored one, the 附近 tab lists the shops nearest first with their km.
     */
    @Test
    public void listsShopsByDistanceFromTheFixTheFormStored() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 发布 → 顺风车 (no categories) opens the posting form, which takes the device's fix.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(33.912);
        fix.setLongitude(117.951);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        main.findViewById(R.id.release_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        clickRow(main.findViewById(R.id.grid_view), "顺风车");
        Intent form = next(main);
        assertEquals(PostInfoActivity.class.getName(), form.getComponent().getClassName());
        Robolectric.buildActivity(PostInfoActivity.class, form).setup();
        Backend.waitFor(() -> !ShareUtil.getStringValue("spf_latitude").isEmpty());

        main.findViewById(R.id.nearby_tv).performClick();
        List<String> rows = texts(shownPage(main).getView());
        assertEquals("0.14km", rows.get(rows.indexOf("张记小超市") + 1));
        assertEquals("3.34km", rows.get(rows.indexOf("李四家电维修") + 1));
        assertTrue(rows.indexOf("张记小超市") < rows.indexOf("李四家电维修"));
    }

    /**
     * With no fix stored the list comes newest first and shows no distance. The filter popup
     * holds the channel's search fields; a value picked in AttributeActivity filters the list
     * when 完成 is tapped.
     */
    @Test
    public void filterPopupPicksAnAttributeAndFiltersTheList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.nearby_tv).performClick();
        InfoListFragment page = shownPage(main);
        List<String> rows = texts(page.getView());
        assertTrue(rows.indexOf("李四家电维修") < rows.indexOf("张记小超市"));
        assertFalse(rows.toString().contains("km"));

        View popup = openFilter(main);
        List<String> fields = texts(popup);
        assertTrue(fields.contains("店铺类型") && fields.contains("地址"));
        popup.findViewById(R.id.select_content_tv).performClick();
        Intent picker = next(main);
        AttributeActivity attribute = Robolectric.buildActivity(AttributeActivity.class, picker).setup().get();
        assertEquals("店铺类型", ((TextView) attribute.findViewById(R.id.title)).getText().toString());
        clickRow(attribute.findViewById(R.id.list_view), "服务");
        shadowOf(main).receiveResult(picker, shadowOf(attribute).getResultCode(), shadowOf(attribute).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("服务", ((TextView) popup.findViewById(R.id.select_content_tv)).getText().toString());

        popup.findViewById(R.id.succeed_btn).performClick();
        Backend.waitFor(() -> texts(page.getView()).contains("李四家电维修"));
        assertFalse(texts(page.getView()).contains("张记小超市"));
        assertFalse(latestPopup().isShowing());
    }

    /** 选择分类 opens CategoryActivity (flag 4); the picked category filters the list. */
    @Test
    public void categoryPickerFiltersTheList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.nearby_tv).performClick();
        InfoListFragment page = shownPage(main);
        View popup = openFilter(main);
        popup.findViewById(R.id.select_classify_tv).performClick();
        Intent picker = next(main);
        assertEquals(4, picker.getIntExtra("key_flag", 0));
        CategoryActivity category = Robolectric.buildActivity(CategoryActivity.class, picker).setup().get();
        Backend.waitFor(() -> texts(category.findViewById(R.id.list_view)).contains("超市便利"));
        clickRow(category.findViewById(R.id.list_view), "超市便利");
        assertTrue(category.isFinishing());
        shadowOf(main).receiveResult(picker, shadowOf(category).getResultCode(), shadowOf(category).getResultIntent());
        assertEquals("超市便利", ((TextView) popup.findViewById(R.id.select_classify_tv)).getText().toString());

        popup.findViewById(R.id.succeed_btn).performClick();
        Backend.waitFor(() -> texts(page.getView()).contains("张记小超市"));
        assertFalse(texts(page.getView()).contains("李四家电维修"));
    }

    /**
     * The channel popup switches the pager; the filter then holds the new channel's fields, and
     * a channel without categories answers 选择分类 with "暂无分类".
     */
    @Test
    public void channelPopupSwitchesTheTabAndItsFilter() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.nearby_tv).performClick();
        shownPage(main);
        nearby(main).findViewById(R.id.more_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View channels = latestPopup().getContentView();
        assertEquals(Arrays.asList("商铺", "招聘", "出租", "出售", "二手市场", "顺风车", "便民", "打听"),
                texts(channels.findViewById(R.id.classify_grid_view)));
        clickRow(channels.findViewById(R.id.classify_grid_view), "顺风车");
        assertEquals(5, ((ViewPager) nearby(main).findViewById(R.id.list_viewpager)).getCurrentItem());
        Backend.waitFor(() -> texts(shownPage(main).getView()).contains("周六去市区顺风车"));

        View popup = openFilter(main);
        assertTrue(texts(popup).containsAll(Arrays.asList("出发地", "目的地")));
        popup.findViewById(R.id.select_classify_tv).performClick();
        Backend.waitFor(() -> "暂无分类".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    // ------------------------------------------------------------------ helpers

    /** Taps the filter icon until the channel's fields show, and returns the popup's view. */
    static View openFilter(MainActivity main) {
        Backend.waitFor(() -> {
            if (shownFilterFields() == null) {
                nearby(main).findViewById(R.id.collect_iv).performClick();
                shadowOf(Looper.getMainLooper()).idle();
            }
            return shownFilterFields() != null && shownFilterFields().getChildCount() > 0;
        });
        return latestPopup().getContentView();
    }

    /** The field list of the filter popup while it shows, else null. */
    static RecyclerView shownFilterFields() {
        PopupWindow popup = latestPopup();
        return popup != null && popup.isShowing() ? popup.getContentView().findViewById(R.id.content_recycler_view) : null;
    }

    static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps the row of a list or grid that shows the text. */
    static void clickRow(AdapterView<?> list, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(text + " not in " + texts(list));
    }



    /** Waits until the nearby tab's selected page shows rows, and returns that page. */
    static InfoListFragment shownPage(FragmentActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        final NearbyFragment nearby = find(main.getSupportFragmentManager().getFragments(), NearbyFragment.class);
        Backend.waitFor(() -> {
            InfoListFragment page = find(nearby.getChildFragmentManager().getFragments(), InfoListFragment.class);
            return page != null && page.getView() != null
                    && ((RecyclerView) page.getView().findViewById(R.id.recycler_view)).getChildCount() > 0;
        });
        return find(nearby.getChildFragmentManager().getFragments(), InfoListFragment.class);
    }

    /** The tab's own view: the 首页 tab, added first, uses some of the same ids. */
    static View nearby(FragmentActivity main) {
        return find(main.getSupportFragmentManager().getFragments(), NearbyFragment.class).getView();
    }

    static Intent next(Activity activity) {
        Backend.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The fragment of that type the user sees (pages off screen have no user-visible hint). */
    static <T> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f) && f.getUserVisibleHint()) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** The visible texts under the view, in layout order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}

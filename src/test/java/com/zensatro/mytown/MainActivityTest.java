package com.zensatro.mytown;

import android.os.Looper;
import android.support.v4.app.Fragment;

import com.zensatro.mytown.ui.fragment.center.CenterFragment;
import com.zensatro.mytown.ui.fragment.home.HomeFragment;
import com.zensatro.mytown.ui.fragment.release.ReleaseFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.zensatro.mytown.HomeTest.fragment;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        // Started before the activity is built so its startup requests have a server to answer
        // them.
        Backend.start();
    }

    @Test
    public void startsOnHomeAndSwitchesTabsByHideAndShow() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling the main looper runs the pending fragment transactions before any fragment is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment home = fragment(activity, HomeFragment.class);
        assertTrue(home.isVisible());
        // The center fragment is expected to appear only on its first tap.
        assertNull(fragment(activity, CenterFragment.class));

        // Tapping center before release makes CenterFragment exist, so the test can show it is
        // hidden rather than removed.
        activity.findViewById(R.id.center_tv).performClick();
        activity.findViewById(R.id.release_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isHidden());
        assertTrue(fragment(activity, ReleaseFragment.class).isVisible());
        assertTrue(fragment(activity, CenterFragment.class).isHidden());

        activity.findViewById(R.id.home_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isVisible());
        // Same instance, so returning to home showed the kept fragment instead of building a new
        // one.
        assertSame(home, fragment(activity, HomeFragment.class));
    }
}

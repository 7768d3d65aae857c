/*
 * Checks the launch path: splash, then guide, then home. launch starts LuncherActivity with the
 * package's launch intent, checks that nothing starts before the delay, and then advances the main
 * looper by 10 s. After that the splash must finish and start the next screen. The tests also
 * cover tapping the last guide page and pausing the splash before its delay runs out.
 */
package com.telnonia.android.luncher;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import com.telnonia.android.R;
import com.telnonia.android.main.activity.HomeActivity;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LuncherActivityTest {
    // launcher start: after the splash the first run goes to the guide, a second launch straight home
    @Test
    public void launchGoesToGuideThenHome() {
        // Both launches run in one application, so whatever the first launch leaves behind sends
        // the second one home.
        assertEquals(GuideActivity.class.getName(), launch());
        assertEquals(HomeActivity.class.getName(), launch());
    }

    // a tap on the last guide page opens the home screen
    @Test
    public void lastGuidePageOpensHome() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.guide_viewPager);
        // Index 3 is the fourth page. false skips the scroll animation so the switch is immediate.
        pager.setCurrentItem(3, false);
        // Idling lets the pager lay out its page views before they are searched.
        ShadowLooper.idleMainLooper();
        // The pager also holds neighbouring pages, so the test clicks only the children that have
        // listeners.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).hasOnClickListeners()) pager.getChildAt(i).performClick();
        }
        assertEquals(HomeActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    // leaving the splash before its delay cancels the forward; coming back starts it again
    @Test
    public void leavingTheSplashCancelsItsForward() {
        // Pausing right after setup leaves the splash's delayed forward still pending.
        ActivityController<LuncherActivity> c = Robolectric.buildActivity(LuncherActivity.class).setup().pause();
        // Ten seconds of looper time passes any splash delay, yet nothing may start while paused.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertNull(shadowOf(c.get()).getNextStartedActivity());
        // Resuming must schedule the forward again, and it fires once the looper advances.
        c.resume();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertNotNull(shadowOf(c.get()).getNextStartedActivity());
    }

    static String launch() {
        Context c = RuntimeEnvironment.getApplication();
        Activity a = Robolectric.buildActivity(LuncherActivity.class,
                c.getPackageManager().getLaunchIntentForPackage(c.getPackageName())).setup().get();
        // Before the looper advances, the splash must not forward yet.
        assertNull(shadowOf(a).getNextStartedActivity());
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertTrue(a.isFinishing());
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }
}

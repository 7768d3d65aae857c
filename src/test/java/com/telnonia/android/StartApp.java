/*
 * Runs the app in Robolectric from its launcher intent and prints each screen reached, with no
 * assertions. launch builds LuncherActivity, prints its splash image and button text, and advances
 * the main looper ten seconds. It then follows the chain: each started activity is built and
 * passed to show, which prints it and returns the Intent of the next screen. HomeActivity ends the
 * chain; any other screen is treated as a guide pager whose last page is tapped. Both launches use
 * the same application, so the second sees what the first stored.
 */
package com.telnonia.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.telnonia.android.luncher.LuncherActivity;
import com.telnonia.android.main.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The app's start (README): runs the app in Robolectric as the launcher does and prints each
 * screen it reaches. Two starts of the same install: the first goes through the guide.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        launch("first start");
        launch("second start");
    }

    static void launch(String which) {
        Context context = RuntimeEnvironment.getApplication();
        System.out.println("== " + which + ": application " + context.getClass().getSimpleName());
        // The intent comes from the package manager, the same one the home screen would start.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity screen = Robolectric.buildActivity(LuncherActivity.class, launcher).setup().get();
        ImageView image = screen.findViewById(R.id.launcher_img);
        System.out.println("LuncherActivity: splash image " + image.getDrawable().getClass().getSimpleName()
                + ", button \"" + ((Button) screen.findViewById(R.id.cd_btn)).getText() + "\"");
        // Runs main-looper tasks posted up to ten seconds ahead, such as a delayed start from the
        // splash. Without this, getNextStartedActivity would still be null.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        // getNextStartedActivity removes the recorded intent, so each intent is read once.
        Intent next = shadowOf(screen).getNextStartedActivity();
        while (next != null) {
            // setup runs create, start, resume and visible before show inspects the screen.
            screen = (Activity) Robolectric.buildActivity(classOf(next), next).setup().get();
            next = show(screen);
        }
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> classOf(Intent intent) {
        try {
            // Requires an intent with an explicit component naming the activity class.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Prints what the screen shows; returns the next screen that a user's tap opens, if any. */
    static Intent show(Activity screen) {
        String name = screen.getClass().getSimpleName();
        if (screen instanceof HomeActivity) {
            StringBuilder words = new StringBuilder();
            // The views are read in this order, and each must be a Button.
            for (int id : new int[]{R.id.qrscan, R.id.my_qr, R.id.button1, R.id.button2, R.id.button3, R.id.button4,
                    R.id.button11, R.id.button5, R.id.button6, R.id.button7, R.id.button8, R.id.button9, R.id.button10}) {
                words.append(" [").append(((Button) screen.findViewById(id)).getText()).append(']');
            }
            System.out.println(name + ": buttons" + words);
            // Prints the last URL Robolectric recorded for the ad WebView field.
            System.out.println(name + ": ad view loads " + shadowOf(((HomeActivity) screen).adWebView).getLastLoadedUrl());
            return null;
        }
        ViewPager pager = screen.findViewById(R.id.guide_viewPager);
        int pages = pager.getAdapter().getCount();
        System.out.println(name + ": " + pages + " guide pages; tapping the last one");
        // Jumps to the last page without animation, and idling lets the pager lay out that page.
        pager.setCurrentItem(pages - 1, false);
        ShadowLooper.idleMainLooper();
        View last = null;
        // The last attached child with a click listener is taken as the page to tap.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).hasOnClickListeners()) {
                last = pager.getChildAt(i);
            }
        }
        last.performClick();
        // The tap is expected to start the next activity, whose Intent continues the loop in
        // launch.
        return shadowOf(screen).getNextStartedActivity();
    }
}

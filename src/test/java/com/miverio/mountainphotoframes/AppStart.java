/*
 * Drives the app under Robolectric. launch resolves the launcher activity from the manifest, and
 * follow then starts each activity queued through startActivity, one after another. A splash that
 * opens the editor and finishes therefore ends with the editor being returned. Every start is
 * followed by settle, which runs the main looper's pending and delayed tasks for one second of
 * looper time, so callers see each screen after its posted work.
 */
package com.miverio.mountainphotoframes;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.google.android.gms.ads.MobileAds;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android would: the launcher activity, then each activity that one starts.
 */
public class AppStart {

    /**
     * Starts the launcher activity and follows what it starts; returns the activity that shows.
     */
    public static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The ads stand-in is one instance for the whole test run; no test leaves a reward behind.
        MobileAds.getRewardedVideoAdInstance(app).setRewardGranted(false);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // get(0) fails if the manifest declares no launcher activity, and takes the first one when
        // it declares several.
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
        return follow(start(new Intent(main).setClassName(app, launchers.get(0).activityInfo.name)));
    }

    /**
     * Starts each activity that was asked for since the last call; returns the last one.
     */
    public static Activity follow(Activity shown) throws Exception {
        Intent next;
        // getNextStartedActivity removes the intent it returns, so each activity is started once.
        // Intents that a newly started activity queues are picked up by the same loop.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            shown = start(next);
        }
        return shown;
    }

    /**
     * Runs what the main thread has due within a second: posted work, layout and ad callbacks.
     */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static Activity start(Intent intent) throws Exception {
        // The class comes from the intent's component name, so an intent that names only an action
        // cannot be followed here.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        // setup runs the lifecycle through create, start and resume and makes the activity
        // visible.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }
}

/*
 * Robolectric tests of the splash's launch path. They cover its timed reveal of the wrapper,
 * loader and Next button, its behaviour when left early, the first-launch reminder alarm and the
 * notification it leads to. They also check where Next goes with or without a loaded interstitial.
 * The tests read the splash's package-visible fields directly, and several find its worker thread
 * by matching threads whose class is nested in ActivitySplash.
 */
package com.alrarex.snowflakesweatherclock.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import com.alrarex.snowflakesweatherclock.R;
import com.alrarex.snowflakesweatherclock.notifications.AlarmReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ActivitySplashTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Creates the splash from the manifest's launch intent, as a home screen starts it. */
    private ActivityController<ActivitySplash> create() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails early if the manifest's launcher activity ever stops being the splash.
        assertEquals(ActivitySplash.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ActivitySplash.class, intent).create();
    }

    private ActivitySplash launch() {
        // Brings the splash fully on screen; background work it starts still needs idle() or a
        // join to finish.
        return create().start().resume().visible().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void splashShowsRotatingLoaderThenNext() throws InterruptedException {
        ActivityController<ActivitySplash> controller = create();
        // Taken right after create so the later sleep counts from the same start as the splash's
        // own timer.
        long created = System.nanoTime(); // the splash's thread has started in onCreate
        ActivitySplash splash = controller.get();
        assertEquals(View.INVISIBLE, splash.ll_wrapper.getVisibility());
        assertEquals(View.INVISIBLE, splash.loading.getVisibility());
        assertEquals(View.INVISIBLE, splash.btn_next.getVisibility());

        controller.start().resume().visible();
        // Sleeps the rest of 4.5 s from create, in milliseconds: if 300 ms have passed it sleeps
        // 4200, and Math.max stops a negative wait if more than 4.5 s already went by.
        Thread.sleep(Math.max(0, 4500 - (System.nanoTime() - created) / 1000000));
        // Queued behind the splash's 3 s posts: sees the rotation before idle() runs it to its end.
        Animation[] rotation = new Animation[1];
        new Handler(Looper.getMainLooper()).post(() -> rotation[0] = splash.loading.getAnimation());
        idle();
        assertEquals(View.VISIBLE, splash.ll_wrapper.getVisibility());
        assertEquals(View.VISIBLE, splash.loading.getVisibility());
        assertTrue(rotation[0] instanceof RotateAnimation);
        assertEquals(View.INVISIBLE, splash.btn_next.getVisibility());

        // Waiting for the splash thread to end lets its last posts queue up, and the following
        // idle() then runs them.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getClass().getEnclosingClass() == ActivitySplash.class) {
                t.join();
            }
        }
        idle();
        assertEquals(View.GONE, splash.loading.getVisibility());
        assertNull(splash.loading.getAnimation());
        assertEquals(View.VISIBLE, splash.btn_next.getVisibility());
    }

    @Test
    public void backBeforeTheTimelineEndsLeavesTheSplashThreadToFinishQuietly() throws Exception {
        ActivityController<ActivitySplash> controller = create().start().resume().visible();
        controller.get().onBackPressed();
        // The activity is destroyed while its thread may still be sleeping.
        controller.pause().stop().destroy();

        Throwable[] thrown = new Throwable[1];
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getClass().getEnclosingClass() == ActivitySplash.class) {
                // Any exception the thread throws after the activity is gone is captured here
                // instead of being lost.
                t.setUncaughtExceptionHandler((thread, e) -> thrown[0] = e);
                // The loop keeps going until the thread has exited, pausing up to 50 ms between
                // interrupts.
                while (t.isAlive()) {
                    t.interrupt(); // each interrupted sleep just ends that wait
                    t.join(50);
                }
            }
        }
        idle();
        assertNull(thrown[0]);
    }

    @Test
    public void firstLaunchSchedulesOneReminderAtHalfPastSevenThreeDaysOn() {
        // Taken before launch so the expected 19:30 falls on the same day the splash uses when it
        // schedules.
        Calendar today = Calendar.getInstance();
        launch();
        AlarmManager manager = app.getSystemService(AlarmManager.class);
        assertEquals(1, shadowOf(manager).getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(manager).peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // A window of 0 means an exact alarm, not an inexact batch.
        assertEquals(0, alarm.getWindowLengthMs());
        assertEquals(AlarmReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        long stored = app.getSharedPreferences("MyAwesomeSharedPreferences", 0)
                .getLong(app.getString(R.string.key_lp_notification_time), 0);
        // The alarm time is also saved under key_lp_notification_time in the same preferences
        // file.
        assertEquals(stored, alarm.getTriggerAtMs());
        today.set(Calendar.HOUR_OF_DAY, 19);
        today.set(Calendar.MINUTE, 30);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        // The stored time must be exactly 4320 minutes, three days, after today's 19:30; integer
        // division drops any leftover milliseconds.
        assertEquals(3 * 24 * 60, (stored - today.getTimeInMillis()) / 60000);

        // After the alarm is cancelled, a second launch must schedule nothing, so only the first
        // launch sets the reminder.
        manager.cancel(alarm.operation);
        launch();
        assertTrue(shadowOf(manager).getScheduledAlarms().isEmpty());
    }

    @Test
    public void reminderPostsNotificationThatOpensTheApp() throws Exception {
        launch();
        AlarmManager manager = app.getSystemService(AlarmManager.class);
        // Sending the PendingIntent queues the broadcast, and idle() delivers it to AlarmReceiver
        // on the main looper.
        shadowOf(manager).getNextScheduledAlarm().operation.send();
        idle();

        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        Notification n = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.app_name), shadowOf(n).getContentTitle());
        assertEquals(app.getString(R.string.NOTIFICATION_CONTENT), shadowOf(n).getContentText());
        // Auto-cancel removes the notification once it is tapped.
        assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        assertEquals(ActivitySplash.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void nextShowsLoadedAdMobInterstitialThenOpensMain() {
        ActivitySplash splash = launch();
        // Lets the interstitial's load callback run before Next is pressed.
        idle();
        assertTrue(splash.mInterstitialAdEntrance.isLoaded());

        splash.btn_next.performClick();
        // Showing the ad consumes it, so isLoaded turns false.
        assertFalse(splash.mInterstitialAdEntrance.isLoaded());
        assertEquals(ActivityMain.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void nextBeforeAdMobHasLoadedTakesAppLovinThenOpensMain() {
        ActivityController<ActivitySplash> controller = create();
        ActivitySplash splash = controller.get();
        // Only create has run, so no ad has loaded; Next must still open the main screen and
        // finish the splash.
        assertFalse(splash.mInterstitialAdEntrance.isLoaded());

        splash.btn_next.performClick();
        assertEquals(ActivityMain.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}

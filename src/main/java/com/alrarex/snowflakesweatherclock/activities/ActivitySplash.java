/*
 * Shows a splash screen that, after a timed reveal, offers a next button leading to ActivityMain,
 * showing an interstitial ad first when one is ready. onCreate initializes AdMob and AppLovin,
 * loads an AdMob interstitial and prepares an AppLovin dialog. The AdMob close listener, the
 * AppLovin hide listener and the button's no-ad branch each start ActivityMain and finish this
 * activity. On the first launch, tracked in shared preferences, it schedules a reminder alarm
 * through startNotificationAlarm. A background thread sleeps twice for sleep_time, posting UI
 * changes in between: it first reveals the wrapper and a spinning loader, then hides the loader
 * and shows the button.
 */
package com.alrarex.snowflakesweatherclock.activities;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinSdk;
import com.alrarex.snowflakesweatherclock.R;
import com.alrarex.snowflakesweatherclock.data.GlobalVariable;
import com.alrarex.snowflakesweatherclock.notifications.AlarmReceiver;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.Calendar;

public class ActivitySplash extends Activity {
    LinearLayout ll_wrapper;
    ImageView loading;
    ImageButton btn_next;
    /**
     * Milliseconds per sleep in the reveal thread; it is used twice, so with 3000 the button
     * appears about 6 seconds after onCreate.
     */
    long sleep_time = 3000;

    GlobalVariable global;
    private Intent intentMain;

    AdRequest adRequest;
    InterstitialAd mInterstitialAdEntrance;

    private AppLovinInterstitialAdDialog appLovinEntrance;

    /**
     * Must run before the next button can be clicked, because its listener calls
     * isAdReadyToDisplay on appLovinEntrance; onCreate calls it before wiring the button. Only the
     * hide callback acts, sending the user on to ActivityMain.
     */
    private void loadAppLovinEntrance() {
        appLovinEntrance = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this), this);
        appLovinEntrance.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd appLovinAd) {

            }

            @Override
            public void adHidden(AppLovinAd appLovinAd) {
                Intent openstartingpoint = new Intent(ActivitySplash.this, ActivityMain.class);
                startActivity(openstartingpoint);
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws once content
        // has been added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash);

        intentMain = new Intent(ActivitySplash.this, ActivityMain.class);
        global = (GlobalVariable) getApplicationContext();

        MobileAds.initialize(this, getResources().getString(R.string.admob_app_id));

        AppLovinSdk.initializeSdk(ActivitySplash.this);
        loadAppLovinEntrance();
        mInterstitialAdEntrance = new InterstitialAd(this);
        mInterstitialAdEntrance.setAdUnitId(getResources().getString(R.string.admob_interstitial_1));
        // After the interstitial closes, a new one is requested and the user moves on to
        // ActivityMain.
        mInterstitialAdEntrance.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                mInterstitialAdEntrance.loadAd(adRequest);
                Intent openstartingpoint = new Intent(ActivitySplash.this, ActivityMain.class);
                startActivity(openstartingpoint);
                finish();

                super.onAdClosed();
            }
        });
        // adRequest is assigned after the close listener is set, but that listener only reads it
        // after an ad has loaded and been shown, so it is non-null by then.
        adRequest = new AdRequest.Builder().build();
        mInterstitialAdEntrance.loadAd(adRequest);


        // alarmIntent, pendingIntent and myPrefs must be set before startNotificationAlarm runs,
        // because that method reads pendingIntent and myPrefs.
        alarmIntent = new Intent(this, AlarmReceiver.class);
        pendingIntent = PendingIntent.getBroadcast(this, 42, alarmIntent, 0);
        myPrefs = getSharedPreferences("MyAwesomeSharedPreferences", MODE_PRIVATE);
        // A missing key defaults to true, so a fresh install counts as the first launch; the flag
        // is cleared right after scheduling, so later launches skip the alarm.
        boolean isFirstTime = myPrefs.getBoolean("first_time_pref", true);
        if (isFirstTime) {
            // Schedule the reminder notification only on the first launch
            startNotificationAlarm();

            SharedPreferences.Editor edit = myPrefs.edit();
            edit.putBoolean("first_time_pref", false);
            edit.apply();
        }

        ll_wrapper = findViewById(R.id.splash_ll_rotation_wrapper);
        loading = findViewById(R.id.loading_splash);
        btn_next = findViewById(R.id.btn_next);

        // Prefers a loaded AdMob interstitial, then a ready AppLovin ad, and navigates directly
        // only when neither is available.
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInterstitialAdEntrance.isLoaded()) {
                    mInterstitialAdEntrance.show();
                } else if (appLovinEntrance.isAdReadyToDisplay()) {
                    appLovinEntrance.show();
                } else {
                    Intent openstartingpoint = new Intent(ActivitySplash.this, ActivityMain.class);
                    startActivity(openstartingpoint);
                    finish();
                }
            }
        });
        // The explicit 5000 ms duration overrides whatever duration the rotate resource defines.
        final Animation rotation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate);
        rotation.setDuration(5000);

        // Sleeping happens off the UI thread, and each view change is posted back to it, because
        // views may only be touched on the UI thread. An interrupted sleep is swallowed, so the
        // reveal just happens sooner.
        new Thread() {
            @Override
            public void run() {
                try {
                    sleep(sleep_time);
                } catch (Exception e) {

                }

                ll_wrapper.post(new Runnable() {
                    @Override
                    public void run() {
                        ll_wrapper.setVisibility(View.VISIBLE);
                    }
                });

                loading.post(new Runnable() {
                    @Override
                    public void run() {
                        loading.setVisibility(View.VISIBLE);
                        loading.startAnimation(rotation);
                    }
                });
                try {
                    sleep(sleep_time);
                } catch (Exception e) {

                }

                loading.post(new Runnable() {
                    @Override
                    public void run() {
                        loading.clearAnimation();
                        loading.setVisibility(View.GONE);
                    }
                });
                btn_next.post(new Runnable() {
                    @Override
                    public void run() {
                        btn_next.setVisibility(View.VISIBLE);
                    }
                });
            }
        }.start();

    }

    Intent alarmIntent;
    PendingIntent pendingIntent;
    SharedPreferences myPrefs;

    /**
     * Builds today's date at 19:30, keeping the current seconds and milliseconds because only the
     * hour and minute are set, then adds three days. For example, a launch at 10:00 on day D
     * triggers at about 19:30 on day D+3.
     */
    public void startNotificationAlarm() {
        AlarmManager manager = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);

        final Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        cal.set(Calendar.HOUR_OF_DAY, 19);
        cal.set(Calendar.MINUTE, 30);
        // From KitKat on, plain set may be delivered inexactly, so setExact is used there to fire
        // at the computed time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            manager.setExact(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis() + AlarmManager.INTERVAL_DAY * 3, pendingIntent);
        } else {
            manager.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis() + AlarmManager.INTERVAL_DAY * 3, pendingIntent);
        }
        SharedPreferences.Editor editor = myPrefs.edit();
        // Stores the same trigger time computed for the alarm; commit writes synchronously, unlike
        // the apply used in onCreate.
        editor.putLong(getResources().getString(R.string.key_lp_notification_time), cal.getTimeInMillis() + AlarmManager.INTERVAL_DAY * 3);
        editor.commit();

    }
}

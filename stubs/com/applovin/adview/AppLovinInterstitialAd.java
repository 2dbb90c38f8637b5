// Stand-in for the AppLovin SDK (not rebuilt here): a dialog that is ready once the SDK is
// initialized and whose show() displays a blank ad and hides it at once.
package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinSdk;

public final class AppLovinInterstitialAd {
    private AppLovinInterstitialAd() {
    }

    /**
     * The context is ignored here, whereas the SDK's dialog uses it to show the ad.
     */
    public static AppLovinInterstitialAdDialog create(final AppLovinSdk sdk, Context context) {
        return new AppLovinInterstitialAdDialog() {
            private final AppLovinAd ad = new AppLovinAd() {
            };
            private AppLovinAdDisplayListener listener;

            @Override
            public void setAdDisplayListener(AppLovinAdDisplayListener displayListener) {
                listener = displayListener;
            }

            @Override
            public boolean isAdReadyToDisplay() {
                return sdk.isInitialized();
            }

            @Override
            public void show() {
                // Both callbacks run synchronously inside show(), before it returns, unlike the
                // SDK, which reports them as the ad opens and later closes; with no listener set,
                // show() does nothing.
                if (listener != null) {
                    listener.adDisplayed(ad);
                    listener.adHidden(ad);
                }
            }
        };
    }
}

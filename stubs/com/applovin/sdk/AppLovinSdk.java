// Stand-in for the AppLovin SDK (not rebuilt here): it only remembers that it was initialized.
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinSdk {
    private static final AppLovinSdk INSTANCE = new AppLovinSdk();
    private boolean initialized;

    private AppLovinSdk() {
    }

    public static void initializeSdk(Context context) {
        // The flag is set at once and the context is ignored, unlike the SDK, whose initialization
        // finishes in the background.
        INSTANCE.initialized = true;
    }

    public static AppLovinSdk getInstance(Context context) {
        return INSTANCE;
    }

    public boolean isInitialized() {
        return initialized;
    }
}

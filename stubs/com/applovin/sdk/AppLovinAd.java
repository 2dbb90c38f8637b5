// Stand-in for the AppLovin SDK (not rebuilt here): the ad that a display listener is given.
package com.applovin.sdk;

/**
 * Empty here, whereas the SDK's ad exposes details such as its size and type.
 */
public interface AppLovinAd {
}

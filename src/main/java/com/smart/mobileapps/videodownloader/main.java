/*
 * Application subclass that supplies the Matomo tracker configuration and initializes the Audience
 * Network ads SDK before the base application's onCreate runs.
 */
package com.smart.mobileapps.videodownloader;

import com.facebook.ads.AudienceNetworkAds;

import f.a.a.e_2;

import org.matomo.sdk.extra.MatomoApplication;

public class main extends MatomoApplication {

    @Override
    public e_2 onCreateTrackerConfig() {
        return new e_2("http://203.0.113.10/matomo.php", 3, "Default Tracker");
    }

    @Override
    public void onCreate() {
        AudienceNetworkAds.initialize(this);
        super.onCreate();
    }
}

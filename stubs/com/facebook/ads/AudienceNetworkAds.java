// Stand-in (stubs/) for the ad service's SDK, which is not rebuilt: there is no network to set up.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}

// Stand-in (stubs/) for the ad service's SDK, which is not rebuilt: an ad's error.
package com.facebook.ads;

public class AdError {
}

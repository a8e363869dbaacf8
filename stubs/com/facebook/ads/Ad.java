// Stand-in (stubs/) for the ad service's SDK, which is not rebuilt: an ad.
package com.facebook.ads;

public interface Ad {
}

// Stand-in for the Facebook Audience Network SDK: no ad network answers here.
package com.facebook.ads;

/**
 * Empty here; the SDK's Ad declares loadAd and destroy.
 */
public interface Ad {
}

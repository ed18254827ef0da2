// Stand-in for Google's Mobile Ads LoadAdError.
package com.google.android.gms.ads;

public class LoadAdError {
}

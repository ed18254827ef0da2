// Stand-in for Google's Mobile Ads AdSize.
package com.google.android.gms.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize();
}

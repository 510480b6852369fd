// Stand-in for the ads SDK's AdListener, which no registry here serves.
package com.google.android.gms.ads;

public class AdListener {

    public void onAdLoaded() {
    }
}

/*
 * Stand-in for the ad service's AdRequest (the real ad library is not served here).
 * It carries nothing: no ad is ever requested or loaded.
 */
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

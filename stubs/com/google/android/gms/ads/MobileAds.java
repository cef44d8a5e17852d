/*
 * Stand-in for the AdMob SDK entry point, which no registry here serves: initialising it does
 * nothing and reaches no network.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }
}

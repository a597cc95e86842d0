// Stand-in for the Mobile Ads SDK (an ad service, not rebuilt here): what hears it has started.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}

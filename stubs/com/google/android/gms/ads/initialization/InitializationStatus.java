// Stand-in for the Mobile Ads SDK (an ad service, not rebuilt here): how starting it went.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}

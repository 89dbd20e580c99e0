// Stand-in for vivo's ad SDK, which no registry here serves: only what this app calls.
package com.vivo.mobilead.unified.splash;

import android.view.View;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoSplashAdListener {
    void onAdReady(View view);

    void onAdFailed(VivoAdError adError);

    void onAdShow();

    void onAdClick();

    void onAdSkip();

    void onAdTimeOver();
}

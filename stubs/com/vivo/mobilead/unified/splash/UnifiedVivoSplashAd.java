// Stand-in for vivo's ad SDK, which no registry here serves: the placeholder ad of the banner
// stand-in, shown for 5000 ms.
package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.view.View;

import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoSplashAd {
    public static final long SHOW_MILLIS = 5000;
    final UnifiedVivoBannerAd ad;

    public UnifiedVivoSplashAd(Activity activity, final UnifiedVivoSplashAdListener listener, AdParams params) {
        ad = new UnifiedVivoBannerAd(activity, params, new UnifiedVivoBannerAdListener() {
            @Override
            public void onAdReady(View view) {
                listener.onAdReady(view);
            }

            @Override
            public void onAdFailed(VivoAdError adError) {
                listener.onAdFailed(adError);
            }

            @Override
            public void onAdShow() {
                listener.onAdShow();
                ad.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdTimeOver();
                    }
                }, SHOW_MILLIS);
            }

            @Override
            public void onAdClick() {
                listener.onAdClick();
            }
        });
    }

    public void loadAd() {
        ad.loadAd();
    }

    public void destroy() {
        ad.destroy();
    }
}

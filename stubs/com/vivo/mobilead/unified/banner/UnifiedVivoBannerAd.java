// Stand-in for vivo's ad SDK, which no registry here serves: an empty position id fails, any other
// gives a placeholder banner.
package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.PlaceholderAd;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoBannerAd {
    final Activity activity;
    final AdParams params;
    final UnifiedVivoBannerAdListener listener;
    final Handler handler = new Handler(Looper.getMainLooper());

    public UnifiedVivoBannerAd(Activity activity, AdParams params, UnifiedVivoBannerAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (params.posId == null || params.posId.isEmpty()) {
                    listener.onAdFailed(new VivoAdError(-1, "empty position id"));
                    return;
                }
                listener.onAdReady(PlaceholderAd.create(activity, Color.rgb(21, 101, 192), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAdClick();
                    }
                }));
                listener.onAdShow();
            }
        });
    }

    /** Drops whatever this ad still had to deliver. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}

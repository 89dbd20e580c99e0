// Stand-in for vivo's ad SDK, which no registry here serves: an empty position id fails, any other
// shows a placeholder ad that times out after 5000 ms.
package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.PlaceholderAd;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoSplashAd {
    public static final long SHOW_MILLIS = 5000;
    final Activity activity;
    final UnifiedVivoSplashAdListener listener;
    final AdParams params;
    final Handler handler = new Handler(Looper.getMainLooper());

    public UnifiedVivoSplashAd(Activity activity, UnifiedVivoSplashAdListener listener, AdParams params) {
        this.activity = activity;
        this.listener = listener;
        this.params = params;
    }

    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (params.posId == null || params.posId.isEmpty()) {
                    listener.onAdFailed(new VivoAdError(-1, "empty position id"));
                    return;
                }
                listener.onAdReady(PlaceholderAd.create(activity, Color.rgb(230, 81, 0), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAdClick();
                    }
                }));
                listener.onAdShow();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdTimeOver();
                    }
                }, SHOW_MILLIS);
            }
        });
    }
}

// Stand-in for vivo's ad SDK, which no registry here serves: no ad is fetched. An empty position id
// fails; any other gives a placeholder ad, one solid block with the word 广告 ("ad") on it.
package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoBannerAd {
    final Activity activity;
    final AdParams params;
    final UnifiedVivoBannerAdListener listener;
    public final Handler handler = new Handler(Looper.getMainLooper());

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
                TextView view = new TextView(activity);
                view.setText("广告");
                view.setTextColor(Color.WHITE);
                view.setTextSize(24);
                view.setGravity(Gravity.CENTER);
                view.setPadding(0, 32, 0, 32);
                view.setBackgroundColor(Color.rgb(21, 101, 192));
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAdClick();
                    }
                });
                listener.onAdReady(view);
                listener.onAdShow();
            }
        });
    }

    /** Drops whatever this ad still had to deliver. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}

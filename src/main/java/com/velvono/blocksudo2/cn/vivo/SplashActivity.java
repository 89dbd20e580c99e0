/*
 * Shows a Vivo splash ad at launch and closes itself once the ad fails, is clicked, is skipped or
 * runs out of time. onCreate loads the ad, onAdReady puts the ad view into the container, and
 * removeAdView takes it out again. Every close goes through finishIfActive, which finishes at once
 * in the foreground, and otherwise sets finishPending so onResume finishes later. Back press goes
 * through the SDK exit prompt.
 */
package com.velvono.blocksudo2.cn.vivo;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

public class SplashActivity extends Activity {
    
    /**
     * Set by loadSplashAd, which onCreate always calls, so onDestroy calls destroy on it without a
     * null check.
     */
    public UnifiedVivoSplashAd splashAd = null;
    /**
     * Static, so all instances share it; onCreate passes it to loadSplashAd.
     */
    public static String splashPosId = "YOUR_SPLASH_POSITION_ID";
    /**
     * This is false between onPause and onResume, so ad callbacks arriving while paused finish the
     * activity only when it resumes.
     */
    public boolean isActive = true;
    /**
     * Set only by finishIfActive while paused; onResume reads it.
     */
    public boolean finishPending = false;
    /**
     * Null whenever no ad is shown, which makes removeAdView do nothing.
     */
    public View adView = null;
    public ViewGroup adContainer = null;
    
    @Override
    public void onBackPressed() {
        // 触发退出弹窗
        VivoUnionSDK.exit(this, new VivoExitCallback() {
            @Override
            public void onExitCancel() {
                // 继续游戏的回调
            }

            @Override
            public void onExitConfirm() {
                // 通知游戏退出的回调
                finish();
            }
        });
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        isActive = true;
        adContainer = findViewById(R.id.container_splash_ad_view);
        loadSplashAd(splashPosId);
    }
    
    @Override
    public void onPause() {
        super.onPause ();
        isActive = false;
    }
    @Override
    public void onResume() {
        super.onResume ();
        isActive = true;
        if (finishPending) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the ad before the activity is torn down.
        splashAd.destroy();
        super.onDestroy();
    }
    
    public final void loadSplashAd(String posId) {
        AdParams.Builder builder = new AdParams.Builder(posId);
        builder.setFetchTimeout(3000);
		builder.setSplashOrientation(1);

        splashAd = new UnifiedVivoSplashAd(this, new UnifiedVivoSplashAdListener() {
            @Override
            public void onAdReady(View view) {
                Log.d("ADS","Reward onAdReady");
                adView = view;
                // Clearing the container first means a repeated onAdReady replaces the ad instead
                // of stacking views.
                adContainer.setVisibility(View.VISIBLE);
                adContainer.removeAllViews();
                adContainer.addView(adView);
            }

            @Override
            public void onAdFailed(VivoAdError adError) {
                Log.d("ADS","Reward onAdFailed");
                // A failed load closes the splash the same way a finished ad does.
                finishIfActive(false);
            }

            @Override
            public void onAdShow() {
                Log.d("ADS","Reward onAdShow");
            }

            @Override
            public void onAdClick() {
                Log.d("ADS","Reward onAdClick");
                // Click, skip and time-over each detach the ad view before closing.
                removeAdView();
                 finishIfActive(true);
            }

            @Override
            public void onAdSkip() {
                Log.d("ADS","Reward onAdSkip");
                removeAdView();
               finishIfActive(true);
            }

            @Override
            public void onAdTimeOver() {
                Log.d("ADS","Reward onAdTimeOver");
                removeAdView();
                finishIfActive(true);
            }
        }, builder.build());

        // The callbacks above can fire after onPause, which is the case isActive and finishPending
        // cover.
        splashAd.loadAd();
    }

    public final void removeAdView() {
        if (adView != null) {
            adView.setVisibility(View.GONE);
            adContainer.removeView(adView);
            adContainer.setVisibility(View.GONE);
            // Clearing the reference makes a second call a no-op.
            adView = null;
        }
    }

    /**
     * Example: the ad is skipped while the user is in another app, so isActive is false and
     * finishPending becomes true; when the user comes back, onResume calls finish.
     */
    public final void finishIfActive(boolean success) {
        if (isActive) {
            finish();
        } else {
            finishPending = true;
        }
    }
}

/*
 * Answers the page's show_banner and hide_banner actions by putting a vivo banner ad into the
 * shared overlay container and taking it out again. showBanner builds and loads a new ad, and that
 * ad's ready callback swaps its view into the container. hideBanner empties and hides the
 * container and destroys the current ad. Both actions return the request data unchanged, which
 * BaseBridge then sends back to the page as the answer.
 */
package app.privilege;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

import org.json.JSONObject;

import app.privilege.bridge.BaseHandler;

/**
 * Shows and hides vivo's banner ad in the overlay container over the game (show_banner,
 * hide_banner).
 */
public class BannerHandler extends BaseHandler {
    public AppCompatActivity activity = null;
    public FrameLayout overlayContainer = null;
    public String bannerId = null;
    /**
     * The ad from the latest showBanner call, or null once hideBanner has destroyed it; hideBanner
     * reaches the ad only through this field.
     */
    public UnifiedVivoBannerAd bannerAd = null;

    /**
     * The ad is built for this activity, its view goes into this container, and the id becomes the
     * position id in AdParams.
     */
    public BannerHandler(AppCompatActivity activity, WebView webView, FrameLayout overlayContainer, String bannerId) {
        this.activity = activity;
        this.overlayContainer = overlayContainer;
        this.bannerId = bannerId;
    }

    @Override
    public JSONObject handleAction(String action, JSONObject data) {
        // Returning the data stops BaseBridge at this handler and echoes the data to the page;
        // returning null for any other action lets the next handler try.
        if ("show_banner".equals(action)) {
            showBanner();
            return data;
        } else if ("hide_banner".equals(action)) {
            hideBanner();
            return data;
        }
        return null;
    }

    public final void showBanner() {
        bannerAd = new UnifiedVivoBannerAd(activity, new AdParams.Builder(bannerId).build(), new UnifiedVivoBannerAdListener() {
            @Override
            public void onAdReady(View view) {
                // Clearing the container first leaves exactly one ad view in it, even if an
                // earlier ad view is still there.
                overlayContainer.removeAllViews();
                overlayContainer.addView(view);
                // Making the container visible undoes the GONE that hideBanner sets.
                overlayContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailed(VivoAdError adError) {
            }

            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdClick() {
            }
        });
        // loadAd returns nothing; the ad view arrives later through onAdReady above.
        bannerAd.loadAd();
    }

    public final void hideBanner() {
        overlayContainer.removeAllViews();
        overlayContainer.setVisibility(View.GONE);
        // hide_banner also works before any show: the container is still emptied and set to GONE,
        // and the null check skips destroy.
        if (bannerAd != null) {
            bannerAd.destroy();
            // Clearing the field means a second hide_banner does not destroy the same ad again.
            bannerAd = null;
        }
    }
}

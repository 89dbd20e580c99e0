/*
 * Shows the game's web view and, before any game setup, waits for a privacy decision: when
 * PrivacyDialog.hasPrivacyRecord is true it calls onAgreed straight away, otherwise it opens a
 * PrivacyDialog one second later with this activity as its callback. onAgreed builds the
 * VivoPrivilegeBridge, exposes it to page scripts, gives it the launch intent and game id, then
 * opens SplashActivity. The bridge is the one piece of shared state, and lifecycle events,
 * activity results and new intents reach it only after it exists.
 */
package com.velvono.blocksudo2.cn.vivo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.privacy.PrivacyDialog;
import app.privilege.PrivacyHandler;
import app.privilege.VivoPrivilegeBridge;

import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

public class MainActivity extends AppCompatActivity implements PrivacyHandler, PrivacyDialog.DecisionListener {

    /**
     * Stays null until onAgreed runs, so every method that forwards to it checks for null first.
     */
    public VivoPrivilegeBridge gameBridge = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        startWhenReady ();
    }
    
    public final void startWhenReady() {
        
        if (PrivacyDialog.hasPrivacyRecord(this)) {
            onAgreed(false);
        } else {
            // start timer for show privacy
            Handler mHandler = new Handler();
            // The dialog is built inside the posted Runnable, one second after onCreate, with this
            // activity passed as both its context and its callback.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    final WebView webView = findViewById(R.id.webview);
                    PrivacyDialog pd = new PrivacyDialog(MainActivity.this, true, MainActivity.this);
                    pd.togglePopup(webView);
                }
            }, 1000);
        }
    }
    
    @Override
    public void onAgreed(boolean firstTime) {
        WebView webView = findViewById(R.id.webview);
        FrameLayout overlayContainer = findViewById(R.id.ads_banner);
        gameBridge  = new VivoPrivilegeBridge(
                this, webView, overlayContainer, this,
                "https://h5coml.vivo.com.cn/h5coml/appdetail_h5/browser_v2/index.html?appId=",
                "YOUR_APP_ID",
                "YOUR_APP_KEY",
                "YOUR_AD_KEY"
        );
        // The bridge must be registered under this name before pages call it, and WebView only
        // injects the object on the next page load.
        webView.addJavascriptInterface(gameBridge, "_airGameNative");
    
        // Starts from the launching intent; later intents arrive through onNewIntent.
        gameBridge.updatePrivilegeStatus(this.getIntent());
        gameBridge.setGameId("blocksudo");
    
        Intent splashIntent = new Intent(this, SplashActivity.class);
        // Started only once the bridge exists, so the splash opens over a fully set-up game
        // activity.
        startActivity (splashIntent);
    
    }
    
    @Override
    public void loadWebView() {
        final WebView webView = findViewById(R.id.webview);
        PrivacyDialog pd = new PrivacyDialog(this,false, null);
        pd.togglePopup(webView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that arrive before onAgreed go only to the superclass.
        if (gameBridge!= null) {
            gameBridge.handleActivityResult(requestCode, resultCode, data);
        }
    }
    
    /**
     * Back press never finishes directly; finish runs only from onExitConfirm.
     */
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
    public void onResume() {
        super.onResume ();
        if (gameBridge!= null) {
            gameBridge.resume ();
        }
    }

    @Override
    public void onPause() {
        super.onPause ();
        if (gameBridge!= null) {
            gameBridge.pause();
        }
    }
    
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (gameBridge!= null) {
            gameBridge.updatePrivilegeStatus(intent);
        }
        // Stored after forwarding so later getIntent calls return this newest intent.
        setIntent(intent);
    }
}

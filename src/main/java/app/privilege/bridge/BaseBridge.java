/*
 * Connects the game page in the WebView to native code. postMessage receives an action and JSON
 * text from the page, and handleAction answers open_store_page itself or asks each registered
 * handler in turn. sendToPage then runs the page's callback with the answer. Resume, pause and
 * activity results go to every handler in the order the handlers were added. setAppId has to run
 * before open_store_page, because that link is storeUrl followed by appId.
 */
package app.privilege.bridge;

import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The page's way to native code: the page calls window._airGameNative.postMessage(action, json),
 * and answers come back through window._airGameNativeCallback(action, data).
 */
public class BaseBridge {
    public AppCompatActivity activity = null;
    public WebView webView = null;
    public FrameLayout overlayContainer = null;
    public String storeUrl = null;
    public String channel = null;
    public String packageName = null;
    public String appId = null;
    public String gameId = null;
    /**
     * The list keeps insertion order, and both handleAction and the lifecycle calls visit handlers
     * in that order.
     */
    public List<BaseHandler> handlers = new ArrayList<BaseHandler>();

    public BaseBridge(AppCompatActivity activity, WebView webView, FrameLayout overlayContainer, String storeUrl, String channel) {
        this.activity = activity;
        this.webView = webView;
        this.overlayContainer = overlayContainer;
        this.storeUrl = storeUrl;
        this.channel = channel;
        this.packageName = activity.getPackageName();
        // Scripts must be enabled for the page to reach postMessage and for the evaluateJavascript
        // call in sendToPage to run.
        webView.getSettings().setJavaScriptEnabled(true);
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
        webView.loadUrl("file:///android_asset/" + gameId + "/index.html");
    }

    public void addHandler(BaseHandler handler) {
        handlers.add(handler);
    }

    /** The first handler that answers non-null wins; null when none does. */
    public JSONObject handleAction(String action, JSONObject data) {
        // This action is checked before the handlers, so no handler can take it over.
        if ("open_store_page".equals(action)) {
            // The link is plain concatenation: a storeUrl ending in index.html?appId= plus appId
            // YOUR_APP_ID gives a link ending index.html?appId=YOUR_APP_ID. A null appId would
            // append the text null.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl + appId)));
            return data;
        }
        for (BaseHandler handler : handlers) {
            JSONObject result = handler.handleAction(action, data);
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    /**
     * WebView calls this off the UI thread, so the action runs on it. Data that is empty or not
     * JSON becomes an empty object.
     */
    @JavascriptInterface
    public void postMessage(final String action, final String data) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JSONObject json;
                try {
                    json = new JSONObject(data);
                } catch (Exception e) {
                    json = new JSONObject();
                }
                // Handlers run on the UI thread here, so they may change views such as the banner
                // container.
                JSONObject result = handleAction(action, json);
                // A null answer sends nothing back to the page.
                if (result != null) {
                    sendToPage(action, result);
                }
            }
        });
    }

    public void sendToPage(String action, JSONObject data) {
        // JSONObject.quote turns the action into a JS string literal, and the object's text is
        // valid JS, so login with {"error":"cancel"} runs window._airGameNativeCallback("login",
        // {"error":"cancel"}). The && guard skips the call when the page has no callback defined.
        webView.evaluateJavascript("window._airGameNativeCallback && window._airGameNativeCallback("
                + JSONObject.quote(action) + ", " + data + ")", null);
    }

    /**
     * Every handler sees every result, because this loop never stops early, unlike handleAction.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        for (BaseHandler handler : handlers) {
            handler.handleActivityResult(requestCode, resultCode, data);
        }
    }

    public void resume() {
        for (BaseHandler handler : handlers) {
            handler.resume();
        }
    }

    public void pause() {
        for (BaseHandler handler : handlers) {
            handler.pause();
        }
    }
}

package app.privilege;

import androidx.appcompat.app.AppCompatActivity;

import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.json.JSONObject;

import app.privilege.bridge.BaseHandler;

/**
 * Sign-in through vivo's union SDK: the page asks with login, and the account answer comes back to
 * the page as login.
 */
public class GameHandler extends BaseHandler {
    public AppCompatActivity activity = null;
    public VivoPrivilegeBridge bridge = null;

    public GameHandler(AppCompatActivity activity, VivoPrivilegeBridge bridge, String appId, String appKey) {
        this.activity = activity;
        this.bridge = bridge;
        // Registered once, when the handler is built. Login, logout and cancel all reach the page
        // under the action login, as {"name", "openId", "authToken"} or {"error": "logout" or
        // "cancel"}.
        VivoUnionSDK.registerAccountCallback(activity, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String name, String openId, String authToken) {
                sendLogin("name", name, "openId", openId, "authToken", authToken);
            }

            @Override
            public void onVivoAccountLogout(int requestCode) {
                sendLogin("error", "logout");
            }

            @Override
            public void onVivoAccountLoginCancel() {
                sendLogin("error", "cancel");
            }
        });
    }

    @Override
    public JSONObject handleAction(String action, JSONObject data) {
        // The returned data is echoed as a login message of its own, apart from the account answer
        // the callback sends later.
        if ("login".equals(action)) {
            VivoUnionSDK.login(activity);
            return data;
        }
        return null;
    }

    /** Sends the account answer to the page as an object of these key and value pairs. */
    public final void sendLogin(String... pairs) {
        try {
            JSONObject rlt = new JSONObject();
            // The pairs must be even in count. With an odd count, pairs[i + 1] throws, the catch
            // swallows it, and nothing is sent.
            for (int i = 0; i < pairs.length; i += 2) {
                rlt.put(pairs[i], pairs[i + 1]);
            }
            bridge.sendToPage("login", rlt);
        } catch (Exception e) {
        }
    }
}

package app.privilege;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONObject;

import app.privilege.bridge.BaseHandler;

/**
 * Tells the page the privilege status each time the activity resumes, so that a return from the
 * game center reaches the game.
 */
public class PrivilegeHandler extends BaseHandler {
    public VivoPrivilegeBridge bridge = null;

    public PrivilegeHandler(AppCompatActivity activity, VivoPrivilegeBridge bridge) {
        this.bridge = bridge;
    }

    /**
     * Only resume is overridden, so every action gets null here and the bridge moves on to the
     * next handler.
     */
    @Override
    public void resume() {
        try {
            JSONObject status = new JSONObject();
            status.put("status", bridge.privilegeStatus);
            // Sent without being asked, under its own action name, so the page must listen for
            // vivo_privilege_status.
            bridge.sendToPage("vivo_privilege_status", status);
        } catch (Exception e) {
        }
    }
}

package app.privilege.bridge;

import android.content.Intent;

import org.json.JSONObject;

/**
 * One part of the bridge. Every method does nothing by default; handleAction answers null for an
 * action that is not this handler's.
 */
public abstract class BaseHandler {
    /**
     * A non-null answer ends the bridge's search and is sent to the page, so return null for any
     * action that is not this handler's.
     */
    public JSONObject handleAction(String action, JSONObject data) {
        return null;
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void resume() {
    }

    public void pause() {
    }
}

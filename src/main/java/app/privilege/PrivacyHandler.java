package app.privilege;

/**
 * Shows the privacy page again when the game asks for it (show_privacy_page).
 */
public interface PrivacyHandler {
    /**
     * Takes no arguments, so the implementer must already hold what it needs to show the page.
     */
    void loadWebView();
}

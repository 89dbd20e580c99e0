// Stand-in for vivo's union SDK, which no registry here serves: only what this app calls.
package com.vivo.unionsdk.open;

public interface VivoAccountCallback {
    void onVivoAccountLogin(String name, String openId, String authToken);

    void onVivoAccountLogout(int requestCode);

    void onVivoAccountLoginCancel();
}

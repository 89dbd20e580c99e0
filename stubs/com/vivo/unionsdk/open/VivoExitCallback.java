// Stand-in for vivo's union SDK, which no registry here serves: only what this app calls.
package com.vivo.unionsdk.open;

public interface VivoExitCallback {
    void onExitCancel();

    void onExitConfirm();
}

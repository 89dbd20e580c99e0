// Stand-in for vivo's union SDK, which no registry here serves: only what this app calls.
package com.vivo.unionsdk.open;

public class VivoConfigInfo {
    public boolean passPrivacy = false;

    public void setPassPrivacy(boolean passPrivacy) {
        this.passPrivacy = passPrivacy;
    }
}

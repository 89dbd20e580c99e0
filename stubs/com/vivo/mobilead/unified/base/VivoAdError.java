// Stand-in for vivo's ad SDK, which no registry here serves: only what this app calls.
package com.vivo.mobilead.unified.base;

public class VivoAdError {
    public final int code;
    public final String msg;

    public VivoAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}

// Stand-in for vivo's union SDK, which no registry here serves: only what this app calls. There is
// no vivo account service here, so login always answers as cancelled.
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

public class VivoUnionSDK {
    public static String appId = null;
    public static VivoConfigInfo configInfo = null;
    public static VivoAccountCallback accountCallback = null;

    /**
     * Only stores appId and configInfo and ignores debug, unlike vivo's SDK, which sets up its
     * services here.
     */
    public static void initSdk(Context context, String appId, boolean debug, VivoConfigInfo configInfo) {
        VivoUnionSDK.appId = appId;
        VivoUnionSDK.configInfo = configInfo;
    }

    /** Asks whether to leave the game: 退出 confirms, 继续游戏 cancels. */
    public static void exit(Activity activity, final VivoExitCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onExitConfirm();
                    }
                })
                .setNegativeButton("继续游戏", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onExitCancel();
                    }
                })
                .show();
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        accountCallback = callback;
    }

    public static void login(Activity activity) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (accountCallback != null) {
                    accountCallback.onVivoAccountLoginCancel();
                }
            }
        });
    }
}

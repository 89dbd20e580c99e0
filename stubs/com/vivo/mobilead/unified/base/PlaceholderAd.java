// Stand-in for vivo's ad SDK, which no registry here serves: no ad is fetched; an ad is one solid
// block with the word 广告 ("ad") on it.
package com.vivo.mobilead.unified.base;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class PlaceholderAd {
    public static View create(Activity activity, int color, View.OnClickListener onClick) {
        TextView view = new TextView(activity);
        view.setText("广告");
        view.setTextColor(Color.WHITE);
        view.setTextSize(24);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 32, 0, 32);
        view.setBackgroundColor(color);
        view.setOnClickListener(onClick);
        return view;
    }
}

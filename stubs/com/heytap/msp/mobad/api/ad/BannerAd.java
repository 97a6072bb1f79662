/*
 * Stand-in for the phone maker's ad SDK (ad service), which can't be had here: it serves no real ads.
 */
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.heytap.msp.mobad.api.listener.IBannerAdListener;

/** A loaded banner shows in its view at once; a tap on it is a click, destroying it closes it. */
public class BannerAd {
    private final String posId;
    private final TextView adView;
    private IBannerAdListener listener;
    private boolean showing;

    public BannerAd(Activity activity, String posId) {
        this.posId = posId;
        adView = new TextView(activity);
        adView.setText("Ad " + posId);
        adView.setTextColor(Color.WHITE);
        adView.setBackgroundColor(0xFF1565C0);
        adView.setPadding(32, 16, 32, 16);
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showing) {
                    listener.onAdClick();
                }
            }
        });
    }

    public void setAdListener(IBannerAdListener listener) {
        this.listener = listener;
    }

    public View getAdView() {
        return adView;
    }

    public void loadAd() {
        AdServer.load("BannerAd", posId, new AdServer.Answer() {
            @Override
            public void fill() {
                showing = true;
                listener.onAdReady();
                listener.onAdShow();
            }

            @Override
            public void fail(int code, String msg) {
                listener.onAdFailed(code, msg);
            }
        });
    }

    public void destroyAd() {
        adView.setVisibility(View.GONE);
        if (showing) {
            showing = false;
            listener.onAdClose();
        }
    }
}

/*
 * Stand-in for the phone maker's ad SDK (ad service), which can't be had here: it serves no real ads.
 */
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;

import com.heytap.msp.mobad.api.listener.IInterstitialVideoAdListener;

/** Shows a loaded video once: show, then play complete and close. */
public class InterstitialVideoAd {
    private final String posId;
    private final IInterstitialVideoAdListener listener;
    private boolean loaded;

    public InterstitialVideoAd(Activity activity, String posId, IInterstitialVideoAdListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        AdServer.load("InterstitialVideoAd", posId, new AdServer.Answer() {
            @Override
            public void fill() {
                loaded = true;
                listener.onAdReady();
            }

            @Override
            public void fail(int code, String msg) {
                listener.onAdFailed(code, msg);
            }
        });
    }

    public void showAd() {
        if (!loaded) {
            listener.onAdFailed(AdServer.NO_AD, "no ad loaded");
            return;
        }
        loaded = false;
        listener.onAdShow();
        AdServer.post(new Runnable() {
            @Override
            public void run() {
                listener.onVideoPlayComplete();
                listener.onAdClose();
            }
        });
    }
}

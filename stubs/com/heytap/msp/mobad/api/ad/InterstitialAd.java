/*
 * Stand-in for the phone maker's ad SDK (ad service), which can't be had here: it serves no real ads.
 */
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;

import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;

/** Shows a loaded ad once: show, then close. */
public class InterstitialAd {
    private final String posId;
    private IInterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Activity activity, String posId) {
        this.posId = posId;
    }

    public void setAdListener(IInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdServer.load(getClass().getSimpleName(), posId, new AdServer.Answer() {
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
                finishShow();
            }
        });
    }

    void finishShow() {
        listener.onAdClose();
    }
}

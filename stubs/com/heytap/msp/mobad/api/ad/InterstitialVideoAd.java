/*
 * Stand-in for the phone maker's ad SDK (ad service), which can't be had here: it serves no real ads.
 */
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;

import com.heytap.msp.mobad.api.listener.IInterstitialVideoAdListener;

/** Shows a loaded video once: show, then play complete and close. */
public class InterstitialVideoAd extends InterstitialAd {
    private final IInterstitialVideoAdListener listener;

    public InterstitialVideoAd(Activity activity, String posId, IInterstitialVideoAdListener listener) {
        super(activity, posId);
        setAdListener(listener);
        this.listener = listener;
    }

    @Override
    void finishShow() {
        listener.onVideoPlayComplete();
        super.finishShow();
    }
}

/*
 * Events an ad client reports to its host: load, show, click, reward and close.
 */
package com.wellavo.channelAds;

public interface IChannelAdsListener {
    void onAdLoaded();

    void onAdClosed();

    void onAdOpening();

    void onAdFailedToLoad(String error);

    void onAdClick();

    void onAdRewarded(String reward);

    void onAdStarted();

    void onFrequency();
}

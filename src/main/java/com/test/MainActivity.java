/*
 * Creates the channel SDK control and five ad clients in onCreate and keeps them in public fields,
 * which are the handles the engine and the tests use to reach them. Each ad client gets its own
 * listener from adListener. CreateChannelAds runs right after each constructor, so node and unit
 * ids are set before any later call. Every callback only writes a debug line under the yksdk tag.
 * The tests assert on these lines by exact text, so their wording is part of what the tests check.
 */
package com.test;

import android.app.Activity;
import android.os.Bundle;

import com.wellavo.LogUtil;
import com.wellavo.channelAds.Android.Banner;
import com.wellavo.channelAds.Android.InterstitialAds;
import com.wellavo.channelAds.Android.InterstitialVideo;
import com.wellavo.channelAds.Android.NativeBannerAdLoader;
import com.wellavo.channelAds.Android.NativeInterstitialAdLoader;
import com.wellavo.channelAds.IChannelAdsListener;
import com.wellavo.channelSDK.Android.ChannelControl;
import com.wellavo.channelSDK.Common.IChannelControlListener;

/**
 * Example host: does the game engine's part. It creates the channel SDK and the five ad clients
 * and keeps them, so that the engine's calls can reach them; every callback is logged.
 */
public class MainActivity extends Activity {
    public ChannelControl channelControl;
    public Banner banner;
    public InterstitialAds interstitialAds;
    public InterstitialVideo interstitialVideo;
    public NativeBannerAdLoader nativeBanner;
    public NativeInterstitialAdLoader nativeInterstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Start-up and purchase outcomes arrive here. Their log text, for example "game
        // onPurchaseSuccess:001", is what ChannelControlTest counts.
        channelControl = new ChannelControl(this, new IChannelControlListener() {
            @Override
            public void onInitializeFailed(String error) {
                LogUtil.Log("game onInitializeFailed:" + error);
            }

            @Override
            public void onPurchaseFailed(String error) {
                LogUtil.Log("game onPurchaseFailed:" + error);
            }

            @Override
            public void onPurchaseSuccess(String productId) {
                LogUtil.Log("game onPurchaseSuccess:" + productId);
            }

            @Override
            public void onResumePurchase(String productId) {
                LogUtil.Log("game onResumePurchase:" + productId);
            }
        });
        // The name becomes the prefix of each log line from this client, so "Banner" yields
        // "Banner onAdLoaded". AdsTest counts those exact strings.
        banner = new Banner(this, adListener("Banner"));
        // Node id first, unit id second. The node id is the key looked up in
        // Constants.YK_Ads_Show_Rates and Constants.excitationNode, and AdsTest shows that an
        // empty unit id makes loads fail.
        banner.CreateChannelAds("banner_node", "banner_unit");
        interstitialAds = new InterstitialAds(this, adListener("InterstitialAds"));
        interstitialAds.CreateChannelAds("interstitial_node", "interstitial_unit");
        interstitialVideo = new InterstitialVideo(this, adListener("InterstitialVideo"));
        interstitialVideo.CreateChannelAds("video_node", "video_unit");
        nativeBanner = new NativeBannerAdLoader(this, adListener("NativeBanner"));
        nativeBanner.CreateChannelAds("native_banner_node", "native_banner_unit");
        nativeInterstitial = new NativeInterstitialAdLoader(this, adListener("NativeInterstitial"));
        nativeInterstitial.CreateChannelAds("native_interstitial_node", "native_interstitial_unit");
    }

    /**
     * Returns a new listener on each call. Error and reward strings follow a colon, so a reward of
     * "Success" logs "InterstitialAds onAdRewarded:Success".
     */
    private IChannelAdsListener adListener(final String name) {
        return new IChannelAdsListener() {
            @Override
            public void onAdLoaded() {
                LogUtil.Log(name + " onAdLoaded");
            }

            @Override
            public void onAdClosed() {
                LogUtil.Log(name + " onAdClosed");
            }

            @Override
            public void onAdOpening() {
                LogUtil.Log(name + " onAdOpening");
            }

            @Override
            public void onAdFailedToLoad(String error) {
                LogUtil.Log(name + " onAdFailedToLoad:" + error);
            }

            @Override
            public void onAdClick() {
                LogUtil.Log(name + " onAdClick");
            }

            @Override
            public void onAdRewarded(String reward) {
                LogUtil.Log(name + " onAdRewarded:" + reward);
            }

            @Override
            public void onAdStarted() {
                LogUtil.Log(name + " onAdStarted");
            }

            @Override
            public void onFrequency() {
                LogUtil.Log(name + " onFrequency");
            }
        };
    }
}

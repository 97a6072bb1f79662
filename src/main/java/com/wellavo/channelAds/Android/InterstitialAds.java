/*
 * Wraps one interstitial ad from the imported InterstitialAd SDK behind IChannelAdsClient.
 * CreateChannelAds stores the ids, then on the UI thread builds the ad, attaches
 * iInterstitialAdListener and starts the first load. Each show path checks
 * ChannelAdsClient.rateShowAds, then shows the ad and clears isLoaded if it is ready, or else
 * starts a load and shows nothing. Closing an ad starts the next load. Showing an ad triggers a
 * reward when the creation node is listed in Constants.excitationNode.
 */
package com.wellavo.channelAds.Android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.heytap.msp.mobad.api.ad.InterstitialAd;
import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;
import com.wellavo.LogUtil;
import com.wellavo.channelAds.ChannelAdsClient;
import com.wellavo.channelAds.IChannelAdsClient;
import com.wellavo.channelAds.IChannelAdsListener;
import com.wellavo.constants.Constants;

import java.util.Arrays;
import java.util.Date;

public class InterstitialAds implements IChannelAdsClient {

    private Activity mActivity;

    private String mAdUnitId;
    private String mNodeId;

    private IChannelAdsListener adListener;
    private InterstitialAd mInterstitialAd;

    /**
     * Only onAdReady sets this true; a show or a failure sets it false, so it tells whether a
     * ready, unshown ad exists.
     */
    private boolean isLoaded = false;
    private String showNode;

    public InterstitialAds(Activity activity, IChannelAdsListener listener) {
        mActivity = activity;
        adListener = listener;
        LogUtil.LogError("初始化插屏");
    }

    @Override
    public void CreateChannelAds(String nodeId, String adUnitId) {
        LogUtil.LogError("创建InterstitialAd:nodeId=" + nodeId + ";adUnitId=" + adUnitId);
        mAdUnitId = adUnitId;
        mNodeId = nodeId;
        showNode = nodeId;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The ad object exists only after this runnable has run, and LoadChannelAds and
                // the show paths dereference it, so they must come after it.
                mInterstitialAd = new InterstitialAd(mActivity, mAdUnitId);
                mInterstitialAd.setAdListener(iInterstitialAdListener);
                // Loading right after creation lets the first show find a ready ad.
                LoadChannelAds();
            }
        });
    }

    @Override
    public boolean IsCanShow() {
        return true;
    }

    @Override
    public void LoadChannelAds() {
        LogUtil.LogError("InterstitialAd_load Ad:" + mAdUnitId);
        // Runs on whichever thread calls it; the show methods call it from the UI thread.
        mInterstitialAd.loadAd();
    }

    @Override
    public boolean IsLoaded() {
        return isLoaded;
    }

    @Override
    public void ShowNativeBigSize(String indexNode) {

    }

    @Override
    public void ShowChannelAds() {
        if (!ChannelAdsClient.rateShowAds(mNodeId)) {
            LogUtil.LogError("插屏概率不可以显示");
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Without a ready ad this call shows nothing: it only starts a load, and onAdReady
                // then sets isLoaded so a later call can show.
                if (isLoaded) {
                    LogUtil.LogError("ShowChannelAds Ad:" + mAdUnitId);
                    mInterstitialAd.showAd();
                    // Cleared at once so a repeated call cannot show the same ad twice; onAdClose
                    // loads the next one.
                    isLoaded = false;
                } else {
                    LoadChannelAds();
                }
            }
        });
    }

    @Override
    public void HideChannelAds() {
        // Hide and destroy only log; the ad object is kept and reused by later loads.
        LogUtil.LogError("InterstitialAd_Hide:" + mAdUnitId);
    }

    @Override
    public void DestroyChannelAds() {
        LogUtil.LogError("InterstitialAd_Destroy:" + mAdUnitId);
    }

    @Override
    public void SetPosition(int x) {

    }

    @Override
    public String MediationAdapterClassName() {
        return null;
    }

    @Override
    public void ShowChannelAds(long second) {
        if (!ChannelAdsClient.rateShowAds(mNodeId)) {
            LogUtil.LogError("插屏概率不可以显示");
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isLoaded) {
                    try {
                        LogUtil.LogError("开始等待。。。" + new Date(System.currentTimeMillis()));
                        // The ad is shown 'second' milliseconds later from the UI thread's queue,
                        // so the UI thread is not blocked while waiting.
                        isLoaded = false;
                        // isLoaded is cleared before the wait, so a call arriving during the delay
                        // starts a load instead of scheduling a second show; for example, second =
                        // 2000 shows the ad about two seconds later.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LogUtil.LogError("开始等待11111。。。" + new Date(System.currentTimeMillis()));
                                mInterstitialAd.showAd();
                            }
                        }, second);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    LoadChannelAds();
                }
            }
        });
    }

    @Override
    public void ShowChannelAds(String indexNode) {
        // indexNode is used for the rate check here, but onAdShow still decides the reward from
        // mNodeId set in CreateChannelAds.
        showNode = indexNode;
        if (!ChannelAdsClient.rateShowAds(indexNode)) {
            LogUtil.LogError("插屏概率不可以显示");
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isLoaded) {
                    LogUtil.LogError("ShowChannelAds Ad:" + mAdUnitId);
                    mInterstitialAd.showAd();
                    LogUtil.LogError("ShowChannelAds Ad finish");
                    isLoaded = false;
                } else {
                    LoadChannelAds();
                }
            }
        });
    }

    IInterstitialAdListener iInterstitialAdListener = new IInterstitialAdListener() {
        @Override
        public void onAdReady() {
            LogUtil.LogError("mInterstitialAd onAdReady");
            isLoaded = true;
            adListener.onAdLoaded();
        }

        @Override
        public void onAdClose() {
            LogUtil.LogError("mInterstitialAd onAdClose");
            adListener.onAdClosed();
            // Starting the next load on close keeps an ad ready for the following show.
            LoadChannelAds();
        }

        @Override
        public void onAdShow() {
            LogUtil.LogError("mInterstitialAd onAdShow");
            adListener.onAdOpening();

            // Constants.excitationNode is a comma-separated node list matched exactly against
            // mNodeId: "a,b" rewards node "b", while "a, b" yields " b" and does not.
            String[] rewardNodes = Constants.excitationNode.split(",");
            if (Arrays.asList(rewardNodes).contains(mNodeId)) {
                LogUtil.LogError("当前插屏是激励节点:nodeId=" + mNodeId + ";adUnitId=" + mAdUnitId);
                // The reward is reported when the ad is shown, not when it is closed.
                adListener.onAdRewarded("Success");
            } else {
                LogUtil.LogError("当前的插屏不是激励节点:nodeId=" + mNodeId + ";adUnitId=" + mAdUnitId);
            }
        }

        @Override
        public void onAdFailed(String errorMsg) {
            LogUtil.LogError("mInterstitialAd onAdFailed:" + mAdUnitId + "; error:" + errorMsg);
            isLoaded = false;
            adListener.onAdFailedToLoad("Interstial onAdFailed Code:" + errorMsg);
        }

        @Override
        public void onAdFailed(int code, String msg) {
            // This overload leaves the numeric code out of the reported message; neither failure
            // path starts another load.
            isLoaded = false;
            adListener.onAdFailedToLoad("Interstial onAdFailed Code:" + msg);
        }

        @Override
        public void onAdClick() {
            LogUtil.LogError("mInterstitialAd onAdClick");
            adListener.onAdClick();
        }
    };
}

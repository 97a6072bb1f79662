/*
 * Wraps one interstitial video ad from the imported InterstitialVideoAd SDK behind
 * IChannelAdsClient and shows it as soon as it loads. CreateChannelAds builds the ad on the UI
 * thread with iInterstitialVideoAdListener but does not load it; loading starts from
 * LoadChannelAds or from a show call. onAdReady shows the ad and clears isLoaded at once, so the
 * load itself puts the video on screen. Show calls must first pass ChannelAdsClient.rateShowAds.
 * When nothing is ready, the node-taking and delayed variants start a load and report onAdClosed
 * straight away.
 */
package com.wellavo.channelAds.Android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.heytap.msp.mobad.api.ad.InterstitialVideoAd;
import com.heytap.msp.mobad.api.listener.IInterstitialVideoAdListener;
import com.wellavo.LogUtil;
import com.wellavo.channelAds.ChannelAdsClient;
import com.wellavo.channelAds.IChannelAdsClient;
import com.wellavo.channelAds.IChannelAdsListener;
import com.wellavo.constants.Constants;

import java.util.Arrays;
import java.util.Date;

public class InterstitialVideo implements IChannelAdsClient {

    private Activity mActivity;

    private String mAdUnitId;
    private String mNodeId;

    private IChannelAdsListener adListener;
    private InterstitialVideoAd mInterstitialVideoAd;

    /**
     * Set true in onAdReady and cleared a few lines later after showAd, so outside that callback
     * it normally reads false.
     */
    private boolean isLoaded = false;
    private String showNode;

    public InterstitialVideo(Activity activity, IChannelAdsListener listener) {
        mActivity = activity;
        adListener = listener;
        LogUtil.LogError("初始化插屏视频");
    }

    @Override
    public void CreateChannelAds(String nodeId, String adUnitId) {
        LogUtil.LogError("创建InterstitialVideo:nodeId=" + nodeId + ";adUnitId=" + adUnitId);
        mAdUnitId = adUnitId;
        mNodeId = nodeId;
        showNode = nodeId;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The listener is passed to the constructor, so no setAdListener call is needed;
                // LoadChannelAds and the show paths dereference this ad, so they need this
                // runnable to have run first.
                mInterstitialVideoAd = new InterstitialVideoAd(mActivity, mAdUnitId, iInterstitialVideoAdListener);
            }
        });
    }

    @Override
    public boolean IsCanShow() {
        return true;
    }

    @Override
    public void LoadChannelAds() {
        LogUtil.LogError("InterstitialVideo_load Ad:" + mAdUnitId);
        // A successful load leads straight to showAd through onAdReady.
        mInterstitialVideoAd.loadAd();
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
            LogUtil.LogError("概率不可以显示");
            return;
        }

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.LogError("ShowChannelAds Ad:" + mNodeId + ",isLoaded:" + isLoaded + ",can show:");
                // This show path does not call showAd itself; the load it starts puts the video on
                // screen when onAdReady fires.
                LoadChannelAds();
            }
        });
    }

    @Override
    public void HideChannelAds() {
        // Hide and destroy only log; the video ad object is kept for later loads.
        LogUtil.LogError("InterstitialVideo_Hide:" + mAdUnitId);
    }

    @Override
    public void DestroyChannelAds() {
        LogUtil.LogError("InterstitialVideo_Destroy:" + mAdUnitId);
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
            LogUtil.LogError("概率不可以显示");
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Because onAdReady clears isLoaded after showing, a call that comes after a
                // finished load takes the else branch.
                if (isLoaded) {
                    try {
                        LogUtil.LogError("开始等待。。。" + new Date(System.currentTimeMillis()));
                        isLoaded = false;
                        // Clearing isLoaded before the delay keeps a call during the wait from
                        // scheduling another show; the delay is in milliseconds, so 1500 shows the
                        // video 1.5 s later.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LogUtil.LogError("开始等待11111。。。" + new Date(System.currentTimeMillis()));
                                mInterstitialVideoAd.showAd();
                            }
                        }, second);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    LoadChannelAds();
                    // The listener gets onAdClosed right away even though nothing was shown, while
                    // the load just started may still put a video on screen once it is ready.
                    adListener.onAdClosed();
                }
            }
        });
    }

    @Override
    public void ShowChannelAds(String indexNode) {
        // indexNode drives the rate check, but the reward in onAdShow is decided by mNodeId.
        showNode = indexNode;
        if (!ChannelAdsClient.rateShowAds(indexNode)) {
            LogUtil.LogError("概率不可以显示");
            return;
        }

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The log calls rateShowAds again, for mNodeId rather than indexNode; that result
                // goes only to the log.
                LogUtil.LogError("ShowChannelAds Ad:" + mNodeId + ",isLoaded:" + isLoaded + ",can show:" + ChannelAdsClient.rateShowAds(mNodeId));
                if (isLoaded) {
                    LogUtil.LogError("ShowChannelAds Ad:" + mAdUnitId);
                    mInterstitialVideoAd.showAd();
                    isLoaded = false;
                } else {
                    LoadChannelAds();
                    adListener.onAdClosed();
                }
            }
        });
    }

    IInterstitialVideoAdListener iInterstitialVideoAdListener = new IInterstitialVideoAdListener() {
        @Override
        public void onAdReady() {
            LogUtil.LogError("InterstitialVideo onAdReady");
            isLoaded = true;
            adListener.onAdLoaded();
            // Every successful load shows the ad straight away, which uses it up.
            mInterstitialVideoAd.showAd();
            isLoaded = false;
        }

        @Override
        public void onAdClose() {
            LogUtil.LogError("InterstitialVideo onAdClose");
            adListener.onAdClosed();
        }

        @Override
        public void onAdShow() {
            LogUtil.LogError("InterstitialVideo onAdShow");
            adListener.onAdOpening();

            // Nodes in Constants.excitationNode are split on commas and matched exactly against
            // mNodeId, so with "a,b" node "a" is rewarded when the video shows.
            String[] rewardNodes = Constants.excitationNode.split(",");
            if (Arrays.asList(rewardNodes).contains(mNodeId)) {
                LogUtil.LogError("当前插屏视频是激励节点:nodeId=" + mNodeId + ";adUnitId=" + mAdUnitId);
                adListener.onAdRewarded("Success");
            } else {
                LogUtil.LogError("当前的插屏视频不是激励节点:nodeId=" + mNodeId + ";adUnitId=" + mAdUnitId);
            }
        }

        @Override
        public void onAdFailed(String errorMsg) {
            LogUtil.LogError("InterstitialVideo onAdFailed:" + mAdUnitId + "; error:" + errorMsg);
            isLoaded = false;
            adListener.onAdFailedToLoad("InterstitialVideo onAdFailed Code:" + errorMsg);
        }

        @Override
        public void onAdFailed(int code, String msg) {
            isLoaded = false;
            // Code and message are joined with no separator, so code 5 and msg "x" give
            // "InterstitialVideo onAdFailed Code:5x".
            adListener.onAdFailedToLoad("InterstitialVideo onAdFailed Code:" + code + msg);
        }

        @Override
        public void onAdClick() {
            LogUtil.LogError("InterstitialVideo onAdClick");
            adListener.onAdClick();
        }

        @Override
        public void onVideoPlayComplete() {
            LogUtil.LogError("InterstitialVideo onVideoPlayComplete");
            // Video completion is passed on as onAdStarted, not as a reward; the reward is
            // reported in onAdShow.
            adListener.onAdStarted();
        }
    };
}

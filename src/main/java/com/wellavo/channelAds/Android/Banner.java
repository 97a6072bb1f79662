/*
 * Places a banner ad from the imported BannerAd SDK over the activity's content view, behind the
 * IChannelAdsClient interface. CreateChannelAds only records the node and unit ids on the UI
 * thread. Every show call goes to LoadChannelAds, which first checks ChannelAdsClient.rateShowAds
 * and then, on the UI thread, builds a fresh BannerAd and a fresh container and attaches them. The
 * callbacks in iBannerAdListener set isLoaded and pass events on to the IChannelAdsListener. The
 * container and its layout params are static, so all Banner instances share one on-screen slot.
 */
package com.wellavo.channelAds.Android;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.heytap.msp.mobad.api.ad.BannerAd;
import com.heytap.msp.mobad.api.listener.IBannerAdListener;
import com.wellavo.LogUtil;
import com.wellavo.channelAds.ChannelAdsClient;
import com.wellavo.channelAds.IChannelAdsClient;
import com.wellavo.channelAds.IChannelAdsListener;
import com.wellavo.constants.Constants;

import java.util.Timer;
import java.util.TimerTask;

public class Banner implements IChannelAdsClient {
    private Activity mActivity;
    private IChannelAdsListener adListener;
    private BannerAd mBannerAd;
    private String mUnitId;
    private String mNode;

    /**
     * Set true by onAdReady and false by either onAdFailed overload; LoadChannelAds neither reads
     * nor resets it, so it keeps its old value while a new load is pending.
     */
    private boolean isLoaded = false;
    /**
     * Static, so it is shared by every Banner instance: a load on any instance detaches whichever
     * container was attached before, and HideChannelAds or DestroyChannelAds on any instance acts
     * on the most recently built one.
     */
    private static RelativeLayout mBannerContainer;
    private static RelativeLayout.LayoutParams bannerLayoutParams;
    private View bannerView;
    static Timer BannerTimer;
    static TimerTask BannerTask;
    private RelativeLayout relativeLayout;

    public Banner(Activity activity, IChannelAdsListener listener) {
        mActivity = activity;
        adListener = listener;
    }

    @Override
    public void CreateChannelAds(String nodeId, String adUnitId) {
        // The ids are stored on the UI thread, so they stay null until this runnable has run;
        // LoadChannelAds should come after it.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mNode = nodeId;
                mUnitId = adUnitId;
                LogUtil.Log("创建Banner:nodeId=" + nodeId + ";adUnitId=" + adUnitId);
            }
        });
    }

    @Override
    public boolean IsCanShow() {
        return true;
    }

    @Override
    public void LoadChannelAds() {
        // When rateShowAds turns the node down, nothing is loaded and a banner already on screen
        // stays as it is.
        if (!ChannelAdsClient.rateShowAds(mNode)) {
            LogUtil.LogError("banner 概率控制不可显示");
            return;
        }
        LogUtil.Log("加载Banner:" + mNode);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Maps the configured position into the shared Constants.banner_position: "TOP"
                // gives ALIGN_PARENT_TOP, "BOTTOM" gives ALIGN_PARENT_BOTTOM, and any other value
                // such as "MIDDLE" falls back to CENTER_HORIZONTAL; banner_position_value must be
                // non-null because equals is called on it.
                if (Constants.banner_position_value.equals("TOP")) {
                    Constants.banner_position = RelativeLayout.ALIGN_PARENT_TOP;
                } else if (Constants.banner_position_value.equals("BOTTOM")) {
                    Constants.banner_position = RelativeLayout.ALIGN_PARENT_BOTTOM;
                } else {
                    Constants.banner_position = RelativeLayout.CENTER_HORIZONTAL;
                }
                // One BannerAd is kept per instance, so the previous one is destroyed before it is
                // replaced.
                if (mBannerAd != null) {
                    mBannerAd.destroyAd();
                }
                mBannerAd = new BannerAd(mActivity, mUnitId);
                //set relativeLayout's params
                bannerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                bannerLayoutParams.addRule(Constants.banner_position);
                // CENTER_IN_PARENT is added on top of the chosen rule, whatever the position.
                bannerLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                // A new container is built on every load and is held in a static field; the
                // previous one is removed first, so HideChannelAds reaches the only one shown.
                if (mBannerContainer != null && mBannerContainer.getParent() != null) {
                    ((ViewGroup) mBannerContainer.getParent()).removeView(mBannerContainer);
                }
                mBannerContainer = new RelativeLayout(mActivity.getApplicationContext());
                //广告请求
                mBannerAd.loadAd();
                mBannerAd.setAdListener(iBannerAdListener);
                bannerView = mBannerAd.getAdView();
                //鉴空
                if (bannerView == null) {
                    // A null view ends the load with the new container built but never attached,
                    // so nothing is shown; the old container has already been detached above.
                    LogUtil.LogError("banner view为空");
                    return;
                }
                // The banner goes into the container, and the container is then appended as the
                // last child of the activity's android.R.id.content view.
                mBannerContainer.addView(bannerView, bannerLayoutParams);
                ((ViewGroup) mActivity.findViewById(android.R.id.content)).addView(mBannerContainer);
            }
        });
    }

    @Override
    public boolean IsLoaded() {
        return isLoaded;
    }

    @Override
    public void ShowChannelAds() {
        // Each show builds a new ad through LoadChannelAds, so showing twice replaces the banner
        // rather than reusing it; IsLoaded is not consulted.
        LoadChannelAds();
    }

    @Override
    public void HideChannelAds() {
        // This only hides the container, on the calling thread; the ad object stays alive, and the
        // next load replaces the container with a new visible one.
        if (mBannerContainer != null) {
            mBannerContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void DestroyChannelAds() {
        // destroyAd runs on the calling thread, while detaching the container is posted to the UI
        // thread.
        if (mBannerAd != null) {
            mBannerAd.destroyAd();
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBannerContainer != null && mBannerContainer.getParent() != null) {
                    ((ViewGroup) mBannerContainer.getParent()).removeView(mBannerContainer);
                }
            }
        });
    }

    /**
     * SetPosition, ShowChannelAds(long) and ShowNativeBigSize do nothing for banners, and
     * MediationAdapterClassName returns null.
     */
    @Override
    public void SetPosition(int x) {

    }

    @Override
    public String MediationAdapterClassName() {
        return null;
    }

    @Override
    public void ShowChannelAds(long second) {

    }

    @Override
    public void ShowNativeBigSize(String indexNode) {

    }

    @Override
    public void ShowChannelAds(String indexNode) {
        // The node argument is ignored; the rate check in LoadChannelAds uses the node stored by
        // CreateChannelAds.
        LoadChannelAds();
    }

    /**
     * Passes SDK events on to adListener; both onAdFailed overloads clear isLoaded and report a
     * message that starts with "banner onAdFailed Code:".
     */
    IBannerAdListener iBannerAdListener = new IBannerAdListener() {
        @Override
        public void onAdReady() {
            LogUtil.LogError(" mBannerAd onAdReady");
            isLoaded = true;
            adListener.onAdLoaded();
        }

        @Override
        public void onAdClose() {
            LogUtil.LogError("mBannerAd onAdClose");
            adListener.onAdClosed();
        }

        @Override
        public void onAdShow() {
            LogUtil.LogError("mBannerAd onAdShow");
            adListener.onAdOpening();
        }

        @Override
        public void onAdFailed(String errorMsg) {
            LogUtil.LogError("mBannerAd onAdFailed:" + errorMsg);
            isLoaded = false;
            adListener.onAdFailedToLoad("banner onAdFailed Code:" + errorMsg);
        }

        @Override
        public void onAdFailed(int code, String msg) {
            LogUtil.LogError("mBannerAd onAdFailed code:" + code + ", msg:" + msg);
            isLoaded = false;
            adListener.onAdFailedToLoad("banner onAdFailed Code:" + code + ", msg:" + msg);
        }

        @Override
        public void onAdClick() {
            LogUtil.LogError("mBannerAd onAdClick");
            adListener.onAdClick();
        }
    };
}

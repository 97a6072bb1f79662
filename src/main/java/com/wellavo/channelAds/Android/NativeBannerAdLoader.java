/*
 * Loads a native banner ad through the ad SDK's NativeAd and shows the first ad returned in a
 * banner layout that is laid over the activity's content. LoadChannelAds checks the per-node rate
 * gate, then on the UI thread creates the container and the NativeAd on first use and requests an
 * ad. The listener keeps the first ad and, when Constants.canShowChannelAds allows, binds and
 * shows it. BannerTimeTask repeats the load every four minutes, while HideChannelAds and
 * DestroyChannelAds hide or detach the container and report onAdClosed. The container, timer and
 * task are static, so every loader instance shares them.
 */
package com.wellavo.channelAds.Android;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.androidquery.AQuery;
import com.heytap.msp.mobad.api.ad.NativeAd;
import com.heytap.msp.mobad.api.listener.INativeAdListener;
import com.heytap.msp.mobad.api.params.INativeAdData;
import com.heytap.msp.mobad.api.params.NativeAdError;
import com.wellavo.LogUtil;
import com.wellavo.channelAds.ChannelAdsClient;
import com.wellavo.channelAds.IChannelAdsClient;
import com.wellavo.channelAds.IChannelAdsListener;
import com.wellavo.constants.Constants;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class NativeBannerAdLoader implements IChannelAdsClient {
    private Activity mActivity;
    private IChannelAdsListener mListener;
    private NativeAd mNativeAd;
    private INativeAdData mINativeAdData;
    /**
     * Static, so one container is shared by all loaders; it is inflated lazily on the UI thread
     * and set back to null on destroy so the next load inflates a fresh one.
     */
    private static ViewGroup mNativeBannerView;
    public String _NativeID;
    /**
     * Both start as the node given to CreateChannelAds; showNode is replaced by
     * ShowChannelAds(String) and is the key the rate gate checks.
     */
    private String mNodeId, showNode;
    protected AQuery mAQuery;
    public boolean _isLoad;

    public NativeBannerAdLoader(Activity activity, IChannelAdsListener adListener) {
        this.mActivity = activity;
        this.mListener = adListener;
    }
    private void ShowNativeAd()
    {

    }
    //广告创建初始化
    public void CreateChannelAds(String nodeId, String adUnitId) {
        LogUtil.LogError( "CreateChannelAds banner 00");
        // CreateChannelAds must run before the first load so the unit id and gate node are set
        // when the NativeAd is built.
        _NativeID = adUnitId;
        mNodeId = nodeId;
        showNode = nodeId;
        // showNativeBanner uses this AQuery to find views by id in the activity.
        mAQuery = new AQuery(this.mActivity);
    }
    //广告是否可以显示
    public boolean IsCanShow() {
        return true;
    }
    //广告加载
    public void LoadChannelAds() {
        //加载OPPO原生Banner广告
        LogUtil.LogError("加载原生banner 00");
        // When the gate refuses, nothing else happens: no request and no listener callback.
        if (!ChannelAdsClient.rateShowAds(showNode)) {
            LogUtil.LogError("banner 概率控制不可显示");
            return;
        }
        // Inflation and view attachment need the UI thread, and this method is also called from
        // the Timer thread set up in BannerTimeTask.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mNativeBannerView == null) {
                    mNativeBannerView = (ViewGroup) LayoutInflater.from(mActivity).inflate(mActivity.getResources().getIdentifier("activity_native_banner_320_210", "layout", mActivity
                            .getPackageName()), null);
                    // Added full screen over the content and hidden until an ad is bound.
                    mActivity.addContentView(mNativeBannerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                    mNativeBannerView.setVisibility(View.GONE);
                }
                // The NativeAd is created once and reused, so later loads, timer ones included,
                // keep the first unit id and listener.
                if (mNativeAd == null) {
                    mNativeAd = new NativeAd(mActivity, _NativeID, iNativeAdListener);
                    LogUtil.LogError("加载原生banner");
                }
                mNativeAd.loadAd();
            }
        });
    }

    public boolean IsLoaded() {
        return false;
    }

    public void DestroyChannelAds() {
        //关闭或销毁OPPO原生广告
        if (BannerTimer != null) {
            BannerTimer.cancel();
            BannerTimer = null;
            BannerTask.cancel();
            BannerTask = null;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mListener.onAdClosed();
                // The container is only detached once a NativeAd exists; mNativeAd itself is kept,
                // so the next load reuses it with a newly inflated container.
                if (mNativeAd != null) {
                    if (mNativeBannerView != null) {
                        ((ViewGroup) mNativeBannerView.getParent()).removeView(mNativeBannerView);
                    }
                    mNativeBannerView = null;
                }
            }
        });
    }
    static Timer BannerTimer;
    static TimerTask BannerTask;
    /**
     * Restarts the refresh: any previous timer is cancelled, then LoadChannelAds runs at once and
     * again every 1000*60*4 = 240000 ms on the Timer's background thread.
     */
    public void BannerTimeTask()
    {
        if(BannerTimer != null)
        {
            BannerTimer.cancel();
            BannerTimer = null;
            BannerTask.cancel();
            BannerTask = null;
        }
        BannerTimer = new Timer();
        BannerTask = new TimerTask()
        {
            @Override
            public void run() {
                LoadChannelAds();
            }
        };
        BannerTimer.schedule(BannerTask,0,1000*60*4);
    }
    public void ShowChannelAds() {
        // Showing is done by the listener when the ad arrives, so this only starts a load.
        LoadChannelAds();
    }
    public void ShowChannelAds(long timer) {
    }
    @Override
    public void ShowChannelAds(String indexNode) {
        // The new node is used by the gate for this load and for later timer refreshes.
        showNode = indexNode;
        LoadChannelAds();
    }
    @Override
    public void ShowNativeBigSize(String indexNode)
    {

    }

    public void HideChannelAds() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The view is hidden but stays attached, and onAdClosed is reported even when no
                // banner exists yet.
                if (mNativeBannerView != null) {
                    mNativeBannerView.setVisibility(View.GONE);
                }
                mListener.onAdClosed();
            }
        });

    }

    public void SetPosition(int pos) {

    }

    public String MediationAdapterClassName() {

        return null;
    }

    /**
     * On success the channel listener gets onAdRewarded and onAdLoaded before the list is checked;
     * on failure or error it gets onAdFailedToLoad with the error text.
     */
    INativeAdListener iNativeAdListener = new INativeAdListener() {
        //加载成功回调接口
        @Override
        public void onAdSuccess(List<INativeAdData> list) {
            LogUtil.LogError("INativeAdDataList: " + list + " size:" + list.size());
            mListener.onAdRewarded("ChannelB");
            mListener.onAdLoaded();
            // Only the first ad is kept; onAdOpening is sent for any non-empty list, even when the
            // flag blocks the display.
            if (list != null && list.size() > 0) {

                LogUtil.LogError("加载原生Banner成功" );
                mINativeAdData = list.get(0);
                if (Constants.canShowChannelAds) {
                    showNativeBanner();
                }
                //广告界面打开通知
                mListener.onAdOpening();
            }

        }
        @Override
        public void onAdFailed(NativeAdError nativeAdError) {
            LogUtil.LogError("加载原生Bnaner onAdFailed：" + nativeAdError.toString());
            mListener.onAdFailedToLoad("banner onAdFailed Code:"+nativeAdError.toString());
        }
        @Override
        public void onAdError(NativeAdError nativeAdError, INativeAdData iNativeAdData) {
            LogUtil.LogError("加载原生Banner onAdError:" + nativeAdError + "  " + iNativeAdData);
            mListener.onAdFailedToLoad("banner onAdFailed Code:"+nativeAdError.toString());
        }
    };

    /**
     * 展示原生Banner广告
     */
    private void showNativeBanner() {
        //容器界面
        if (mNativeBannerView == null) {
            // Repeats the lazy inflation from LoadChannelAds so binding still works if the static
            // container was cleared after the load began.
            mNativeBannerView = (ViewGroup) LayoutInflater.from(mActivity).inflate(mActivity.getResources().getIdentifier("activity_native_banner_320_210", "layout", mActivity
                    .getPackageName()), null);
            mActivity.addContentView(mNativeBannerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            mNativeBannerView.setVisibility(View.GONE);
        }
        //展示数据
        if (mINativeAdData == null || !mINativeAdData.isAdValid()) {
            // A missing or no longer valid ad leaves the container as it is and binds nothing.
            LogUtil.LogError("原生banner： mINativeAdData==null 或者 !mINativeAdData.isAdValid()");
            return;
        }

        //设置显示
        mNativeBannerView.setVisibility(View.VISIBLE);
        //设置小图标
        if (mINativeAdData.getIconFiles()!=null && mINativeAdData.getIconFiles().size() > 0) {
            // Only the first icon is used; AQuery's image(url, false, true) skips the memory cache
            // and uses the file cache.
            LogUtil.LogError("换icon");
            mAQuery.id(mActivity.getResources().getIdentifier("banner_img_2_iv", "id", mActivity
                    .getPackageName())).image(mINativeAdData.getIconFiles().get(0).getUrl(), false, true);
        }

        if(mINativeAdData.getLogoFile() != null)
        {
            LogUtil.LogError("换logo");
            mAQuery.id(mActivity.getResources().getIdentifier("banner_logo_iv", "id", mActivity
                    .getPackageName())).image(mINativeAdData.getLogoFile().getUrl(), false, true);
        }
        // A null title or description is shown as an empty string.
        mAQuery.id(mActivity.getResources().getIdentifier("banner_title_tv", "id", mActivity
                .getPackageName())).text(mINativeAdData.getTitle() != null ? mINativeAdData.getTitle() : "");

        // The id is looked up by this exact spelling, so the layout must use the same name.
        mAQuery.id(mActivity.getResources().getIdentifier("banenr_desc_tv", "id", mActivity
                .getPackageName())).text(mINativeAdData.getDesc() != null ? mINativeAdData.getDesc() : "");

        mAQuery.id(mActivity.getResources().getIdentifier("banner_close_iv", "id", mActivity
                .getPackageName())).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only hides the view; the container and ad data stay in place.
                LogUtil.LogError("点击关闭原生banner");
                // HideChannelAds reports onAdClosed.
                HideChannelAds();
            }
        });
        //点击按钮
        mAQuery.id(mActivity.getResources().getIdentifier("banner_click_bn", "id", mActivity
                .getPackageName())).text(mINativeAdData.getClickBnText() != null ? mINativeAdData.getClickBnText() : "").clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is reported to the SDK first, then to the channel listener.
                mINativeAdData.onAdClick(v);
                mListener.onAdClick();
            }
        });

        //上报广告视图（容器）
        mINativeAdData.onAdShow(mActivity.findViewById(mActivity.getResources().getIdentifier("native_banner_ad_container", "id", mActivity
                .getPackageName())));
    }

    /**
     * 销毁原生Banner广告
     */
    private void DestroyNativeBanner() {
        // Clears both the container and the NativeAd, so the next load builds both again; unlike
        // DestroyChannelAds it neither cancels the timer nor notifies the listener.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mNativeAd != null) {
                    if (mNativeBannerView != null) {
                        ((ViewGroup) mNativeBannerView.getParent()).removeView(mNativeBannerView);
                    }
                    mNativeBannerView = null;
                    mNativeAd = null;
                }
            }
        });

    }
}

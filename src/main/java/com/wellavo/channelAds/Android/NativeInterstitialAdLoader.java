/*
 * Loads one native ad through the ad SDK and shows it as a full-screen interstitial. It inflates a
 * layout resource, fills in the icon, logo, image, title and description with AQuery, and wires
 * the close and click handlers. LoadChannelAds builds a new NativeAd bound to iNativeAdListener,
 * and onAdSuccess keeps the first ad data item and marks the loader ready. Each show method first
 * passes ChannelAdsClient.rateShowAds, then either renders the stored ad and clears the ready
 * flag, or starts a load and sets a pending-size flag so the ad is shown when it arrives. The ad
 * object, ad data and root view are static and so shared by every instance, and all view work is
 * posted to the UI thread.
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

public class NativeInterstitialAdLoader implements IChannelAdsClient {
    protected AQuery mAQuery;
    /**
     * Static, so a load from any instance replaces it; each LoadChannelAds call builds a fresh
     * NativeAd here.
     */
    private static NativeAd mNativeAd;
    /**
     * Ad unit id handed to every NativeAd built in LoadChannelAds; it is set by CreateChannelAds,
     * so that call must come first.
     */
    public String _NativeID;
    private IChannelAdsListener mListener;
    private Activity mActivity;
    /**
     * Ready flag: set true in onAdSuccess, cleared after a direct show, by HideChannelAds and on
     * either load failure callback.
     */
    public boolean _isLoad;
    private String mNodeId;
    /**
     * Root of the inflated ad layout attached over the activity content; being static, one overlay
     * is shared across all instances.
     */
    private static ViewGroup mNativeView;
    /**
     * First item of the latest successful load, read by both render methods and their click
     * handlers.
     */
    private static INativeAdData mINativeAdData;
    private String showNode;

    /**
     * Pending-show flags. Once set while no ad is ready, the next onAdSuccess shows the ad
     * straight away and clears the flag. NativeBigSize is checked first, so it takes precedence
     * when both are set.
     */
    public boolean NativeBigSize= false ;
    public  boolean NativeNormSize = false ;


    /**
     * The activity is used for every UI post, inflation and resource lookup; the listener receives
     * load, failure, click and close events.
     */
    public NativeInterstitialAdLoader(Activity _activity, IChannelAdsListener listener) {
        mActivity = _activity;
        mListener = listener;
    }

    @Override
    public String MediationAdapterClassName() {
        return null;
    }

    @Override
    public void SetPosition(int index_pos) {

    }

    /**
     * Records the ids, binds an AQuery helper to the activity, which both render methods need, and
     * attaches a hidden placeholder layout once.
     */
    @Override
    public void CreateChannelAds(String nodeId, String adUnitId) {
        _NativeID = adUnitId;
        mNodeId = nodeId;
        showNode = nodeId;
        mAQuery = new AQuery(mActivity);

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mNativeView == null) {
                    // The layout is looked up by name at run time, so a resource named
                    // activity_native_ad must exist in the host app's package.
                    mNativeView = (ViewGroup) LayoutInflater.from(mActivity).inflate(mActivity.getResources().getIdentifier("activity_native_ad", "layout", mActivity.getPackageName()), null);
                    mActivity.addContentView(mNativeView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                    // Kept hidden; a show later removes this view and inflates a fresh one, so the
                    // placeholder is never the one displayed.
                    mNativeView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public boolean IsCanShow() {
        return true;
    }

    /**
     * The result arrives asynchronously in iNativeAdListener, which sets _isLoad and
     * mINativeAdData.
     */
    @Override
    public void LoadChannelAds() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mNativeAd = new NativeAd(mActivity, _NativeID, iNativeAdListener);
                LogUtil.LogError("加载原生插屏");
                mNativeAd.loadAd();


            }
        });
    }

    @Override
    public boolean IsLoaded() {
        return _isLoad;
    }

    /**
     * The rate check uses the given node. If an ad is ready it renders the big layout; otherwise
     * it starts a load, reports onFrequency and sets NativeBigSize so onAdSuccess renders it.
     */
    @Override
    public void ShowNativeBigSize(String indexNode) {

        if (!ChannelAdsClient.rateShowAds(indexNode)) {
            LogUtil.LogError("正常原生插屏概率不可以显示");
            return;

        }

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (_isLoad) {
                    ShowNativeViewBigSize();
                    // Cleared here so the same ad data needs a new successful load before the next
                    // direct show.
                    _isLoad = false;
                } else {
                    LoadChannelAds();
                    mListener.onFrequency();
                    NativeBigSize = true ;

                    LogUtil.Log("大尺寸插屏原生广告未准备好,请稍后尝试");


                }
                // Runs after either branch, so a new ad is requested after every call; on the
                // not-ready path LoadChannelAds is called twice in a row, the second replacing the
                // first NativeAd.
                LoadChannelAds();

            }
        });
    }

    /**
     * Same flow as ShowNativeBigSize but rate-checked on the node from CreateChannelAds, rendering
     * the normal layout and setting NativeNormSize when nothing is ready.
     */
    @Override
    public void ShowChannelAds() {

        if (!ChannelAdsClient.rateShowAds(mNodeId)) {
            LogUtil.LogError("正常原生插屏概率不可以显示");
            return;

        }

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (_isLoad) {
                    showNativeView();
                    _isLoad = false;
                } else {
                    LoadChannelAds();
                    mListener.onFrequency();

                    NativeNormSize = true ;
                    LogUtil.Log("正常插屏广告未准备好,请稍后尝试");
                }
                LoadChannelAds();

            }
        });
    }

    /**
     * Same as ShowChannelAds() except that no extra load is started after a successful show.
     */
    @Override
    public void ShowChannelAds(long delayShowTime) {
        if (!ChannelAdsClient.rateShowAds(mNodeId)) {
            LogUtil.LogError("正常原生插屏概率不可以显示");
            return;

        }


        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (_isLoad) {

                    showNativeView();
                    _isLoad = false;
                } else {
                    LoadChannelAds();
                    mListener.onFrequency();
                    NativeNormSize = true ;
                    LogUtil.Log("正常广告未准备好,请稍后尝试");

                }
            }
        });
    }

    /**
     * Rate-checked on the given node rather than the stored one; like the timed variant, it starts
     * no further load after a successful show.
     */
    @Override
    public void ShowChannelAds(String indexNode) {

        if (!ChannelAdsClient.rateShowAds(indexNode)) {
            LogUtil.LogError("正常原生插屏概率不可以显示");
            return;

        }

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.Log("NativeAd_ShowChannelAds");
                if (_isLoad) {
                    showNativeView();
                    _isLoad = false;
                } else {
                    LoadChannelAds();
                    mListener.onFrequency();
                    NativeNormSize = true ;
                    LogUtil.Log("正常原生插屏广告未准备好,请稍后尝试");


                }
            }
        });
    }

    /**
     * Hides the overlay and clears readiness but keeps mINativeAdData; a later show still needs a
     * new onAdSuccess before _isLoad is true again.
     */
    @Override
    public void HideChannelAds() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mNativeView != null) {
                    mNativeView.setVisibility(View.GONE);
                }
                _isLoad = false;

            }
        });
    }

    /**
     * Always reports onAdClosed first. When Constants.isDebug is false it only hides the overlay;
     * otherwise it detaches the view and drops the static ad, data and view, so the next
     * CreateChannelAds inflates a new placeholder.
     */
    @Override
    public void DestroyChannelAds() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mListener.onAdClosed();
                if (!Constants.isDebug) {
                    HideChannelAds();
                    return;
                }
                if (mNativeAd != null) {
                    if (mNativeView != null) {
                        ((ViewGroup) mNativeView.getParent()).removeView(mNativeView);
                        mINativeAdData = null;
                    }
                    mNativeView = null;
                    mNativeAd = null;
                }
            }
        });
    }

    /**
     * One callback object per loader, passed to every NativeAd this instance builds.
     */
    INativeAdListener iNativeAdListener = new INativeAdListener() {
        @Override
        public void onAdSuccess(List<INativeAdData> iNativeAdDataList) {
            LogUtil.LogError("INativeAdDataList: " + iNativeAdDataList+" size:"+ iNativeAdDataList.size());
            _isLoad = true;
            mListener.onAdLoaded();
            // Only the first item of the list is kept; any others are ignored.
            if (iNativeAdDataList != null && iNativeAdDataList.size() > 0) {
                LogUtil.LogError("加载原生插屏成功");
                mINativeAdData = iNativeAdDataList.get(0);
                _isLoad = true;
                // NativeBigSize is checked first. Example: ShowChannelAds and then
                // ShowNativeBigSize both arrive before the load completes, so both flags are true.
                // The first success shows the big layout, and NativeNormSize stays set, so the
                // next success shows the normal one.
                if(NativeBigSize){
                    LogUtil.LogError("大尺寸插屏播放");
                    NativeBigSize = false;
                    ShowNativeViewBigSize();
                }else if(NativeNormSize){
                    LogUtil.LogError("正常尺寸插屏播放");
                    NativeNormSize = false;
                    showNativeView();

                }

            }
        }

        @Override
        public void onAdFailed(NativeAdError nativeAdError) {
            LogUtil.LogError("加载原生插屏 onAdFailed：" + nativeAdError.toString());
            _isLoad = false;
            mListener.onAdFailedToLoad("插屏 onAdFailed Code:" + nativeAdError.toString());
        }

        @Override
        public void onAdError(NativeAdError nativeAdError, INativeAdData iNativeAdData) {

            LogUtil.LogError("加载原生插屏 onAdError:" + nativeAdError + "  " + iNativeAdData);
            _isLoad = false;
            mListener.onAdFailedToLoad("插屏 onAdFailed Code:" + nativeAdError.toString());
        }


    };

    /**
     * Returns early when no valid ad data is stored. Otherwise it removes any previous overlay
     * from the content frame, inflates and attaches a fresh full-screen layout, binds the ad
     * fields and reports the impression.
     */
    private void showNativeView() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mINativeAdData == null || !mINativeAdData.isAdValid()) {
                    LogUtil.LogError("原生插屏： mINativeAdData==null 或者 !mINativeAdData.isAdValid()");
                    return;
                }
                if (mNativeView != null) {
                    //去掉旧的广告自渲染view
                    mNativeView.setVisibility(View.GONE);
                    ((ViewGroup) mActivity.findViewById(android.R.id.content)).removeView(mNativeView);
                }

                mNativeView = (ViewGroup) LayoutInflater.from(mActivity).inflate(mActivity.getResources().getIdentifier("activity_native_ad", "layout", mActivity.getPackageName()), null);
                mActivity.addContentView(mNativeView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                mNativeView.setVisibility(View.VISIBLE);


                // image(url, false, true) skips AQuery's memory cache and uses its file cache; id
                // lookups go through the activity AQuery was bound to.
                if (mINativeAdData.getIconFiles() != null && mINativeAdData.getIconFiles().size() > 0) {

                    LogUtil.LogError("换icon 11");
                    mAQuery.id(mActivity.getResources().getIdentifier("app_icon_view", "id", mActivity.getPackageName())).image(mINativeAdData.getIconFiles().get(0).getUrl(), false, true);
                }
                LogUtil.LogError("Native inter  1111");
                if (mINativeAdData.getLogoFile() != null) {
                    LogUtil.LogError("换logo 22");
                    mAQuery.id(mActivity.getResources().getIdentifier("app_ad_logo", "id", mActivity.getPackageName())).image(mINativeAdData.getLogoFile().getUrl(), false, true);
                }
                if (mINativeAdData.getImgFiles() != null && mINativeAdData.getImgFiles().size() > 0) {
                    LogUtil.LogError("换bg 11");
                    mAQuery.id(mActivity.getResources().getIdentifier("activity_native_text_img_320_210", "id", mActivity.getPackageName())).image(mINativeAdData.getImgFiles().get(0).getUrl(), false, true);
                }
                LogUtil.LogError("Native inter  2222");
                // A null title or description is shown as empty text.
                mAQuery.id(mActivity.getResources().getIdentifier("app_title_view_inter", "id", mActivity.getPackageName())).text(mINativeAdData.getTitle() != null ? mINativeAdData.getTitle() : "");

                mAQuery.id(mActivity.getResources().getIdentifier("app_desc_view_inter", "id", mActivity.getPackageName())).text(mINativeAdData.getDesc() != null ? mINativeAdData.getDesc() : "");
                // Close hides the overlay through HideChannelAds, which also clears _isLoad, then
                // tells the listener the ad was closed.
                mAQuery.id(mActivity.getResources().getIdentifier("closebutton_inter", "id", mActivity.getPackageName())).clicked(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtil.LogError("点击关闭原生NativeAd");
                        HideChannelAds();
                        mListener.onAdClosed();
                    }
                });
                LogUtil.LogError("Native inter  3333");
                // The install button forwards clicks to the SDK only; unlike the container below,
                // it does not call mListener.onAdClick.
                mAQuery.id(mActivity.getResources().getIdentifier("install_btn_inter", "id", mActivity.getPackageName())).text(mINativeAdData.getClickBnText() != null ? "" : "").clicked(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mINativeAdData.onAdClick(v);
                    }
                });
                LogUtil.LogError("Native inter  4444");

                // The whole container takes the call-to-action text and is clickable, reporting
                // the click both to the SDK and to the listener.
                mAQuery.id(mActivity.getResources().getIdentifier("native_ad_inter_container", "id", mActivity.getPackageName())).text(mINativeAdData.getClickBnText() != null ? mINativeAdData.getClickBnText() : "").clicked(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        LogUtil.LogError("Native inter  click");

                        mINativeAdData.onAdClick(v);
                        mListener.onAdClick();
                    }
                });

                // The impression is reported with the container view only after every field and
                // handler has been bound.
                mINativeAdData.onAdShow(mActivity.findViewById(mActivity.getResources().getIdentifier("native_ad_inter_container", "id", mActivity.getPackageName())));


            }
        });
    }

    /**
     * Same steps as showNativeView, using the big-size layout and ids with the _big_size suffix;
     * the background image id is the same one the normal layout uses.
     */
    private void ShowNativeViewBigSize() {
        LogUtil.LogError("大尺寸 原生");
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mINativeAdData == null || !mINativeAdData.isAdValid()) {
                    LogUtil.LogError("大尺寸 原生插屏： mINativeAdData==null 或者 !mINativeAdData.isAdValid()");
                    return;
                }
                if (mNativeView != null) {
                    //去掉旧的广告自渲染view
                    mNativeView.setVisibility(View.GONE);
                    ((ViewGroup) mActivity.findViewById(android.R.id.content)).removeView(mNativeView);
                }
                mNativeView = (ViewGroup) LayoutInflater.from(mActivity).inflate(mActivity.getResources().getIdentifier("activity_native_ad_big_size", "layout", mActivity.getPackageName()), null);
                mActivity.addContentView(mNativeView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                mNativeView.setVisibility(View.VISIBLE);


                if (mINativeAdData.getIconFiles() != null && mINativeAdData.getIconFiles().size() > 0) {
                    LogUtil.LogError("大尺寸 换icon 11");
                    mAQuery.id(mActivity.getResources().getIdentifier("app_icon_view_big_size", "id", mActivity.getPackageName())).image(mINativeAdData.getIconFiles().get(0).getUrl(), false, true);
                }
                LogUtil.LogError("大尺寸 Native inter  1111");
                if (mINativeAdData.getLogoFile() != null) {
                    LogUtil.LogError("大尺寸 换logo 22");
                    mAQuery.id(mActivity.getResources().getIdentifier("app_ad_logo_big_size", "id", mActivity.getPackageName())).image(mINativeAdData.getLogoFile().getUrl(), false, true);
                }
                if (mINativeAdData.getImgFiles() != null && mINativeAdData.getImgFiles().size() > 0) {
                    LogUtil.LogError("大尺寸 换bg 11");
                    mAQuery.id(mActivity.getResources().getIdentifier("activity_native_text_img_320_210", "id", mActivity.getPackageName())).image(mINativeAdData.getImgFiles().get(0).getUrl(), false, true);
                }
                LogUtil.LogError("大尺寸 Native inter  2222");
                mAQuery.id(mActivity.getResources().getIdentifier("app_title_view_inter_big_size", "id", mActivity.getPackageName())).text(mINativeAdData.getTitle() != null ? mINativeAdData.getTitle() : "");

                mAQuery.id(mActivity.getResources().getIdentifier("app_desc_view_inter_big_size", "id", mActivity.getPackageName())).text(mINativeAdData.getDesc() != null ? mINativeAdData.getDesc() : "");


                mAQuery.id(mActivity.getResources().getIdentifier("closebutton_inter_big_size", "id", mActivity.getPackageName())).clicked(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtil.LogError("大尺寸 点击关闭原生NativeAd");
                        HideChannelAds();
                        mListener.onAdClosed();
                    }
                });
                LogUtil.LogError("大尺寸 Native inter  3333");
                mAQuery.id(mActivity.getResources().getIdentifier("install_btn_inter_big_size", "id", mActivity.getPackageName())).text(mINativeAdData.getClickBnText() != null ? "" : "").clicked(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mINativeAdData.onAdClick(v);
                    }
                });
                LogUtil.LogError("大尺寸 Native inter  4444");

                mAQuery.id(mActivity.getResources().getIdentifier("native_ad_inter_container_big_size", "id", mActivity.getPackageName())).text(mINativeAdData.getClickBnText() != null ? mINativeAdData.getClickBnText() : "").clicked(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        LogUtil.LogError("大尺寸 Native inter  click");

                        mINativeAdData.onAdClick(v);
                        mListener.onAdClick();
                    }
                });

                mINativeAdData.onAdShow(mActivity.findViewById(mActivity.getResources().getIdentifier("native_ad_inter_container_big_size", "id", mActivity.getPackageName())));



            }
        });
    }
}

/*
 * Full-screen splash activity that shows one native ad with a countdown and then moves on to the
 * next screen. onCreate sets immersive flags and, on Android 6 and later, asks for missing runtime
 * permissions; once all are granted, or on older versions, initView hides the ad container and
 * initData creates the NativeAd, starts a load and initializes the game and ad SDKs. A successful
 * load fills the container and starts a countdown that ticks once a second. A failed load, an
 * error, the close button or the countdown reaching zero all call toNextActivity, which picks the
 * target from Constants. Navigation is gated by mCanJump, which onResume and onPause keep, so a
 * jump asked for while paused is finished on the next resume.
 */
package com.wellavo.channelAds.Android;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.heytap.msp.mobad.api.InitParams;
import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.ad.NativeAd;
import com.heytap.msp.mobad.api.listener.INativeAdListener;
import com.heytap.msp.mobad.api.params.INativeAdData;
import com.heytap.msp.mobad.api.params.NativeAdError;
import com.heytap.msp.mobad.api.params.NativeAdParams;
import com.nearme.game.sdk.GameCenterSDK;
import com.wellavo.LogUtil;
import com.wellavo.constants.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class NativeSplashActivity extends Activity implements INativeAdListener {

    //计时起始值
    private int current_time = 6;

    /**
     * Set in onCreate; the countdown task posts its UI work through this reference.
     */
    private static NativeSplashActivity instance = null;
    private FrameLayout mImageContainer;
    private NativeAd mNativeAd;
    private INativeAdData mINativeAdData;
    private TextView mTimeCount;
    /**
     * False while paused; toNextActivity only navigates when it is true, otherwise it sets it so
     * onResume performs the jump.
     */
    private boolean mCanJump = false;
    private AQuery mAQuery;
    /**
     * Each loadAd call passes these params, which set a 2000 ms fetch timeout.
     */
    private NativeAdParams mNativeAdParams = new NativeAdParams.Builder().setFetchTimeout(2000).build();
    /**
     * Set by the close button so the countdown reaching zero later does not navigate a second
     * time.
     */
    private  boolean isJump;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layouts and ids are resolved by name at runtime through getIdentifier.
        setContentView(getResources().getIdentifier("activity_native_splash", "layout", getPackageName()));
        mImageContainer = (FrameLayout) findViewById(getResources().getIdentifier("adwebViewContainer_splash", "id", getPackageName()));
        mTimeCount = (TextView) findViewById(getResources().getIdentifier("timeTv_splash", "id", getPackageName()));
        instance = this;
        //沉浸式全屏、隐藏导航栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN //布局展示全屏
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION //底部Navigation布局全屏
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE//全屏稳定显示布局
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // 隐藏导航栏
                    | View.SYSTEM_UI_FLAG_FULLSCREEN // 隐藏状态栏
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        //权限处理
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            // Android 6 and later: initView and initData wait until every requested permission is
            // granted.
            checkAndRequestPermissions();
        } else {
            initView();
            initData();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermissions() {
        List<String> lackedPermission = new ArrayList<String>();
        // Each of the four permissions not yet granted is added to the request.
        if (!(checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (!(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        //联系人
        if (!(checkSelfPermission(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_CONTACTS);
        }

        //地理位置
        if (!(checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        //全部授权
        if (lackedPermission.size() == 0) {
            // With nothing to ask for, setup runs at once.
            initView();
            initData();
        } else {// 请求权限方法
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions); //将要申请的权限数组转换为string数组
            // Request code 1024 must match the check in onRequestPermissionsResult.
            requestPermissions(requestPermissions, 1024);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A different code or any denied entry takes the else branch: a long toast, the app's
        // settings screen, then finish, with no ad loaded.
        if (requestCode == 1024 && hasNecessaryPMSGranted(grantResults)) {
            initView();
            initData();
        } else {
            Toast.makeText(this, "\u5e94\u7528\u7f3a\u5c11\u5fc5\u8981\u7684\u6743\u9650\uff01\u8bf7\u70b9\u51fb\"\u6743\u9650\"\uff0c\u6253\u5f00\u6240\u9700\u8981\u7684\u6743\u9650\u3002", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
            finish();
        }
    }

    //确认所有的权限是否都已授权
    private boolean hasNecessaryPMSGranted(int[] grantResults) {
        // Example: {GRANTED, DENIED} returns false on the second entry; an empty array skips the
        // loop and returns true.
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    private void initView() {
        // Bound to this activity and used by showAd for view lookups.
        mAQuery = new AQuery(this);
        //先隐藏开屏数据，加载成功后再显示
        findViewById(getResources().getIdentifier("native_ad_container_splash", "id", getPackageName())).setVisibility(View.GONE);
    }

    public void loadAd() {
        // Does nothing until initData has created mNativeAd.
        if (mNativeAd != null) {
            LogUtil.LogError("load native splash 001");
            //加载params
            mNativeAd.loadAd(mNativeAdParams);
        }
    }

    public void showAd() {
        LogUtil.LogError("show native splash 11");
        if (mINativeAdData == null || !mINativeAdData.isAdValid()) {
            return;
        }
        LogUtil.LogError("show native splash 22");
        //显示开屏数据
        findViewById(getResources().getIdentifier("native_ad_container_splash", "id", getPackageName())).setVisibility(View.VISIBLE);
        LogUtil.LogError("show native splash 22 00");
        //图片加载到界面
        ImageView mLargeImage = new ImageView(this);
        mLargeImage.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mLargeImage.setBackgroundResource(getResources().getIdentifier("native_bg_splash_feed_ad_container", "drawable", getPackageName()));
        mLargeImage.setScaleType(ImageView.ScaleType.FIT_XY);
        LogUtil.LogError("show native splash 22 11");
        mImageContainer.addView(mLargeImage);
        LogUtil.LogError("show native splash 22 22");
        // Both branches start the countdown; the ad image is only loaded when one is present.
        if (mINativeAdData.getImgFiles() != null && mINativeAdData.getImgFiles().size() > 0) {
            LogUtil.LogError("show native splash 44");
            mAQuery.id(mLargeImage).image(mINativeAdData.getImgFiles().get(0).getUrl(), false, true);
            timeDown(mTimeCount);
        } else {
            LogUtil.LogError("show native splash 33");

            timeDown(mTimeCount);
        }
        LogUtil.LogError("show native splash 55");

        // Without icons, the app's own icon and name from resources are shown instead of the ad's
        // icon and title.
        if(mINativeAdData.getIconFiles() != null && mINativeAdData.getIconFiles().size() > 0)
        {
            LogUtil.LogError("icon set");
            mAQuery.id(getResources().getIdentifier("app_icon_view_splash", "id", getPackageName())).image(mINativeAdData.getIconFiles().get(0).getUrl(), false, true);
            mAQuery.id(getResources().getIdentifier("app_title_view_splash", "id", getPackageName())).text(mINativeAdData.getTitle());
        }
        else
        {
            LogUtil.LogError("icon set fail");
            mAQuery.id(getResources().getIdentifier("app_icon_view_splash", "id", getPackageName())).image(getResources().getIdentifier("app_icon", "drawable", getPackageName()));
            mAQuery.id(getResources().getIdentifier("app_title_view_splash", "id", getPackageName())).text(getResources().getIdentifier("app_name", "string", getPackageName()));
        }
        if(mINativeAdData.getLogoFile() != null)
            mAQuery.id(getResources().getIdentifier("logo_iv_splash", "id", getPackageName())).image(mINativeAdData.getLogoFile().getUrl(), false, true);
        mAQuery.id(getResources().getIdentifier("desc_tv_splash", "id", getPackageName())).text(mINativeAdData.getDesc()!=null?mINativeAdData.getDesc():"");

        //为关闭广告按钮绑定事件
        mAQuery.id(getResources().getIdentifier("close_iv_splash", "id", getPackageName())).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ad is hidden and isJump set before navigating, so the countdown cannot
                // navigate again.
                findViewById(getApplicationContext().getResources().getIdentifier("native_ad_container_splash", "id", getPackageName())).setVisibility(View.GONE);
                isJump = true;
                //跳转
                toNextActivity();
            }
        });
        //为点击下载按钮绑定事件
        mAQuery.id(getResources().getIdentifier("click_bn_splash", "id", getPackageName())).text(mINativeAdData.getClickBnText() != null ? mINativeAdData.getClickBnText() : "").clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mINativeAdData.onAdClick(v);
            }
        });

        // The whole container also forwards clicks to the SDK.
        mAQuery.id(getResources().getIdentifier("native_ad_container_splash", "id", getPackageName())).text(mINativeAdData.getClickBnText() != null ? mINativeAdData.getClickBnText() : "").clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mINativeAdData.onAdClick(v);
            }
        });
        //上报广告视图（容器）
        mINativeAdData.onAdShow(findViewById(getResources().getIdentifier("native_ad_container_splash", "id", getPackageName())));
    }

    private void initData() {
        // The activity is its own ad listener; the load is requested before GameCenterSDK and
        // MobAdManager are initialized.
        mNativeAd = new NativeAd(this, Constants.OPPO_NATIVE_SPLASH_ID, this);
        loadAd();
        GameCenterSDK.init(Constants.OPPO_AppSecret,this);
        MobAdManager.getInstance().init(this, Constants.OPPO_APP_ID, new InitParams.Builder().setDebug(Constants.isDebug).build());
    }

    @Override
    public void onAdSuccess(List iNativeAdDataList) {
        // A null or empty list does nothing; only the first ad is shown.
        if (iNativeAdDataList != null && iNativeAdDataList.size() > 0) {
            mINativeAdData = (INativeAdData) iNativeAdDataList.get(0);
            LogUtil.LogError("show native splash success");
            showAd();
        }
    }

    @Override
    public void onAdFailed(NativeAdError nativeAdError) {
        LogUtil.LogError("show native splash failed:" + nativeAdError.toString());
        // Failure moves straight on without showing anything.
        toNextActivity();
    }

    @Override
    public void onAdError(NativeAdError nativeAdError, INativeAdData iNativeAdData) {
        LogUtil.LogError("show native splash error:" + nativeAdError.toString());
        toNextActivity();
    }

    //设置按钮时间
    public void setMaxTimeDown(int MAX_TIME_DOWN)
    {
        // Has to be called before the countdown starts, because the running task reads
        // current_time.
        maxTimeDown = MAX_TIME_DOWN;
        current_time = MAX_TIME_DOWN;
    }
    private int maxTimeDown = 6;
    /**
     * Ticks every 1000 ms starting at once; each tick above zero posts a UI update that shows
     * current_time and then decrements it. With the default 6 the text runs from 6s down to 1s,
     * and the first tick that reads 0 posts toNextActivity and cancels the timer.
     */
    private void timeDown(TextView textView) {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                //如果当前计时器计时到0
                if (current_time <= 0) {
                    //跳转到主页面
                    instance.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Skips navigation if the close button has already moved on.
                            if(isJump) return;
                            toNextActivity();
                        }
                    });
                    timer.cancel();
                } else {
                    instance.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            textView.setText(current_time+"s");
                            current_time--;
                        }
                    });
                }
            }
        }, 0, 1000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // True here means a jump was asked for while paused, so it is done now; the first resume
        // after onCreate finds false and only sets the flag.
        if (mCanJump) {
            toNextActivity();
        }
        mCanJump = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mCanJump = false;
    }

    @Override
    protected void onDestroy() {
        if (mNativeAd != null) {
            //关闭销毁广告
            mNativeAd.destroyAd();
        }
        super.onDestroy();
    }

    private void toNextActivity() {
        // The main activity class name is chosen from Constants.isUnityActivity on every call.
        if (Constants.isUnityActivity) {
             Constants.NativeAdsActivityBackToMainActivity = "com.unity3d.player.UnityPlayerActivity";
        } else {
            Constants.NativeAdsActivityBackToMainActivity = "com.test.MainActivity";
        }
        if (mCanJump) {
            // "NO", in any case, goes to the main activity; any other value goes to LogoActivity.
            if (Constants.isHealth.equalsIgnoreCase("NO")) {
                Intent intent = new Intent();
                intent.setClassName(this, Constants.NativeAdsActivityBackToMainActivity);
                startActivity(intent);
                finish();
            } else {
                //跳转到Logo界面
                Intent intent = new Intent(this, LogoActivity.class);
                startActivity(intent);
                finish();
            }
        } else {
            mCanJump = true;
        }
    }

    //强制用户不可点击返回键和Home键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)){
            // Returning true consumes these keys so they do not leave the splash.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

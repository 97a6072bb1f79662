/*
 * Exercises ChannelControl through the example host. It covers start-up login and the age check,
 * the phone-state permission gate for the ad SDK, products, purchases and resuming a missed paid
 * order. It also covers exit, volume, the dialogs and switches read from Constants. Each purchase
 * case first sets the answer with GameCenterSDK.setNextPay. It then reads the outcome from the
 * listener's log lines and from the order id kept in the pay_request_ids preferences.
 */
package com.wellavo.channelSDK.Android;

import static com.test.Host.count;
import static com.test.Host.idle;
import static com.test.Host.logs;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.SeekBar;
import android.widget.TextView;

import com.MXW.TKZBSJ.nearme.gamecenter.a;
import com.nearme.game.sdk.GameCenterSDK;
import com.test.Host;
import com.test.MainActivity;
import com.wellavo.constants.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChannelControlTest {
    private MainActivity activity;
    private ChannelControl control;

    @Before
    public void setUp() {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        start();
    }

    /**
     * The verified age and the jinke key are set through static calls, so they are put back here
     * before the next test runs.
     */
    @After
    public void tearDown() {
        GameCenterSDK.setVerifiedAge(18);
        a.set(Constants.jinkeKaiGuangKey, null);
    }

    /**
     * Can run again inside a test; each call replaces activity and control with a fresh host.
     */
    private void start() {
        activity = Host.start();
        control = activity.channelControl;
    }

    /**
     * Returns the stored order id, or "" when none is held. Mode 0 is MODE_PRIVATE.
     */
    private String cachedOrder() {
        return activity.getSharedPreferences("pay_request_ids", 0).getString("pay_success_request_id", "");
    }

    private static Dialog latestDialog() {
        idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void startLogsInGetsUserInfoAndInitialisesAds() {
        // With the default age, start-up logs the user info and starts the ad SDK once (one
        // MobAdManager line). It shows no toast and keeps the activity running.
        assertTrue(logs("yksdk").contains("GetUserInfo:{\"ssoid\":\"local_player\",\"userName\":\"Player\"}"));
        assertEquals(1, logs("MobAdManager").size());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void ageCheckWarnsMinorsAndExitsUnverifiedPlayers() {
        // Age 16 gets the minor warning toast and play goes on. A null age gets the failed-check
        // toast and the activity finishes. Each case restarts the host so the check runs with the
        // new age.
        GameCenterSDK.setVerifiedAge(16);
        start();
        assertEquals("未成年,请在家长陪护下游戏.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        GameCenterSDK.setVerifiedAge(null);
        start();
        assertEquals("防沉迷认证失败,请登记之后再继续游戏.", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adSdkWaitsForPhoneStatePermission() {
        shadowOf((Application) RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        // Clears the log from setUp's start, so the MobAdManager count covers only this start.
        ShadowLog.reset();
        start();
        // The host asks for READ_PHONE_STATE with request code 1024 and does not start the ad SDK
        // before it gets an answer. A grant then starts the SDK once.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1024, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE}, request.requestedPermissions);
        assertTrue(logs("MobAdManager").isEmpty());

        control.onRequestPermissionsResult(1024, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, logs("MobAdManager").size());
        assertFalse(activity.isFinishing());

        // A later denial shows the missing-permission toast, opens this app's details page in
        // system settings and finishes. The ad SDK is not started again.
        control.onRequestPermissionsResult(1024, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", ShadowToast.getTextOfLatestToast());
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
        assertTrue(activity.isFinishing());
        assertEquals(1, logs("MobAdManager").size());
    }

    @Test
    public void productsAreListedAndDuplicatesRejected() {
        // Start-up has already added product "001", with the preset name checked below, so two
        // more products make three. A second "001" is rejected through onInitializeFailed rather
        // than replacing the first. GetProductInfo returns the very object that was added, or null
        // for an unknown id.
        ProductInfo gem = control.ConstructProductInfo("002", "Gem", "A gem", "6");
        control.ConstructItem(new ProductInfo[]{gem, control.ConstructProductInfo("003", "Coin", "A coin", "1")});
        control.ConstructItem(control.ConstructProductInfo("001", "Again", "Duplicate", "1"));

        assertEquals(1, count("game onInitializeFailed:ERROR: ConstructItem 001"));
        assertEquals(3, control.GetProductInfos().length);
        assertEquals("测试名称", control.GetProductInfo("001").getProductName());
        assertEquals(gem, control.GetProductInfo("002"));
        assertNull(control.GetProductInfo("404"));
    }

    @Test
    public void purchaseEndsAsTheGameCenterAnswers() {
        // With no answer set, the purchase fails with the unknown-error message.
        control.InitiatePurchase("001");
        assertEquals(1, count("game onPurchaseFailed:支付失败，未知错误"));

        // With PAID and true, success comes within the call and no order id stays stored.
        GameCenterSDK.setNextPay(GameCenterSDK.PAID, true);
        control.InitiatePurchase("001");
        assertEquals(1, count("game onPurchaseSuccess:001"));
        assertEquals("", cachedOrder());

        // Code 1004 shows the cancel toast and reports the same unknown-error failure. A product
        // passed as an object does not need to be in the list to reach payment.
        GameCenterSDK.setNextPay(1004, true);
        control.InitiatePurchase(control.ConstructProductInfo("009", "Gift", "A gift", "3"));
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        assertEquals(2, count("game onPurchaseFailed:支付失败，未知错误"));
        assertEquals("", cachedOrder());

        // With Isinit false, the purchase fails with the No Item message, and the PAID answer
        // leads to no second success.
        control.Isinit = false;
        GameCenterSDK.setNextPay(GameCenterSDK.PAID, true);
        control.InitiatePurchase("001");
        assertEquals(1, count("game onPurchaseFailed:ERROR: No Item.You need to initialize the product"));
        assertEquals(1, count("game onPurchaseSuccess:001"));
    }

    @Test
    public void checkPayResumesOnlyAPaidMissedOrder() {
        // With false, the order id stays in the preferences. checkPay leaves an unpaid order there
        // and resumes nothing.
        GameCenterSDK.setNextPay(GameCenterSDK.UNPAID, false);
        control.InitiatePurchase("001");
        String unpaid = cachedOrder();
        assertFalse(unpaid.isEmpty());
        control.checkPay();
        assertEquals(0, count("game onResumePurchase:001"));
        assertEquals(unpaid, cachedOrder());

        GameCenterSDK.setNextPay(GameCenterSDK.PAID, false);
        // A paid answer with false reports no success within the call. checkPay then resumes the
        // order once and clears the stored id.
        control.InitiatePurchase("001");
        assertEquals(0, count("game onPurchaseSuccess:001"));
        control.checkPay();
        assertEquals(1, count("game onResumePurchase:001"));
        assertEquals("", cachedOrder());
    }

    @Test
    public void exitAsksThenEndsTheGame() {
        control.JumpGameCenter();
        assertEquals("jump to the game center", logs("GameCenterSDK").get(logs("GameCenterSDK").size() - 1));

        // OnExit asks first: the activity keeps running while the dialog is up. Only the positive
        // button logs "exit" under MobAdManager and finishes the activity.
        control.OnExit();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(logs("MobAdManager").contains("exit"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void volumeIsSetUpToTheMaximum() {
        // Volumes are passed as strings, as the settings bar sends them. Asking for maxVolumn + 1
        // after "3" must leave the reading at 3.
        control.setVolumn("3");
        assertEquals(3, control.GetCurrentVolumn());
        control.setVolumn(String.valueOf(control.maxVolumn + 1));
        assertEquals(3, control.GetCurrentVolumn());
    }

    @Test
    public void settingAndContactDialogsShowAndClose() {
        // The bar's maximum is maxVolumn, and through SettingDialog.onStart its position is the
        // volume set just before (2). true shows the dialog, false hides it, and the close button
        // also dismisses it. ContactUs follows the same pattern.
        control.setVolumn("2");
        control.ShowSettingDialog(true);
        assertTrue(control.settingDialog.isShowing());
        SeekBar volume = control.settingDialog.findViewById(id("setting_volume_bar"));
        assertEquals(control.maxVolumn, volume.getMax());
        assertEquals(2, volume.getProgress());
        control.ShowSettingDialog(false);
        assertFalse(control.settingDialog.isShowing());
        control.ShowSettingDialog(true);
        control.settingDialog.findViewById(id("setting_close_btn")).performClick();
        assertFalse(control.settingDialog.isShowing());

        control.ContactUs(true);
        assertTrue(control.contactUs.isShowing());
        control.ContactUs(false);
        assertFalse(control.contactUs.isShowing());
        control.ContactUs(true);
        control.contactUs.findViewById(id("contactus_close_btn")).performClick();
        assertFalse(control.contactUs.isShowing());
    }

    @Test
    public void privacyAndFeedbackButtonsEachDismiss() {
        String[] buttons = {"protocol_agree_btn", "protocol_disagree_btn", "protocol_close_btn"};
        // Each of the three buttons must close the privacy dialog, so each pass opens a fresh one.
        for (String button : buttons) {
            control.showPrivacy();
            Dialog privacy = latestDialog();
            assertTrue(privacy.isShowing());
            assertEquals("用户协议与隐私政策", ((TextView) privacy.findViewById(id("protocol_dialog_title"))).getText().toString());
            privacy.findViewById(id(button)).performClick();
            assertFalse(privacy.isShowing());
        }
        control.showFeedback();
        Dialog feedback = latestDialog();
        assertEquals("意见反馈", ((TextView) feedback.findViewById(id("protocol_dialog_title"))).getText().toString());
        feedback.findViewById(id("protocol_agree_btn")).performClick();
        assertFalse(feedback.isShowing());
    }

    @Test
    public void switchesAndServerSettingsAreRead() {
        // By default the jinke number is 0 and IsInvincible is true. After a.set with 3, the
        // number is 3 and IsInvincible is false.
        assertEquals(0, control.getJinKeControlNumber());
        assertTrue(control.IsInvincible());
        a.set(Constants.jinkeKaiGuangKey, 3);
        assertEquals(3, control.getJinKeControlNumber());
        assertFalse(control.IsInvincible());

        // {"7", "100"} turns the switch on, and {"7"} alone leaves it off.
        Constants.ShowIDs = new String[]{"7", "100"};
        assertTrue(control.GetControlSwitch());
        Constants.ShowIDs = new String[]{"7"};
        assertFalse(control.GetControlSwitch());

        // Indexes 0 to 3 come back as the full video, reward video, banner and interstitial times,
        // in the same order as the delay_show_* indexes in Constants. So 30, 45, 60 and 90 come
        // back in that order.
        Constants.YK_Ads_Control_Rates = new String[]{"30", "45", "60", "90"};
        assertEquals(30, control.GetServiceTimeWithAdFullVideo());
        assertEquals(45, control.GetServiceTimeWithAdRewardVideo());
        assertEquals(60, control.GetServiceTimeWithAdBanner());
        assertEquals(90, control.GetServiceTimeWithAdInterstitial());
        assertEquals(Constants.isDebug, control.IsDebugMode());
        Constants.ShowIDs = new String[0];
        Constants.YK_Ads_Control_Rates = new String[]{"0", "0", "0", "0"};
    }

    private int id(String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }
}

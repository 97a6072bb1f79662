/*
 * Drives the five ad clients that MainActivity builds and judges them by two things: the host
 * listeners' log lines, counted by exact text, and the views the clients add. Each test starts a
 * fresh host with the phone-state permission already granted. tearDown destroys the native banner
 * and restores the static Constants fields that tests change. Checks placed just before and just
 * after idle() separate events raised inside a call from those posted to the main looper.
 */
package com.wellavo.channelAds.Android;

import static com.test.Host.count;
import static com.test.Host.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.test.Host;
import com.test.MainActivity;
import com.wellavo.constants.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.TimerTask;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        activity = Host.start();
    }

    @After
    public void tearDown() {
        activity.nativeBanner.DestroyChannelAds();
        idle();
        Constants.excitationNode = "";
        Constants.YK_Ads_Show_Rates = "";
        Constants.banner_position_value = "BOTTOM";
    }

    private View view(String name) {
        return activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
    }

    private String text(String name) {
        return ((TextView) view(name)).getText().toString();
    }

    private boolean shown(String name) {
        View view = view(name);
        return view != null && view.isShown();
    }

    /**
     * The host sets no layout, so the content frame holds only what banner shows add. Its last
     * child is the newest container, and that container's first child is the banner view.
     */
    private View lastBanner() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(0);
    }

    @Test
    public void bannerShowsAtItsPositionAndReportsEvents() {
        // Paired by index: "TOP" gives ALIGN_PARENT_TOP, "BOTTOM" gives ALIGN_PARENT_BOTTOM, and
        // "MIDDLE", like any other value, gives CENTER_HORIZONTAL. Each rule must appear both in
        // Constants.banner_position and as a TRUE rule on the banner's layout params.
        String[] values = {"TOP", "BOTTOM", "MIDDLE"};
        int[] rules = {RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.CENTER_HORIZONTAL};
        for (int i = 0; i < values.length; i++) {
            Constants.banner_position_value = values[i];
            activity.banner.ShowChannelAds();
            idle();
            assertEquals(rules[i], Constants.banner_position);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lastBanner().getLayoutParams();
            assertEquals(RelativeLayout.TRUE, params.getRule(rules[i]));
        }
        // Three shows leave one container, so each show replaces the banner before it. That is
        // also why two closes are logged against three loads and three openings.
        assertEquals(1, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
        assertTrue(activity.banner.IsLoaded());
        assertEquals(3, count("Banner onAdLoaded"));
        assertEquals(3, count("Banner onAdOpening"));
        assertEquals(2, count("Banner onAdClosed"));
        View banner = lastBanner();
        assertTrue(banner.isShown());
        banner.performClick();
        assertEquals(1, count("Banner onAdClick"));

        // Hiding only stops the view being shown. Hide and destroy together add one close, making
        // three in all.
        activity.banner.HideChannelAds();
        assertFalse(banner.isShown());
        activity.banner.DestroyChannelAds();
        assertEquals(3, count("Banner onAdClosed"));
    }

    @Test
    public void bannerLoadFailureReachesTheListener() {
        activity.banner.ShowChannelAds("banner_node");
        idle();
        assertTrue(activity.banner.IsLoaded());

        // An empty unit id makes the next load fail with the exact message counted below, and it
        // clears IsLoaded. An earlier success therefore does not leave the banner marked ready.
        activity.banner.CreateChannelAds("banner_node", "");
        activity.banner.ShowChannelAds();
        idle();
        assertEquals(1, count("Banner onAdFailedToLoad:banner onAdFailed Code:1001, msg:position id is empty"));
        assertFalse(activity.banner.IsLoaded());
    }

    @Test
    public void interstitialShowsWhenLoadedAndReloadsAfterClose() {
        InterstitialAds ads = activity.interstitialAds;
        assertEquals(1, count("InterstitialAds onAdLoaded"));
        // One load already happened during start-up. A node is rewarded when it matches any entry
        // of the comma list, not only the first, and the show leaves nothing loaded.
        Constants.excitationNode = "other_node,interstitial_node";
        ads.ShowChannelAds();
        assertFalse(ads.IsLoaded());
        assertEquals(1, count("InterstitialAds onAdOpening"));
        assertEquals(1, count("InterstitialAds onAdRewarded:Success"));

        // With nothing loaded, this show opens nothing. idle then runs the posted close and
        // reloads, which brings the total to three loads.
        ads.ShowChannelAds("interstitial_node");
        assertEquals(1, count("InterstitialAds onAdOpening"));
        idle();
        assertEquals(1, count("InterstitialAds onAdClosed"));
        assertEquals(3, count("InterstitialAds onAdLoaded"));

        Constants.excitationNode = "other_node";
        // A delayed show opens only after three seconds of looper time, so 3000 counts
        // milliseconds. With interstitial_node off the list, later openings bring no reward.
        ads.ShowChannelAds(3000L);
        assertEquals(1, count("InterstitialAds onAdOpening"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(2, count("InterstitialAds onAdOpening"));
        idle();
        ads.ShowChannelAds("interstitial_node");
        assertEquals(3, count("InterstitialAds onAdOpening"));
        assertEquals(1, count("InterstitialAds onAdRewarded:Success"));
    }

    @Test
    public void interstitialVideoShowsOnceReadyAndRewardsItsNode() {
        InterstitialVideo video = activity.interstitialVideo;
        // One show plus idle gives exactly one load, opening, reward (video_node is listed), start
        // and close. The show goes ahead once the posted load completes. Once the list is emptied,
        // shows open without a reward.
        Constants.excitationNode = "video_node";
        video.ShowChannelAds();
        idle();
        assertEquals(1, count("InterstitialVideo onAdLoaded"));
        assertEquals(1, count("InterstitialVideo onAdOpening"));
        assertEquals(1, count("InterstitialVideo onAdRewarded:Success"));
        assertEquals(1, count("InterstitialVideo onAdStarted"));
        assertEquals(1, count("InterstitialVideo onAdClosed"));

        Constants.excitationNode = "";
        video.ShowChannelAds();
        idle();
        assertEquals(2, count("InterstitialVideo onAdOpening"));
        assertEquals(1, count("InterstitialVideo onAdRewarded:Success"));
        video.ShowChannelAds("video_node");
        idle();
        assertEquals(3, count("InterstitialVideo onAdOpening"));

        video.CreateChannelAds("video_node", "");
        video.ShowChannelAds();
        idle();
        // Video failures use a different format from Banner's, with no ", msg:" after the code,
        // and the count needs the exact form.
        assertEquals(1, count("InterstitialVideo onAdFailedToLoad:InterstitialVideo onAdFailed Code:1001position id is empty"));
    }

    @Test
    public void nativeBannerFillsItsLayoutAndClosesOnce() {
        NativeBannerAdLoader banner = activity.nativeBanner;
        banner.ShowChannelAds();
        idle();
        assertTrue(shown("native_banner_ad_container"));
        // The views are filled from the loaded ad: "Ad", "Description of" and "Open", each
        // followed by the unit id. banenr_desc_tv is the id as the layout spells it.
        assertEquals("Ad native_banner_unit", text("banner_title_tv"));
        assertEquals("Description of native_banner_unit", text("banenr_desc_tv"));
        assertEquals("Open native_banner_unit", text("banner_click_bn"));
        assertEquals(1, count("NativeBanner onAdOpening"));
        view("banner_click_bn").performClick();
        assertEquals(1, count("NativeBanner onAdClick"));

        // The close icon hides the container and logs one close. DestroyChannelAds then removes
        // the container from the view tree, so the lookup gives null, and logs a second close.
        view("banner_close_iv").performClick();
        idle();
        assertFalse(shown("native_banner_ad_container"));
        assertEquals(1, count("NativeBanner onAdClosed"));

        banner.DestroyChannelAds();
        idle();
        assertNull(view("native_banner_ad_container"));
        assertEquals(2, count("NativeBanner onAdClosed"));
    }

    @Test
    public void nativeBannerTimeTaskLoadsAtOnce() throws InterruptedException {
        // The task works off the main looper, so the test polls for up to five seconds of real
        // time (50 tries of 100 ms). It idles on each try so the posted view work can run.
        activity.nativeBanner.BannerTimeTask();
        for (int i = 0; i < 50 && !shown("native_banner_ad_container"); i++) {
            Thread.sleep(100);
            idle();
        }
        assertTrue(shown("native_banner_ad_container"));
        // The task is read before the destroy call. TimerTask.cancel returns false when no further
        // run is pending, so false shows that destroy left nothing scheduled.
        TimerTask task = NativeBannerAdLoader.BannerTask;
        activity.nativeBanner.DestroyChannelAds();
        assertFalse(task.cancel());
    }

    @Test
    public void nativeInterstitialShowsAPendingAdOnceItArrives() {
        NativeInterstitialAdLoader ads = activity.nativeInterstitial;
        // onFrequency is logged inside the call, but the view appears only after idle delivers the
        // ad. A show made before the ad arrives is therefore served once it does.
        ads.ShowChannelAds();
        assertEquals(1, count("NativeInterstitial onFrequency"));
        idle();
        assertTrue(shown("native_ad_inter_container"));
        assertEquals("Ad native_interstitial_unit", text("app_title_view_inter"));
        view("native_ad_inter_container").performClick();
        assertEquals(1, count("NativeInterstitial onAdClick"));
        view("closebutton_inter").performClick();
        assertFalse(shown("native_ad_inter_container"));
        assertEquals(1, count("NativeInterstitial onAdClosed"));

        // Loading alone never shows the ad. A show with a 0 delay then shows it without idle.
        ads.LoadChannelAds();
        idle();
        assertFalse(shown("native_ad_inter_container"));
        ads.ShowChannelAds(0L);
        assertTrue(shown("native_ad_inter_container"));

        ads.HideChannelAds();
        // The big-size variant has its own container and views, and it logs a second onFrequency.
        ads.ShowNativeBigSize("native_interstitial_node");
        assertEquals(2, count("NativeInterstitial onFrequency"));
        idle();
        assertTrue(shown("native_ad_inter_container_big_size"));
        assertEquals("Description of native_interstitial_unit", text("app_desc_view_inter_big_size"));
        ads.DestroyChannelAds();
        assertFalse(shown("native_ad_inter_container_big_size"));
        assertEquals(2, count("NativeInterstitial onAdClosed"));
    }

    @Test
    public void showRatesGateEveryAdClass() {
        // Every node is at rate 0, and rateShowAds needs random.nextInt(100) < 0, which never
        // holds, so nothing opens. The native interstitial is counted by onFrequency.
        Constants.YK_Ads_Show_Rates = "banner_node:0,interstitial_node:0,video_node:0,native_banner_node:0,native_interstitial_node:0";
        showAll();
        assertEquals(0, count("Banner onAdOpening") + count("InterstitialAds onAdOpening") + count("InterstitialVideo onAdOpening")
                + count("NativeBanner onAdOpening") + count("NativeInterstitial onFrequency"));

        // Each ":0" becomes ":100", and a draw of at most 99 is always below 100, so each client
        // opens exactly once.
        Constants.YK_Ads_Show_Rates = Constants.YK_Ads_Show_Rates.replace(":0", ":100");
        showAll();
        assertEquals(1, count("Banner onAdOpening"));
        assertEquals(1, count("InterstitialAds onAdOpening"));
        assertEquals(1, count("InterstitialVideo onAdOpening"));
        assertEquals(1, count("NativeBanner onAdOpening"));
        assertEquals(1, count("NativeInterstitial onFrequency"));
    }

    private void showAll() {
        activity.banner.ShowChannelAds();
        activity.interstitialAds.ShowChannelAds();
        activity.interstitialVideo.ShowChannelAds();
        activity.nativeBanner.ShowChannelAds();
        activity.nativeInterstitial.ShowChannelAds();
        idle();
    }
}

/*
 * Connects a game to a game-center SDK and an ad SDK on Android. The constructor initializes the
 * game-center SDK, sets window flags, starts ad setup (behind a permission check on API 23+),
 * seeds the product list and starts login, and login leads to an age check. Purchases go from
 * InitiatePurchase to pay, which saves the order in SharedPreferences before calling the SDK and
 * clears it in every callback, so checkPay can later re-query an order left pending. The last
 * order id and item id are shared fields that pay overwrites and PurchaseSuccess reads.
 */
package com.wellavo.channelSDK.Android;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.MXW.TKZBSJ.nearme.gamecenter.a;
import com.heytap.msp.mobad.api.InitParams;
import com.heytap.msp.mobad.api.MobAdManager;
import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.callback.SinglePayCallback;
import com.nearme.game.sdk.common.model.biz.PayInfo;
import com.nearme.game.sdk.common.model.biz.ReportUserGameInfoParam;
import com.nearme.game.sdk.common.model.biz.ReqUserInfoParam;
import com.nearme.game.sdk.common.util.AppUtil;
import com.wellavo.LogUtil;
import com.wellavo.channelSDK.Common.IChannelControlListener;
import com.wellavo.constants.Constants;
import com.wellavo.expand.ContactUs;
import com.wellavo.expand.SettingDialog;
import com.wellavo.expand.protocol.ICloseDlgListener;
import com.wellavo.expand.protocol.ProtocolDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelControl
{
	public boolean isLogin;
	/**
	 * Points to the most recently constructed controller; each constructor call overwrites it.
	 */
	public static ChannelControl instance;
	public Activity mActivity;
	private IChannelControlListener mStoreListener;

	/**
	 * Set by pay and read by its callbacks and PurchaseSuccess, so they always describe the most
	 * recently started purchase.
	 */
	private String ItemID;
	private String strOrderId;
	
	/**
	 * Becomes true once ConstructItem adds any product; InitiatePurchase(String) refuses to
	 * proceed while it is false.
	 */
	public boolean Isinit;
	
	public ContactUs contactUs;
	public SettingDialog settingDialog;
	public AudioManager mAudioManager;
	/**
	 * Cached STREAM_MUSIC levels; currentVolumn is refreshed by GetCurrentVolumn and setVolumn.
	 */
	public int maxVolumn,currentVolumn;

	/**
	 * Shared by showPrivacy and showFeedback; the callbacks below dismiss whichever dialog was
	 * opened last.
	 */
	ProtocolDialog privacydialog;

	public ChannelControl(Activity activity, IChannelControlListener _storeListener)
	{
		instance = this;
		mActivity = activity;
		mStoreListener = _storeListener;

		mAudioManager = (AudioManager)activity.getSystemService(Context.AUDIO_SERVICE);
		maxVolumn=mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		currentVolumn=mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

		// The game-center SDK is initialized here, before login and before any other
		// GameCenterSDK.getInstance() call in this class.
		GameCenterSDK.init(Constants.OPPO_AppSecret, mActivity);
		startWKP();
		// Starts ad setup and fills the product list, so Isinit is true by the time the
		// constructor returns.
		init();
		LogUtil.LogError("init ChannelControl");
		LoginOppo();

		LogUtil.LogError("package name:"+mActivity.getPackageName());
	}

	/**
	 * Returns 0 when a.c() is false; otherwise it calls a.a with Constants.jinkeKaiGuangKey, logs
	 * that result and a.b(), and returns a.b() rather than the a.a result.
	 */
	public int getJinKeControlNumber()
	{
		if (a.c())
		{
			int re = a.a(Constants.jinkeKaiGuangKey);
			Log.e("yksdk", "re:" + re);
			Log.e("yksdk", "re2:" + a.b());
			return a.b();
		} else
		{
			return 0;
		}
	}

	public boolean IsInvincible()
	{
		// True for 0 or a negative number, which includes every case where a.c() is false.
		return getJinKeControlNumber() <= 0;
	}

	public void startWKP() {
		// Posted to the UI thread because window and view changes belong there. On API 28+ it
		// hides the status bar and lets content extend into the display cutout on the short edges;
		// on older versions it only logs.
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				System.out.println(Build.VERSION.SDK_INT + "," + Build.VERSION_CODES.LOLLIPOP);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
					mActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
					mActivity.getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
				}
			}
		});
	}

	/**
	 * Filled in asynchronously by the doGetTokenAndSsoid callback.
	 */
	String token, ssoid;
	public void LoginOppo() {
		// Four SDK requests are issued back to back without waiting on each other: login, token
		// and ssoid fetch, user-info lookup, and a game-info report.
		GameCenterSDK.getInstance().doLogin(mActivity, new ApiCallback() {
			@Override
			public void onSuccess(String resultMsg) {
				// The age check runs whether login succeeded or failed.
				VerifiedInfo();
			}

			@Override
			public void onFailure(String resultMsg, int resultCode) {
				VerifiedInfo();

			}
		});

		GameCenterSDK.getInstance().doGetTokenAndSsoid(new ApiCallback() {
			@Override
			public void onSuccess(String resultMsg) {
				try {
					JSONObject json = new JSONObject(resultMsg);
					token = json.getString("token");
					ssoid = json.getString("ssoid");
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(String s, int i) {

			}
		});

		ReqUserInfoParam ruip = new ReqUserInfoParam(token, ssoid);

		GameCenterSDK.getInstance().doGetUserInfo(ruip, new ApiCallback() {
			@Override
			public void onSuccess(String resultMsg) {
				LogUtil.LogError("GetUserInfo:" + resultMsg);
			}

			@Override
			public void onFailure(String resultMsg, int resultCode) {

			}
		});

		// The role and realm fields are literal placeholder strings passed straight to the SDK.
		GameCenterSDK.getInstance().doReportUserGameInfoData(new ReportUserGameInfoParam("roleId", "roleName",
						0, "realmId", "realmName", "chapter", null),
				new ApiCallback() {
					@Override
					public void onSuccess(String s) {

					}

					@Override
					public void onFailure(String s, int i) {

					}
				});
	}

	private void VerifiedInfo() {
		GameCenterSDK.getInstance().doGetVerifiedInfo(new ApiCallback() {
			@Override
			public void onSuccess(String resultMsg) {
				try {
					// The success message is parsed as an integer age; under 18 shows a
					// supervision toast, and a non-numeric message is only printed by the catch.
					int age = Integer.parseInt(resultMsg);
					if (age < 18) {
						ShowTips("未成年,请在家长陪护下游戏.");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(String resultMsg, int resultCode) {
				// Code 1012 is ignored, and 1013 shows a toast and ends the process; any other
				// code does nothing.
				if (resultCode == 1012) {
				} else if (resultCode == 1013) {
					ShowTips("防沉迷认证失败,请登记之后再继续游戏.");
					AppUtil.exitGameProcess(ChannelControl.this.mActivity);
				}

			}
		});

	}


	public void init()
	{
		
		// Runtime permissions exist from API 23, so only there is ad init routed through
		// checkAndRequestPermissions; older versions initialize ads directly.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M)
		{ 
			LogUtil.LogError("检查权限  init");
			checkAndRequestPermissions();
		}else
		{
			MobAdManager.getInstance().init(mActivity, Constants.OPPO_APP_ID, new InitParams.Builder().setDebug(Constants.isDebug).build());
		}
		InitStoreClient();
	}
	
	public void JumpGameCenter()
	{
		GameCenterSDK.getInstance().jumpLeisureSubject();
	}

	private void checkAndRequestPermissions() {
		List<String> lackedPermission = new ArrayList<String>();

		// Only READ_PHONE_STATE is checked. If it is granted, ads start at once; if not, the
		// request uses code 1024, which onRequestPermissionsResult matches.
		if (!(mActivity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
			lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
		}

		// 权限都已经有了，那么直接调用SDK
		if (lackedPermission.size() == 0) {
			MobAdManager.getInstance().init(mActivity, Constants.OPPO_APP_ID, new InitParams.Builder().setDebug(Constants.isDebug).build());
		}
		else {
			// 请求所缺少的权限，在onRequestPermissionsResult中再看是否获得权限，如果获得权限就可以调用SDK，否则不要调用SDK。
			String[] requestPermissions = new String[lackedPermission.size()];
			lackedPermission.toArray(requestPermissions);
			mActivity.requestPermissions(requestPermissions, 1024);
		}
	}

	/**
	 * Returns true for an empty array, because no element is DENIED.
	 */
	private boolean hasAllPermissionsGranted(int[] grantResults) {
		for (int grantResult : grantResults) {
			if (grantResult == PackageManager.PERMISSION_DENIED) { return false; }
		}
		return true;
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// The host activity must forward its result here. Code 1024 with all grants initializes
		// ads with debug forced off, unlike the other two init calls. Any other code, or any
		// denial, shows a toast, opens this app's settings page and finishes the activity.
		mActivity.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == 1024 && hasAllPermissionsGranted(grantResults)) {
			MobAdManager.getInstance().init(mActivity, Constants.OPPO_APP_ID, new InitParams.Builder().setDebug(false).build());
		}
		else {
			Toast.makeText(mActivity, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
			Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			intent.setData(Uri.parse("package:" + mActivity.getPackageName()));
			mActivity.startActivity(intent);
			mActivity.finish();
		}
	}

	
	public void OnExit()
	{
		
		LogUtil.LogError("and退出游戏");
		// Runs the SDK exit flow on the UI thread; ads are released and the process ends only when
		// the SDK calls exitGame.
		mActivity.runOnUiThread(new Runnable() {  
		    public void run() {
		    	GameCenterSDK.getInstance().onExit(mActivity, new GameExitCallback() {
					@Override
					public void exitGame() {
						MobAdManager.getInstance().exit(mActivity);
						AppUtil.exitGameProcess(mActivity);
					}
				});
		    }  
		});
	}
	
	/**
	 * Catalog of purchasable products with unique IDs; each InitStoreClient call replaces it with
	 * a new empty list.
	 */
	private ArrayList<ProductInfo> mProductInfo;
	public void InitStoreClient()
	{
		mProductInfo=new ArrayList<ProductInfo>();
		
		//各种应用市场请这货对应的产品ID
		ProductInfo item = new ProductInfo("001","测试名称","测试描述","10");
		// Seeds one placeholder product, ID 001 with price string 10; in release builds that
		// string becomes the amount given to the pay SDK.
		ConstructItem(item);
	}
	
	
	public void ConstructItem(ProductInfo _info)
	{
		// Linear duplicate check: a product whose ID is already present is reported through
		// onInitializeFailed and not added, so adding 001 twice leaves one entry. Each successful
		// add sets Isinit.
		if(mProductInfo!=null)
		{
			for(ProductInfo sku:mProductInfo)
			{
				if(_info.getProductID().equals(sku.getProductID()))
				{
					mStoreListener.onInitializeFailed("ERROR: ConstructItem "+_info.getProductID());
					return;
				}
			}
		}
		
		mProductInfo.add(_info);

		Isinit=true;
	}
	
	public void ConstructItem(ProductInfo[] _infos)
	{
		// Adds products in order; a duplicate is reported and skipped, and later entries are still
		// added.
		for(int i=0;i<_infos.length;i++)
		{
			ConstructItem(_infos[i]);
		}
	}
	
	public ProductInfo GetProductInfo(String _itemID)
	{
		// Returns the first exact, case-sensitive ID match, or logs and returns null when there is
		// no match or no list.
		if(mProductInfo!=null)
		{
			for(ProductInfo sku:mProductInfo)
			{
				if(_itemID.equals(sku.getProductID()))
				return sku;
			}
		}
		LogUtil.LogError("ERROR: No Item: "+_itemID);
		return null;
	}
	public ProductInfo[] GetProductInfos()
	{
		if(mProductInfo!=null)
		{
			// Returns a new array of the catalog entries, so resizing it does not affect the list.
			ProductInfo[] _info=new ProductInfo[mProductInfo.size()];
			mProductInfo.toArray(_info);
			return _info;
		}
		LogUtil.LogError("ERROR: No Item.");
		return null;
	}

	public void InitiatePurchase(String _id)
	{
		LogUtil.LogError("InitiatePurchase itemID:"+_id);
		if(!Isinit)
		{
			mStoreListener.onPurchaseFailed("ERROR: No Item.You need to initialize the product");
			LogUtil.LogError("ERROR: No Item.You need to initialize the product ");
			return;
		}
		// Pays with the stored name, description and price; an unknown ID is only logged, with no
		// listener callback.
		if(mProductInfo!=null)
		{
			for(ProductInfo sku:mProductInfo)
			{
				String SkuID=sku.getProductID();
				if(SkuID.equals(_id))
				{
					pay(sku.getProductName(),sku.getProductDes(),sku.getProductPrice(),_id);
					return;
				}
			}
			
			LogUtil.LogError("不存在指定ID"+_id+"的物品");
		}else
		{
			LogUtil.LogError("兄弟，你没有预设商品");
		}
	}
	public void InitiatePurchase(ProductInfo product)
	{
		// Skips the catalog and Isinit checks and pays with the given product as is.
		LogUtil.LogError("发起支付 :1111+");
		pay(product.getProductName(),product.getProductDes(),product.getProductPrice(),product.getProductID());
	}
	
	public ProductInfo ConstructProductInfo(String _id,String _name,String _Des,String _Price)
	{
		return new ProductInfo(_id,_name,_Des,_Price);
	}
	
	
	public void pay(String title,String description,String price,String productId)
	{
		LogUtil.Log("支付;Constants.isDebug="+Constants.isDebug);
		// Every call makes a new order id, so retries never reuse one.
		strOrderId = makeSerial();
		ItemID = productId;
		PayInfo payInfo;

		// Debug builds charge 1 whatever the price is. Release builds parse the price string as an
		// integer, so "9.99" throws NumberFormatException before the order is saved.
		if(Constants.isDebug){
			 payInfo = new PayInfo(strOrderId, "Item:"+productId, 1);
		}else{
			 payInfo = new PayInfo(strOrderId, "Item:"+productId, Integer.parseInt(price));
		}
		
		payInfo.setProductDesc(description);
		payInfo.setProductName(title);
		payInfo.setUseCachedChannel(false);
		payInfo.setCallbackUrl(Constants.Pay_URL);
		
		ykumeng.UmPurchase(ItemID,"StartPurchase",strOrderId);

		// Saved before doSinglePay, so an order interrupted before any callback can be found again
		// by checkPay.
		addRequestIdToCache(strOrderId, ItemID);
		GameCenterSDK.getInstance().doSinglePay(mActivity, payInfo, new SinglePayCallback() {
				@Override
				public void onSuccess(String resultMsg) {

					ShowTips("支付成功:" + resultMsg);
					LogUtil.Log("支付成功:ItemID="+ItemID);
					ykumeng.UmPurchase(productId, "Success", ItemID);
					PurchaseSuccess(true);
					removeCacheRequestId(strOrderId);
				}

				@Override
				public void onFailure(String resultMsg, int resultCode) {

					// 1004: payment cancelled by the user
					if (1004 != resultCode) {
						// Cancellation and other failures both report failure to the listener and
						// clear the order; only the toast and the log differ.
						ShowTips("支付失败 _Code:"+resultCode+"_resultMsg:" + resultMsg);
						LogUtil.Log("支付失败 _Code:"+resultCode+"_resultMsg:" + resultMsg);
						PurchaseSuccess(false);
						removeCacheRequestId(strOrderId);
					}
					else{
						ShowTips("支付取消");
						LogUtil.Log("支付取消:");
						PurchaseSuccess(false);
						removeCacheRequestId(strOrderId);
					}
				}

				@Override
				public void onCallCarrierPay(PayInfo payInfo, boolean bySelectSMSPay) {
					// Carrier billing counts as success as soon as the SDK hands it off.
					ShowTips("运营商支付:" + productId);
					LogUtil.Log("运营商支付:" + productId);
					PurchaseSuccess(true);
					removeCacheRequestId(strOrderId);
				}
			});
	}
	
	
	private void PurchaseSuccess(Boolean isSuccess)
	{
		// Uses the ItemID and strOrderId fields, so it reports the most recently started purchase.
		// A failure always sends the same generic message, whatever the SDK code was.
		String succe="Failure";
		if(isSuccess)
		{
			succe="Success";
			mStoreListener.onPurchaseSuccess(ItemID);
		}else
		{
			mStoreListener.onPurchaseFailed("支付失败，未知错误");
		}
		ykumeng.UmPurchase(ItemID,succe,strOrderId);
	}
	
	public void ShowTips(final String _string) 
	{
		// Posts the toast to the UI thread, so SDK callbacks on other threads can call this.
		mActivity.runOnUiThread(new Runnable() 
		{
			public void run() 
			{
				Toast.makeText(mActivity, _string,Toast.LENGTH_SHORT).show();  
			}
		});
	}

	public void onPause(Activity activity)
	{

	}
	public void onResume(Activity activity) 
	{

	}
	
	public void checkPay()
	{
		// Only one pending order is tracked: the last one saved under pay_success_request_id. Its
		// product comes from pay_product_id keyed by that order id. On success the listener gets
		// onResumePurchase and the cache is cleared; on failure the order stays saved for a later
		// check.
		LogUtil.LogError("检查漏单，checkPay");
		//获取request id
		SharedPreferences sharePreferences = mActivity.getSharedPreferences("pay_request_ids", 0);
		final String requestId = sharePreferences.getString("pay_success_request_id", "");
		LogUtil.LogError("checkPay 保存的pay_success_request_id："+requestId);
		SharedPreferences share1 = mActivity.getSharedPreferences("pay_product_id", 0);
		final String productId = share1.getString(requestId, "");
		LogUtil.LogError("checkPay 保存的product id："+productId);
		GameCenterSDK.getInstance().checkPayResult(requestId, new ApiCallback() {
			@Override
			public void onSuccess(String resultMsg) {
				LogUtil.LogError("漏单成功:"+productId);
				mStoreListener.onResumePurchase(productId);
				removeCacheRequestId(requestId);
				ykumeng.UmPurchase(productId, "Order_Success", requestId);
			}

			@Override
			public void onFailure(String resultMsg, int resultCode) {
				LogUtil.LogError("漏单失败 ID:"+productId+"__Order_Failure_Msg:" + resultMsg+"_Code:"+resultCode);
				ykumeng.UmPurchase(productId, "Order_Failure_Msg:" + resultMsg+"_Code:"+resultCode, requestId);
			}
		});

	}

	//保存商品和唯一订单号
	private void addRequestIdToCache(String requestId,String productId) {
		// pay_request_ids holds one slot that each call overwrites, while pay_product_id maps each
		// order id to its product. commit() writes synchronously, so the data is stored before
		// doSinglePay starts.
		LogUtil.LogError("添加订单:"+requestId+";productid:"+productId);
		//保存订单号
		SharedPreferences share = mActivity.getSharedPreferences("pay_request_ids", 0);
		share.edit()
				.putString("pay_success_request_id", requestId)
				.commit();
		//保存商品id
		SharedPreferences share1 = mActivity.getSharedPreferences("pay_product_id", 0);
		share1.edit()
				.putString(requestId, productId)
				.commit();
		// This read-back is used only for logging.
		String save=share1.getString(requestId,"");
		LogUtil.LogError("保存的product id："+save);
	}

	//清空订单号
	private void removeCacheRequestId(String requestId) {
		LogUtil.LogError("移除订单:"+requestId);
		SharedPreferences share = mActivity.getSharedPreferences("pay_request_ids", 0);
		// The pending slot is cleared whatever order it holds; only the given order's product
		// mapping is removed.
		share.edit().remove("pay_success_request_id").commit();
		SharedPreferences share1 = mActivity.getSharedPreferences("pay_product_id", 0);
		share1.edit().remove(requestId).commit();
	}
	
	public boolean GetControlSwitch()
	{

		// True only when the literal "100" appears in Constants.ShowIDs; a null array gives false,
		// and each entry checked is logged.
		String Id="100";
		
		if (Constants.ShowIDs != null)
		{
			for (int i = 0; i < Constants.ShowIDs.length; i++)
			{
				LogUtil.LogError("开关 " + Constants.ShowIDs[i]);
				if (Id.equals(Constants.ShowIDs[i]))
				{
					return true;
				}
			}
		}
		
		return false;
	}


	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) 
	{
		
	}
	 
	private String makeSerial() {
		// A random UUID with its dashes removed, which gives 32 hex characters; it is also stored
		// in strOrderId.
		strOrderId= UUID.randomUUID().toString().replaceAll("-", "");
		return strOrderId;
	}
	
	public int GetCurrentVolumn()
	{
		// Reads the live music volume again instead of using the cached field.
		currentVolumn=mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		LogUtil.LogError(currentVolumn+" 音量");
		return currentVolumn;
	}
	

	public void setVolumn(String vol)
	{
		// Non-numeric input throws. A value above the stream maximum is skipped, but currentVolumn
		// already holds it: with a maximum of 15, "20" leaves the system volume unchanged and sets
		// currentVolumn to 20. FLAG_PLAY_SOUND plays a feedback tone.
		currentVolumn = Integer.parseInt(vol);
		LogUtil.LogError(currentVolumn+" 音量");
		if ( currentVolumn > mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) )  return ;
		mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolumn , AudioManager.FLAG_PLAY_SOUND);
	}


	public void  ShowSettingDialog(boolean _isShow)
	{
		// Built on the first call from the activity_setting layout, looked up by name at runtime,
		// then reused; hide keeps the instance for the next show.
		if(settingDialog==null)
		{
			View contentview = mActivity.getLayoutInflater().inflate(mActivity.getResources()
	                .getIdentifier("activity_setting", "layout", mActivity.getPackageName()), null);	
			settingDialog=new SettingDialog(mActivity, 0,0, contentview,mStoreListener);
		}
		
		if(_isShow)
		{
			settingDialog.setCancelable(false);
			settingDialog.show();
		}else
		{
			settingDialog.hide();
		}
	}
	
	public void ContactUs(boolean _isShow)
	{
		// Built lazily from activity_contactus and reused, like the settings dialog; it cannot be
		// cancelled while shown.
		if(contactUs==null)
		{
			View contentview = mActivity.getLayoutInflater().inflate(mActivity.getResources()
					.getIdentifier("activity_contactus", "layout", mActivity.getPackageName()), null);	
			contactUs=new ContactUs(mActivity, 0,0, contentview,mStoreListener);
		}
		if(_isShow)
		{
			contactUs.setCancelable(false);
			contactUs.show();
		}else
		{
			contactUs.hide();
		}
	}

	public int GetServiceTimeWithAdFullVideo()
	{
		// Each of these getters parses the entry of Constants.YK_Ads_Control_Rates chosen by a
		// Constants index; a non-numeric entry throws NumberFormatException.
		return Integer.parseInt(Constants.YK_Ads_Control_Rates[Constants.delay_show_full_video]);
	}
	public int GetServiceTimeWithAdRewardVideo()
	{
		return Integer.parseInt(Constants.YK_Ads_Control_Rates[Constants.delay_show_reward_video]);
	}
	public int GetServiceTimeWithAdBanner()
	{
		return Integer.parseInt(Constants.YK_Ads_Control_Rates[Constants.delay_show_banner]);
	}
	
	public int GetServiceTimeWithAdInterstitial()
	{
		return Integer.parseInt(Constants.YK_Ads_Control_Rates[Constants.delay_show_interstitial]);
	}
	
	public boolean IsDebugMode()
	{
		return Constants.isDebug;
	}


	/**
	 * Both accept and cancel only dismiss the current dialog.
	 */
	ProtocolDialog.ProtocalDialogCallback dialogCallback = new ProtocolDialog.ProtocalDialogCallback()
	{
		@Override
		public void okCallback(boolean isUseRawServer)
		{
			privacydialog.dismiss();
		}

		@Override
		public void cancelCallback()
		{
			privacydialog.dismiss();
		}
	};
	
	ICloseDlgListener closeDlgListener = new ICloseDlgListener()
	{
		
		@Override
		public void onCloseDlg()
		{
			privacydialog.dismiss();
		}
	};

	public void showPrivacy() {
		// Each call builds a new dialog from the layout and title found by name, stores it in
		// privacydialog for the shared callbacks, and blocks outside taps from closing it.
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				LayoutInflater inflater = LayoutInflater.from(mActivity);
				View contentView = inflater.inflate(mActivity.getResources()
						.getIdentifier("protocol_dialog_content", "layout", mActivity.getPackageName()), null);

				privacydialog = new ProtocolDialog(
						mActivity, mActivity.getString(mActivity.getResources()
						.getIdentifier("protocol_title", "string", mActivity.getPackageName())), contentView);
				privacydialog.setCallback(dialogCallback);
				privacydialog.setICloseDlgListener(closeDlgListener);
				privacydialog.setCanceledOnTouchOutside(false);
				privacydialog.show();
			}
		});
	}
	public void showFeedback() {
		// Same as showPrivacy but with the feedback layout and title; it writes the same
		// privacydialog field, so opening one replaces the reference to the other.
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				LayoutInflater inflater = LayoutInflater.from(mActivity);
				View contentView = inflater.inflate(mActivity.getResources()
						.getIdentifier("feedback_dialog_content", "layout", mActivity.getPackageName()), null);

				privacydialog = new ProtocolDialog(
						mActivity, mActivity.getString(mActivity.getResources()
						.getIdentifier("feedback_title", "string", mActivity.getPackageName())), contentView);
				privacydialog.setCallback(dialogCallback);
				privacydialog.setICloseDlgListener(closeDlgListener);
				privacydialog.setCanceledOnTouchOutside(false);
				privacydialog.show();
			}
		});
	}
}

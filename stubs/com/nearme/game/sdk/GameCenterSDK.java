/*
 * Stand-in for the phone maker's game-center SDK (sign-in and billing service), which can't be had
 * here: one local player, and billing that answers unpaid unless a test says otherwise.
 */
package com.nearme.game.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.callback.SinglePayCallback;
import com.nearme.game.sdk.common.model.biz.PayInfo;
import com.nearme.game.sdk.common.model.biz.ReportUserGameInfoParam;
import com.nearme.game.sdk.common.model.biz.ReqUserInfoParam;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class GameCenterSDK {
    static final String TAG = "GameCenterSDK";
    public static final int PAID = 0;
    public static final int UNPAID = 1010;
    public static final int NOT_LOGGED_IN = 1011;
    public static final int NOT_VERIFIED = 1013;
    private static final String SSOID = "local_player";
    private static final GameCenterSDK instance = new GameCenterSDK();

    private static Integer verifiedAge = 18;
    private static int nextPayResult = UNPAID;
    private static boolean nextPayAnswered = true;

    private final Set<String> paidOrders = new HashSet<String>();
    private String token;

    /** Test hook: the player's verified age, or null for a player who has not been verified. */
    public static void setVerifiedAge(Integer age) {
        verifiedAge = age;
    }

    /**
     * Test hook: the next pay ends with resultCode (PAID, or a failure code such as 1004 for a
     * cancel); answered false drops the answer, as when the game dies during the pay.
     */
    public static void setNextPay(int resultCode, boolean answered) {
        nextPayResult = resultCode;
        nextPayAnswered = answered;
    }

    public static void init(String appSecret, Context context) {
        Log.i(TAG, "init");
    }

    public static GameCenterSDK getInstance() {
        return instance;
    }

    /**
     * Login here succeeds at once with a fresh token and shows no sign-in screen, unlike the real
     * SDK, which signs the player in through its own service.
     */
    public void doLogin(Context context, ApiCallback callback) {
        token = UUID.randomUUID().toString();
        Log.i(TAG, "login:" + SSOID);
        callback.onSuccess("login success");
    }

    public void doGetTokenAndSsoid(ApiCallback callback) {
        if (token == null) {
            callback.onFailure("not logged in", NOT_LOGGED_IN);
            return;
        }
        callback.onSuccess(json("token", token, "ssoid", SSOID));
    }

    public void doGetUserInfo(ReqUserInfoParam param, ApiCallback callback) {
        if (!param.matches(token, SSOID)) {
            callback.onFailure("token is not valid", NOT_LOGGED_IN);
            return;
        }
        callback.onSuccess(json("ssoid", SSOID, "userName", "Player"));
    }

    public void doReportUserGameInfoData(ReportUserGameInfoParam param, ApiCallback callback) {
        Log.i(TAG, "report user game info:" + param);
        callback.onSuccess("reported");
    }

    public void doGetVerifiedInfo(ApiCallback callback) {
        Log.i(TAG, "age check:" + verifiedAge);
        if (verifiedAge == null) {
            callback.onFailure("not verified", NOT_VERIFIED);
        } else {
            callback.onSuccess(String.valueOf(verifiedAge));
        }
    }

    public void jumpLeisureSubject() {
        Log.i(TAG, "jump to the game center");
    }

    /** Asks the player in a dialog; the exit button ends the game through the callback. */
    public void onExit(Activity activity, final GameExitCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage("退出游戏?")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.exitGame();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public void doSinglePay(Context context, PayInfo payInfo, SinglePayCallback callback) {
        int result = nextPayResult;
        boolean answered = nextPayAnswered;
        setNextPay(UNPAID, true);
        Log.i(TAG, "pay " + payInfo + " -> " + result);
        if (result == PAID) {
            paidOrders.add(payInfo.getOrder());
        }
        if (!answered) {
            return;
        }
        if (result == PAID) {
            callback.onSuccess("paid " + payInfo.getOrder());
        } else {
            callback.onFailure(result == UNPAID ? "unpaid" : "pay failed", result);
        }
    }

    public void checkPayResult(String order, ApiCallback callback) {
        if (paidOrders.contains(order)) {
            callback.onSuccess("paid " + order);
        } else {
            callback.onFailure("order not paid", UNPAID);
        }
    }

    private static String json(String key1, String value1, String key2, String value2) {
        try {
            return new JSONObject().put(key1, value1).put(key2, value2).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}

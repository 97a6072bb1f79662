package com.wellavo.channelSDK.Android;

import com.wellavo.LogUtil;

/**
 * Purchase analytics events. The analytics service is not part of this SDK, so each event is
 * logged.
 */
public class ykumeng
{
	/**
	 * Only logs. Each argument goes into the message as given, and a null prints as "null".
	 */
	public static void UmPurchase(String item, String status, String order)
	{
		LogUtil.Log("UmPurchase item:" + item + ";status:" + status + ";order:" + order);
	}
}

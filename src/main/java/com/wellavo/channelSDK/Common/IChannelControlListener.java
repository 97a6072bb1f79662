/*
 * Outcomes the channel SDK reports to the game: start-up failure and purchase results.
 */
package com.wellavo.channelSDK.Common;

public interface IChannelControlListener
{
	void onInitializeFailed(String error);

	void onPurchaseFailed(String error);

	void onPurchaseSuccess(String productId);

	void onResumePurchase(String productId);
}

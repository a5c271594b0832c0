/*
 * Bridges Google Play Billing to the store interface. The constructor builds the billing client
 * with a purchase listener and starts its connection; mIsConnected follows the setup result and
 * later disconnects. A product request caches SkuDetails, and StartPurchase needs those details.
 * Purchases and restores record each sku's purchase token through KeepToken, and ConsumePurchase
 * spends that token. So for one sku the order is product request, then purchase or restore, then
 * consume. Methods that need the service return false while it is not connected.
 */
package com.melrarex.google;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClient.SkuType;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.melrarex.interfaces.IStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Google Play billing. Unity only knows skus, so the details of each sku seen in a product request
 * and the purchase token of each sku seen bought or restored are kept here.
 */
public class GoogleStore extends IStore {
	
	BillingClient mClient = null;
	/**
	 * False until setup finishes with OK and again after a disconnect. Every request method except
	 * RateApp checks it first.
	 */
	boolean mIsConnected = false;
	/**
	 * Error results carry no purchases, so this names the sku in canceled, already-owned and
	 * failed answers.
	 */
	String mPurchasingSku = null;
	/**
	 * Filled only by successful product responses; StartPurchase refuses any sku missing here.
	 */
	Map<String, SkuDetails> mSkuDetails = new HashMap<String, SkuDetails>();
	Map<String, String> mPurchaseTokens = new HashMap<String, String>();

	public GoogleStore(Activity a, IListener l) {
		super(a, l);
		mClient = BillingClient.newBuilder(a).setListener(new PurchasesUpdatedListener() {
			public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
				int code = result.getResponseCode();
				if( code == BillingResponseCode.OK && purchases != null ) {
					for( Purchase p : purchases ) {
						// One purchase may hold several skus. Each gets its own PURCHASE_SUCCEDED,
						// and each token is kept before its answer is sent.
						for( String sku : KeepToken(p) ) {
							OnPurchaseResponse(PurchaseState.PURCHASE_SUCCEDED, sku, null);
						}
					}
				}
				else if( code == BillingResponseCode.USER_CANCELED ) {
					OnPurchaseResponse(PurchaseState.PURCHASE_CANCELED, mPurchasingSku, null);
				}
				else if( code == BillingResponseCode.ITEM_ALREADY_OWNED ) {
					OnPurchaseResponse(PurchaseState.PURCHASE_SUCCEDED_ALREADY_OWNED, mPurchasingSku, null);
				}
				else {
					OnPurchaseResponse(PurchaseState.PURCHASE_FAILED, mPurchasingSku, null);
				}
			}
		}).enablePendingPurchases().build();
		
		mClient.startConnection(new BillingClientStateListener() {
			public void onBillingSetupFinished(BillingResult result) {
				// Only OK counts as connected; any other setup code leaves the store refusing
				// requests.
				mIsConnected = result.getResponseCode() == BillingResponseCode.OK;
			}
			
			public void onBillingServiceDisconnected() {
				mIsConnected = false;
			}
		});
	}
	
	/**
	 * Every sku of the purchase maps to the same token, and a later purchase of a sku overwrites
	 * its earlier token. Returns the skus so callers can answer each one.
	 */
	List<String> KeepToken(Purchase p) {
		for( String sku : p.getSkus() ) {
			mPurchaseTokens.put(sku, p.getPurchaseToken());
		}
		return p.getSkus();
	}
	
	public void RateApp() {
		mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mActivity.getPackageName())));
	}
	
	/**
	 * Null entries (unused slots of Wrapper.RequestProductInfo) are skipped; unknown skus are left
	 * out of the answer.
	 */
	public boolean RequestProductInformation(String[] skus) {
		if( !mIsConnected ) {
			return false;
		}
		List<String> list = new ArrayList<String>();
		for( String sku : skus ) {
			if( sku != null ) {
				list.add(sku);
			}
		}
		// Only one-time in-app products are queried, with nulls already removed from the list.
		SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(list).setType(SkuType.INAPP).build();
		mClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
			public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> details) {
				if( result.getResponseCode() == BillingResponseCode.OK && details != null ) {
					for( SkuDetails d : details ) {
						// Cached before the price is reported, so a purchase started from Unity's
						// handler for that message already finds the details.
						mSkuDetails.put(d.getSku(), d);
						OnPurchaseResponse(PurchaseState.RECEIVED_PRODUCT_INFORMATION, d.getSku(), d.getPrice());
					}
					OnPurchaseResponse(PurchaseState.REQUEST_PRODUCT_INFORMATION_SUCCEDED, null, null);
				}
				else {
					OnPurchaseResponse(PurchaseState.REQUEST_PRODUCT_INFORMATION_FAILED, null, null);
				}
			}
		});
		return true;
	}
	
	public boolean RestorePurchases() {
		if( !mIsConnected ) {
			return false;
		}
		mClient.queryPurchasesAsync(SkuType.INAPP, new PurchasesResponseListener() {
			public void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases) {
				if( result.getResponseCode() != BillingResponseCode.OK ) {
					OnPurchaseResponse(PurchaseState.PURCHASE_RESTORE_FAILED, null, null);
				}
				else if( purchases.isEmpty() ) {
					OnPurchaseResponse(PurchaseState.PURCHASE_RESTORE_EMPTY, null, null);
				}
				else {
					// Tokens are recorded here too, so a restored sku can be consumed without
					// buying it again.
					for( Purchase p : purchases ) {
						for( String sku : KeepToken(p) ) {
							OnPurchaseResponse(PurchaseState.PURCHASE_RESTORE_SUCCEDED, sku, null);
						}
					}
				}
			}
		});
		return true;
	}
	
	/**
	 * Only a sku returned by RequestProductInformation can be bought; the outcome arrives in
	 * onPurchasesUpdated.
	 */
	public boolean StartPurchase(String token) {
		SkuDetails details = mSkuDetails.get(token);
		// An unknown sku fails at once with PURCHASE_FAILED; no billing screen is shown and
		// mPurchasingSku keeps its earlier value.
		if( !mIsConnected || details == null ) {
			OnPurchaseResponse(PurchaseState.PURCHASE_FAILED, token, null);
			return false;
		}
		mPurchasingSku = token;
		BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(details).build();
		// True means only that the billing screen was launched. The purchase's outcome comes later
		// in onPurchasesUpdated.
		return mClient.launchBillingFlow(mActivity, params).getResponseCode() == BillingResponseCode.OK;
	}
	
	public boolean ConsumePurchase(String token) {
		// A final copy lets the async listener name the sku.
		final String sku = token;
		String purchaseToken = mPurchaseTokens.get(sku);
		if( !mIsConnected || purchaseToken == null ) {
			OnPurchaseResponse(PurchaseState.PURCHASE_CONSUME_FAILED, sku, null);
			return false;
		}
		ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
		mClient.consumeAsync(params, new ConsumeResponseListener() {
			public void onConsumeResponse(BillingResult result, String purchaseToken) {
				if( result.getResponseCode() == BillingResponseCode.OK ) {
					// The token is dropped only after an OK consume, so a failed consume can be
					// tried again with the same sku.
					mPurchaseTokens.remove(sku);
					OnPurchaseResponse(PurchaseState.PURCHASE_CONSUME_SUCCEDED, sku, null);
				}
				else {
					OnPurchaseResponse(PurchaseState.PURCHASE_CONSUME_FAILED, sku, null);
				}
			}
		});
		return true;
	}
}

// Stand-in for Google Play Billing Library 4.0 (it can't be had here).
// The products are read from stubs/catalog.properties; a purchase answers USER_CANCELED unless a
// test sets paid, and the items bought stay owned for this client until consumed.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class BillingClient {
	public static boolean paid = false;

	public @interface BillingResponseCode {
		int OK = 0;
		int USER_CANCELED = 1;
		int ITEM_ALREADY_OWNED = 7;
		int ITEM_NOT_OWNED = 8;
	}

	public @interface SkuType {
		String INAPP = "inapp";
	}

	public static class Builder {
		PurchasesUpdatedListener mListener;

		public Builder setListener(PurchasesUpdatedListener listener) {
			mListener = listener;
			return this;
		}

		public Builder enablePendingPurchases() {
			return this;
		}

		public BillingClient build() {
			return new BillingClient(mListener);
		}
	}

	PurchasesUpdatedListener mListener;
	List<Purchase> mOwned = new ArrayList<Purchase>();
	int mOrders = 0;

	BillingClient(PurchasesUpdatedListener listener) {
		mListener = listener;
	}

	public static Builder newBuilder(Context context) {
		return new Builder();
	}

	/**
	 * Setup finishes at once with OK on the calling thread. The library answers asynchronously and
	 * may later call onBillingServiceDisconnected, which this stub never does.
	 */
	public void startConnection(BillingClientStateListener listener) {
		listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
	}

	public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
		Properties catalog = new Properties();
		try {
			catalog.load(new FileInputStream("stubs/catalog.properties"));
		}
		catch( IOException e ) {
			throw new RuntimeException(e);
		}
		List<SkuDetails> details = new ArrayList<SkuDetails>();
		for( String sku : params.mSkus ) {
			if( catalog.getProperty(sku) != null ) {
				details.add(new SkuDetails(sku, catalog.getProperty(sku)));
			}
		}
		listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), details);
	}

	/**
	 * No purchase screen is shown. The outcome reaches the listener before this returns and
	 * depends only on paid and the owned list.
	 */
	public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
		String sku = params.mSkuDetails.getSku();
		for( Purchase p : mOwned ) {
			if( p.getSkus().contains(sku) ) {
				mListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.ITEM_ALREADY_OWNED), null);
				return new BillingResult(BillingResponseCode.OK);
			}
		}
		if( paid ) {
			Purchase purchase = new Purchase(sku, "token-" + sku + "-" + (++mOrders));
			mOwned.add(purchase);
			List<Purchase> bought = new ArrayList<Purchase>();
			bought.add(purchase);
			mListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), bought);
		}
		else {
			mListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null);
		}
		return new BillingResult(BillingResponseCode.OK);
	}

	/**
	 * skuType is ignored.
	 */
	public void queryPurchasesAsync(String skuType, PurchasesResponseListener listener) {
		listener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), new ArrayList<Purchase>(mOwned));
	}

	public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
		for( Purchase p : mOwned ) {
			if( p.getPurchaseToken().equals(params.mPurchaseToken) ) {
				mOwned.remove(p);
				listener.onConsumeResponse(new BillingResult(BillingResponseCode.OK), params.mPurchaseToken);
				return;
			}
		}
		listener.onConsumeResponse(new BillingResult(BillingResponseCode.ITEM_NOT_OWNED), params.mPurchaseToken);
	}
}

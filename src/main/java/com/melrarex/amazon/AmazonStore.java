/*
 * Bridges Amazon In-App Purchasing to the store interface. The constructor registers one listener.
 * Each request method hands its work to PurchasingService and returns true at once. Answers arrive
 * later in the listener and are turned into PurchaseState responses. Purchase, restore and consume
 * share three pieces of state: the sku of the last purchase started, a count of restored receipts,
 * and a sku-to-receipt map that purchase and restore fill and consume empties.
 */
package com.melrarex.amazon;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.amazon.device.iap.PurchasingListener;
import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.Product;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.UserDataResponse;
import com.melrarex.interfaces.IStore;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Amazon In-App Purchasing. Unity only knows skus, so the receipt id of each sku seen bought or
 * restored is kept here for ConsumePurchase.
 */
public class AmazonStore extends IStore {
	
	/**
	 * Last sku passed to StartPurchase. Already-purchased and failed responses carry no receipt,
	 * so this names the sku for them; only one purchase at a time is tracked.
	 */
	String mPurchasingSku = null;
	/**
	 * Counts receipts over every page of one restore; RestorePurchases resets it.
	 */
	int mRestoredCount = 0;
	/**
	 * One receipt id per sku; a later purchase or restore of the same sku replaces the earlier id.
	 */
	Map<String, String> mReceiptIds = new HashMap<String, String>();

	public AmazonStore(Activity a, IListener l) {
		super(a, l);
		// Registered with the application context, so the listener lives as long as this store
		// instance.
		PurchasingService.registerListener(a.getApplicationContext(), new PurchasingListener() {
			public void onUserDataResponse(UserDataResponse response) {
			}
			
			public void onProductDataResponse(ProductDataResponse response) {
				if( response.getRequestStatus() == ProductDataResponse.RequestStatus.SUCCESSFUL ) {
					for( Product p : response.getProductData().values() ) {
						// Every known product is reported before the success marker, so Unity has
						// all prices when REQUEST_PRODUCT_INFORMATION_SUCCEDED arrives. Skus the
						// service does not return are not reported.
						OnPurchaseResponse(PurchaseState.RECEIVED_PRODUCT_INFORMATION, p.getSku(), p.getPrice());
					}
					OnPurchaseResponse(PurchaseState.REQUEST_PRODUCT_INFORMATION_SUCCEDED, null, null);
				}
				else {
					OnPurchaseResponse(PurchaseState.REQUEST_PRODUCT_INFORMATION_FAILED, null, null);
				}
			}
			
			public void onPurchaseResponse(PurchaseResponse response) {
				switch( response.getRequestStatus() ) {
				case SUCCESSFUL:
					Receipt receipt = response.getReceipt();
					mReceiptIds.put(receipt.getSku(), receipt.getReceiptId());
					OnPurchaseResponse(PurchaseState.PURCHASE_SUCCEDED, receipt.getSku(), null);
					break;
				case ALREADY_PURCHASED:
					// No receipt is stored here, so ConsumePurchase fails for this sku until a
					// purchase or restore records one.
					OnPurchaseResponse(PurchaseState.PURCHASE_SUCCEDED_ALREADY_OWNED, mPurchasingSku, null);
					break;
				default:
					OnPurchaseResponse(PurchaseState.PURCHASE_FAILED, mPurchasingSku, null);
					break;
				}
			}
			
			/**
			 * Receipts may come in several pages; an empty restore is told only after the last.
			 */
			public void onPurchaseUpdatesResponse(PurchaseUpdatesResponse response) {
				if( response.getRequestStatus() != PurchaseUpdatesResponse.RequestStatus.SUCCESSFUL ) {
					OnPurchaseResponse(PurchaseState.PURCHASE_RESTORE_FAILED, null, null);
					return;
				}
				for( Receipt receipt : response.getReceipts() ) {
					mRestoredCount++;
					mReceiptIds.put(receipt.getSku(), receipt.getReceiptId());
					OnPurchaseResponse(PurchaseState.PURCHASE_RESTORE_SUCCEDED, receipt.getSku(), null);
				}
				if( response.hasMore() ) {
					// Asks again without a reset, so the remaining receipts arrive in another call
					// to this method and mRestoredCount keeps counting.
					PurchasingService.getPurchaseUpdates(false);
				}
				else if( mRestoredCount == 0 ) {
					OnPurchaseResponse(PurchaseState.PURCHASE_RESTORE_EMPTY, null, null);
				}
			}
		});
	}
	
	public void RateApp() {
		mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("amzn://apps/android?p=" + mActivity.getPackageName())));
	}
	
	/**
	 * Null entries (unused slots of Wrapper.RequestProductInfo) are skipped.
	 */
	public boolean RequestProductInformation(String[] skus) {
		// A set also drops duplicate skus.
		Set<String> set = new HashSet<String>();
		for( String sku : skus ) {
			if( sku != null ) {
				set.add(sku);
			}
		}
		PurchasingService.getProductData(set);
		return true;
	}
	
	public boolean RestorePurchases() {
		// The count must be zero before the first page arrives; true asks for the receipts from
		// the start.
		mRestoredCount = 0;
		PurchasingService.getPurchaseUpdates(true);
		return true;
	}
	
	public boolean StartPurchase(String token) {
		mPurchasingSku = token;
		PurchasingService.purchase(token);
		return true;
	}
	
	public boolean ConsumePurchase(String token) {
		// Remove makes each recorded receipt consumable once; a second consume fails until another
		// purchase or restore records the sku. Success is reported right after the fulfillment
		// notice, without waiting for any reply.
		String receiptId = mReceiptIds.remove(token);
		if( receiptId == null ) {
			OnPurchaseResponse(PurchaseState.PURCHASE_CONSUME_FAILED, token, null);
			return false;
		}
		PurchasingService.notifyFulfillment(receiptId, FulfillmentResult.FULFILLED);
		OnPurchaseResponse(PurchaseState.PURCHASE_CONSUME_SUCCEDED, token, null);
		return true;
	}
}

/*
 * Abstract base for an in-app store backend: subclasses implement product lookup, purchase,
 * restore, consume and rating, and pass each result, tagged with a PurchaseState and the SKU it
 * concerns, through OnPurchaseResponse to the listener given at construction.
 */
package com.melrarex.interfaces;

import android.app.Activity;

public abstract class IStore {
	
	public enum PurchaseState {
		PURCHASE_FAILED,
		PURCHASE_SUCCEDED,
		PURCHASE_CANCELED,	
		PURCHASE_SUCCEDED_ALREADY_OWNED,
		PURCHASE_RESTORE_FAILED,
		PURCHASE_RESTORE_SUCCEDED,
		PURCHASE_RESTORE_CANCELED,
		PURCHASE_RESTORE_EMPTY,
		PURCHASE_CONSUME_FAILED,
		PURCHASE_CONSUME_SUCCEDED,
		REQUEST_PRODUCT_INFORMATION_FAILED,
		REQUEST_PRODUCT_INFORMATION_SUCCEDED,
		RECEIVED_PRODUCT_INFORMATION
	};		
	
	public interface IListener {
		void OnPurchaseResponse(PurchaseState state, String sku, String data);
	};

	public IListener mListener = null;	
	public Activity mActivity = null;
	
	public IStore(Activity a, IListener l) {
		mActivity = a;
		mListener = l;
	}
	
	public abstract void RateApp();
	public abstract boolean RequestProductInformation(String[] skus);	
	public abstract boolean RestorePurchases();
	public abstract boolean StartPurchase(String token);
	public abstract boolean ConsumePurchase(String token);
	
	/**
	 * Subclasses call this for every result; when no listener is set, the result is discarded.
	 */
	public void OnPurchaseResponse(PurchaseState state, String sku, String data) {
		if( mListener != null ) {
			mListener.OnPurchaseResponse(state, sku, data);
		}
	}
};

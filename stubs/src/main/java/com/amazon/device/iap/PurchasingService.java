// Stand-in for Amazon In-App Purchasing v2 (it can't be had here).
// The products are read from stubs/catalog.properties; a purchase answers FAILED unless a test sets
// paid, and the items bought stay owned for this registered listener until fulfilled.
package com.amazon.device.iap;

import android.content.Context;

import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.Product;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.RequestId;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public final class PurchasingService {
	public static boolean paid = false;

	static PurchasingListener sListener = null;
	static List<Receipt> sOwned = new ArrayList<Receipt>();

	public static void registerListener(Context context, PurchasingListener listener) {
		sListener = listener;
		sOwned = new ArrayList<Receipt>();
	}

	static Properties Catalog() {
		Properties catalog = new Properties();
		try {
			catalog.load(new FileInputStream("stubs/catalog.properties"));
		}
		catch( IOException e ) {
			throw new RuntimeException(e);
		}
		return catalog;
	}

	public static RequestId getProductData(Set<String> skus) {
		RequestId id = new RequestId();
		Properties catalog = Catalog();
		Map<String, Product> products = new HashMap<String, Product>();
		for( String sku : skus ) {
			if( catalog.getProperty(sku) != null ) {
				products.put(sku, new Product(sku, catalog.getProperty(sku)));
			}
		}
		// The listener is answered synchronously, before the request id is returned, whereas
		// Amazon's service delivers responses asynchronously.
		sListener.onProductDataResponse(new ProductDataResponse(ProductDataResponse.RequestStatus.SUCCESSFUL, products));
		return id;
	}

	public static RequestId purchase(String sku) {
		RequestId id = new RequestId();
		PurchaseResponse.RequestStatus status = PurchaseResponse.RequestStatus.FAILED;
		Receipt receipt = null;
		for( Receipt r : sOwned ) {
			if( r.getSku().equals(sku) ) {
				status = PurchaseResponse.RequestStatus.ALREADY_PURCHASED;
			}
		}
		if( Catalog().getProperty(sku) == null ) {
			status = PurchaseResponse.RequestStatus.INVALID_SKU;
		}
		else if( paid && status == PurchaseResponse.RequestStatus.FAILED ) {
			receipt = new Receipt(sku, "receipt-" + sku + "-" + id);
			sOwned.add(receipt);
			status = PurchaseResponse.RequestStatus.SUCCESSFUL;
		}
		sListener.onPurchaseResponse(new PurchaseResponse(status, receipt));
		return id;
	}

	/**
	 * reset is ignored here: every owned, unfulfilled receipt comes back each time with hasMore
	 * false. Amazon uses reset to choose between the full history and only the updates since the
	 * last call.
	 */
	public static RequestId getPurchaseUpdates(boolean reset) {
		RequestId id = new RequestId();
		sListener.onPurchaseUpdatesResponse(new PurchaseUpdatesResponse(PurchaseUpdatesResponse.RequestStatus.SUCCESSFUL, new ArrayList<Receipt>(sOwned), false));
		return id;
	}

	public static void notifyFulfillment(String receiptId, FulfillmentResult result) {
		for( Receipt r : sOwned ) {
			if( r.getReceiptId().equals(receiptId) && result == FulfillmentResult.FULFILLED ) {
				sOwned.remove(r);
				return;
			}
		}
	}
}

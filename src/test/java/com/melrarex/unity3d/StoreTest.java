/*
 * Checks both store backends, Google's and Amazon's, through the same Wrapper calls. startStore
 * sets the paid switch on both billing classes, which decides whether a purchase goes through. It
 * then picks the backend and requests product information. That request is needed because Google's
 * StartPurchase refuses any sku without cached details. Each scenario helper runs once per
 * backend, and answers are read from messages().
 */
package com.melrarex.unity3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.amazon.device.iap.PurchasingService;
import com.android.billingclient.api.BillingClient;
import com.melrarex.amazon.AmazonGameCircle;
import com.melrarex.amazon.AmazonStore;
import com.melrarex.google.GoogleGameCircle;
import com.melrarex.google.GoogleStore;
import com.melrarex.interfaces.IStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * Each store, Google's and Amazon's, through the same Wrapper calls.
 */
public class StoreTest extends WrapperTestBase {
	void startStore(boolean amazon, boolean paid) {
		BillingClient.paid = paid;
		PurchasingService.paid = paid;
		Wrapper.ForceAmazonStoreFeatures("" + amazon);
		Wrapper.InitializeAppPurchase("Store");
		// "unknown" is never returned by either store, so only gold_pack gets details.
		Wrapper.RequestProductInfo("gold_pack\\unknown\\", "2");
		// Clears the product answers, so each test starts with an empty message list.
		messages().clear();
	}

	@Test
	public void forcedAmazonFeaturesChooseAmazonBackends() {
		Wrapper.ForceAmazonStoreFeatures("true");
		Wrapper.InitializeAppPurchase("Store");
		Wrapper.InitializeGameCenter("GameCenter");
		// One Amazon switch decides both the store and the game center.
		assertTrue(Wrapper.CurrentStore instanceof AmazonStore && Wrapper.CurrentGC instanceof AmazonGameCircle);
		Wrapper.ForceAmazonStoreFeatures("false");
		Wrapper.InitializeAppPurchase("Store");
		Wrapper.InitializeGameCenter("GameCenter");
		assertTrue(Wrapper.CurrentStore instanceof GoogleStore && Wrapper.CurrentGC instanceof GoogleGameCircle);
	}

	void productInfoLeavesOutUnknownSkus(boolean amazon) {
		startStore(amazon, false);
		assertTrue(Wrapper.RequestProductInfo("gold_pack\\unknown\\", "2"));
		// Only the known sku gets a price message, and the completion message follows it.
		assertEquals(Arrays.asList("Store.ReceivedProductInfo(gold_pack\\$0.99)", "Store.RequestProductInfoCompleted()"), messages());
	}

	@Test
	public void googleProductInfo() {
		productInfoLeavesOutUnknownSkus(false);
	}

	@Test
	public void amazonProductInfo() {
		productInfoLeavesOutUnknownSkus(true);
	}

	void unpaidPurchaseAnswers(boolean amazon, String answer) {
		startStore(amazon, false);
		Wrapper.StartPurchase("gold_pack");
		Wrapper.StartPurchase("unknown");
		// Google answers an unpaid purchase as canceled and Amazon as failed. Both fail the
		// unknown sku: Google at once for lack of details, Amazon through its purchase response.
		assertEquals(Arrays.asList("Store." + answer + "(gold_pack)", "Store.PurchaseFailed(unknown)"), messages());
	}

	@Test
	public void googleUnpaidPurchaseIsCanceled() {
		unpaidPurchaseAnswers(false, "PurchaseCanceled");
	}

	@Test
	public void amazonUnpaidPurchaseFails() {
		unpaidPurchaseAnswers(true, "PurchaseFailed");
	}

	void paidPurchaseCompletesAndThenIsOwned(boolean amazon) {
		startStore(amazon, true);
		assertTrue(Wrapper.StartPurchase("gold_pack"));
		Wrapper.StartPurchase("gold_pack");
		// A second purchase of the same sku also answers PurchaseCompleted.
		assertEquals(Arrays.asList("Store.PurchaseCompleted(gold_pack)", "Store.PurchaseCompleted(gold_pack)"), messages());
	}

	@Test
	public void googlePaidPurchase() {
		paidPurchaseCompletesAndThenIsOwned(false);
	}

	@Test
	public void amazonPaidPurchase() {
		paidPurchaseCompletesAndThenIsOwned(true);
	}

	void restoreAnswersEachOwnedSku(boolean amazon) {
		startStore(amazon, true);
		// A restore with nothing owned still returns true; its answer is cleared at the next
		// clear.
		assertTrue(Wrapper.RestorePurchases());
		Wrapper.StartPurchase("gold_pack");
		messages().clear();
		Wrapper.RestorePurchases();
		assertEquals(Arrays.asList("Store.PurchaseRestoreCompleted(gold_pack)"), messages());
	}

	@Test
	public void googleRestore() {
		restoreAnswersEachOwnedSku(false);
	}

	@Test
	public void amazonRestore() {
		restoreAnswersEachOwnedSku(true);
	}

	void consumeTakesOnlyABoughtSku(boolean amazon) {
		startStore(amazon, true);
		final List<String> states = new ArrayList<String>();
		// Replaces the listener so raw PurchaseState names and skus are seen instead of Unity
		// messages.
		Wrapper.CurrentStore.mListener = new IStore.IListener() {
			public void OnPurchaseResponse(IStore.PurchaseState state, String sku, String data) {
				states.add(state + " " + sku);
			}
		};
		assertFalse(Wrapper.CurrentStore.ConsumePurchase("gold_pack"));
		Wrapper.StartPurchase("gold_pack");
		assertTrue(Wrapper.CurrentStore.ConsumePurchase("gold_pack"));
		Wrapper.RestorePurchases();
		// Consume first fails because no token or receipt is recorded yet. After a purchase it
		// succeeds, and the consumed sku is no longer owned, so the restore is empty and has no
		// sku.
		assertEquals(Arrays.asList("PURCHASE_CONSUME_FAILED gold_pack", "PURCHASE_SUCCEDED gold_pack", "PURCHASE_CONSUME_SUCCEDED gold_pack", "PURCHASE_RESTORE_EMPTY null"), states);
	}

	@Test
	public void googleConsume() {
		consumeTakesOnlyABoughtSku(false);
	}

	@Test
	public void amazonConsume() {
		consumeTakesOnlyABoughtSku(true);
	}

	@Test
	public void rateAppOpensTheStorePageOfThisPackage() {
		startStore(false, false);
		assertTrue(Wrapper.RateApp());
		// Each backend opens its own store page for this package.
		assertEquals("market://details?id=" + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
		startStore(true, false);
		Wrapper.RateApp();
		assertEquals("amzn://apps/android?p=" + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
	}
}

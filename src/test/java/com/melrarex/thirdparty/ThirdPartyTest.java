/*
 * Checks the Flurry, Chartboost and AdMob entry points of Wrapper, driving them as Unity would
 * through its static methods. logs("FlurryAgent") gives what the analytics calls recorded, and
 * messages() gives the Unity messages, each written as "GameObject.Method(data)".
 */
package com.melrarex.thirdparty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.android.gms.ads.AdSize;
import com.melrarex.unity3d.Wrapper;
import com.melrarex.unity3d.WrapperTestBase;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ThirdPartyTest extends WrapperTestBase {
	@Test
	public void applicationPauseResumeAndDestroyReachFlurryAndChartboost() {
		Wrapper.StartFlurry("key");
		Wrapper.StartChartboost("app", "signature", "false");
		assertTrue(Wrapper.ShowChartboostInterstitial());
		Wrapper.OnApplicationPause();
		Wrapper.OnApplicationResume();
		// Pause ends the session and resume starts a new one with the same key.
		assertEquals(Arrays.asList("session started: key", "session ended", "session started: key"), logs("FlurryAgent"));
		assertTrue(Wrapper.ShowChartboostInterstitial());
		Wrapper.OnApplicationDestroy();
		// After destroy, no interstitial can be shown.
		assertFalse(Wrapper.ShowChartboostInterstitial());
	}

	@Test
	public void backButtonIsCapturedOnlyWhileAnInterstitialShows() {
		Wrapper.StartChartboost("app", "signature", "false");
		assertFalse(Wrapper.OnBackButtonPressed());
		Wrapper.ShowChartboostInterstitial();
		// A showing interstitial consumes the back press and closes, as the next assertion shows.
		assertTrue(Wrapper.OnBackButtonPressed());
		assertFalse(Wrapper.IsShowingChartboostInterstitial());
	}

	@Test
	public void flurryLogsEventsWithTheirExtra() {
		Wrapper.StartFlurry("key");
		Wrapper.LogFlurryEvent("level", "3");
		Wrapper.LogFlurryEvent("start", null);
		// The extra is appended right after the event name: "level" plus "3" logs "level3", and a
		// null extra adds nothing.
		assertEquals(Arrays.asList("session started: key", "event: level3", "event: start"), logs("FlurryAgent"));
	}

	@Test
	public void chartboostShowsACachedInterstitialOnly() {
		Wrapper.StartChartboost("app", "signature", "false");
		assertTrue(Wrapper.ShowChartboostInterstitial());
		assertTrue(Wrapper.IsShowingChartboostInterstitial());
		// Starting again with an empty app id and signature leaves nothing cached to show.
		Wrapper.StartChartboost("", "", "false");
		assertFalse(Wrapper.ShowChartboostInterstitial());
	}

	@Test
	public void adMobBannerShowsOnceLoadedAndHides() {
		Wrapper._StartAdMob("Ads", "banner", "interstitial");
		View banner = Wrapper.CurrentAdMob.m_adBannerView;
		assertEquals(View.VISIBLE, banner.getVisibility());
		Wrapper._HideAdMobBanner();
		assertEquals(View.GONE, banner.getVisibility());
		assertTrue(Wrapper._ShowAdMobBanner());
		assertEquals(View.VISIBLE, banner.getVisibility());
		// The AdMob object is built directly to reach CreateAdBannerView; with the arguments true
		// and false it picks SMART_BANNER.
		AdMob smart = new AdMob(activity, "banner", "", null);
		smart.CreateAdBannerView(true, false);
		assertSame(AdSize.SMART_BANNER, smart.m_adBannerView.getAdSize());
	}

	@Test
	public void adMobWithEmptyUnitIdsHasNoBannerNorInterstitial() {
		Wrapper._StartAdMob("Ads", "", "");
		assertFalse(Wrapper._ShowAdMobBanner());
		assertEquals(View.GONE, Wrapper.CurrentAdMob.m_adBannerView.getVisibility());
		assertFalse(Wrapper._HasCachedAdMobInterstitial());
		assertFalse(Wrapper._ShowAdMobInterstitial());
	}

	@Test
	public void adMobInterstitialShowsOnceAndItsClosingAnswersUnity() {
		Wrapper._StartAdMob("Ads", "banner", "interstitial");
		assertTrue(Wrapper._HasCachedAdMobInterstitial());
		assertTrue(Wrapper._ShowAdMobInterstitial());
		// One cached interstitial allows only one show; it must be cached again before the next.
		assertFalse(Wrapper._ShowAdMobInterstitial());
		ShadowDialog.getLatestDialog().dismiss();
		// Dismissing the interstitial sends didDismissAdMobInterstitial to the "Ads" object given
		// to _StartAdMob.
		assertEquals(Arrays.asList("Ads.didDismissAdMobInterstitial( )"), messages());
		Wrapper._CacheAdMobInterstitial();
		assertTrue(Wrapper._HasCachedAdMobInterstitial());
	}
}

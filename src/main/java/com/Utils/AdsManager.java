/*
 * Keeps one shared interstitial ad per process. initAds builds the ad once, then asks for a load.
 * Closing the ad clears the AppCheckServices.isAddOpen flag and loads the next one, so an ad is
 * usually ready for showAd.
 */
package com.Utils;

import android.content.Context;

import com.selrira.fancyapplocker.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.services.AppCheckServices;

import java.util.Random;

public class AdsManager {

	static  AdsManager adsManager;
	private InterstitialAd mInterstitialAd;
	
	/**
	 * Lazily creates the single instance on first call; later calls return the same object.
	 */
	public static AdsManager getInstance() {
		if(adsManager == null )	{
			adsManager = new AdsManager ();
		}
		return adsManager;
	}
   public void initAds(Context context) {
	   
	   // The ad object is built only once; repeat calls skip to requesting a new load.
	   if(mInterstitialAd == null ) {
	    mInterstitialAd = new InterstitialAd (context.getApplicationContext());
	    mInterstitialAd.setAdUnitId(context.getResources().getString(R.string.adMob_id));
	    mInterstitialAd.setAdListener(new AdListener (){
	    	@Override
	    	public void onAdClosed() {
	    		super.onAdClosed();
	    		// Clears the shared open-ad flag before preloading the next ad.
	    		AppCheckServices.isAddOpen =false;
	    		requestNewInterstitial();
	    	}
	    });
	   }
	    requestNewInterstitial();
	 }
	 
   public void requestNewInterstitial() {
		    AdRequest adRequest = new AdRequest.Builder()
		        .addTestDevice("CB731D5286C8E2C1819C02DC94791491")
		        .build();
		    	// mInterstitialAd is set only in initAds, so initAds must run before this method.
		    	mInterstitialAd.loadAd(adRequest);
		  }
   
   public void showAd() {
		  if(mInterstitialAd.isLoaded())
			  mInterstitialAd.show();
	  }
	  public boolean isAdLoaded() {
		 return mInterstitialAd.isLoaded();
	  }
   public int getRandomNumber(int maxValue) {
	   Random r = new Random();
	   // Returns 0 to maxValue-1; maxValue must be positive or Random.nextInt throws.
	   return r.nextInt(maxValue);
   }
}

/*
 * Sets up analytics and a banner ad for one activity, each only when its method is called.
 * initializeFlurry starts a Flurry session with the given key. initializeAdMobBanners builds a
 * standard-size banner, places it at the bottom centre and loads one ad request. setMediationUrl
 * only stores its two values, which nothing here reads.
 */
package com.dravilix.game;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Sets up Flurry and an AdMob banner at the bottom of the activity's screen.
 */
public class Version1Ads
{
    Activity _Activity;
    String _MediationUrl;
    String _AppName;
    AdView _AdView;

    public Version1Ads(Activity activity)
    {
        _Activity = activity;
    }

    public void setMediationUrl(String url, String appName)
    {
        _MediationUrl = url;
        _AppName = appName;
    }

    public void initializeFlurry(String apiKey)
    {
        FlurryAgent.onStartSession(_Activity, apiKey);
    }

    public void initializeAdMobBanners(String adUnitId)
    {
        _AdView = new AdView(_Activity);
        _AdView.setAdSize(AdSize.BANNER);
        _AdView.setAdUnitId(adUnitId);

        // addContentView adds beside the current content instead of replacing it, so the game view
        // stays the first child and the banner draws over its bottom edge.
        _Activity.addContentView(_AdView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                                                       ViewGroup.LayoutParams.WRAP_CONTENT,
                                                                       Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        _AdView.loadAd(new AdRequest.Builder().build());
    }
}

// Stand-in for AdMob's banner: a View of the banner's size that keeps its unit id and the request it loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View
{
    String _AdUnitId;
    AdRequest _Request;

    public AdView(Context context)
    {
        super(context);
    }

    public void setAdSize(AdSize adSize)
    {
        setMinimumWidth(adSize._Width);
        setMinimumHeight(adSize._Height);
    }

    public void setAdUnitId(String adUnitId)
    {
        _AdUnitId = adUnitId;
    }

    public String getAdUnitId()
    {
        return _AdUnitId;
    }

    public void loadAd(AdRequest request)
    {
        // Only records the request; the real AdView fetches and shows an ad.
        _Request = request;
    }

    public AdRequest getLoadedRequest()
    {
        return _Request;
    }
}

/*
 * Sets up the game activity: once the base activity is created, it configures the inherited ad
 * helper with a mediation endpoint and keys, then locks the screen to portrait.
 */
package com.dravilix.game.four.in.a.row.connect.four;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.dravilix.game.BaseActivity;

public class Connect4 extends BaseActivity
{
    @Override
    protected void onCreate(Bundle icicle)
    {
        super.onCreate(icicle);

        _Version1Ads.setMediationUrl("http://mediation.example/AppMediation", "connect4-android");
        _Version1Ads.initializeFlurry("YOUR_FLURRY_API_KEY");
        _Version1Ads.initializeAdMobBanners("YOUR_ADMOB_BANNER_AD_UNIT_ID");

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}

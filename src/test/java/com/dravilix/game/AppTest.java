/*
 * Robolectric test that finds the launcher activity, checks that it is Connect4 and starts it
 * fully. It checks that the content holds the game view and then an AdMob banner that has loaded a
 * request, along with the Flurry key, the mediation URL, portrait orientation and Play games
 * sign-in. It then pauses and resumes the activity to check that the game is suspended, a save
 * file is written and the hover column is cleared.
 */
package com.dravilix.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.ViewGroup;

import com.dravilix.game.four.in.a.row.connect.four.Connect4;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AppTest
{
    @Test
    public void launcherStartsConnect4WithGameAdsAndSignIn()
    {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(Connect4.class.getName(), launch.getComponent().getClassName());

        // setup() runs create, start, postCreate, resume and visible, so onStart has already
        // started GooglePlay.
        ActivityController<Connect4> controller = Robolectric.buildActivity(Connect4.class, launch).setup();
        BaseActivity activity = controller.get();

        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(activity._View, content.getChildAt(0));
        AdView banner = (AdView) content.getChildAt(1);
        assertEquals("YOUR_ADMOB_BANNER_AD_UNIT_ID", banner.getAdUnitId());
        assertNotNull(banner.getLoadedRequest());
        assertEquals("YOUR_FLURRY_API_KEY", FlurryAgent.getSessionApiKey());
        assertEquals("http://mediation.example/AppMediation", activity._Version1Ads._MediationUrl);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        // Holds because the stub client's connect() signs in at once.
        assertTrue(activity._GooglePlay.isAuthenticated());

        // Set here so the test knows the folder the save is written to when the activity pauses.
        Game._StoragePath = context.getFilesDir().getAbsolutePath();
        File save = new File(Game._StoragePath, "connect4.sav");
        controller.pause();
        assertTrue(activity._View._GameSuspended);
        assertTrue(save.exists());

        // Set by hand, so the -1 seen after resume shows that resuming cleared it.
        Game._HoverColumn = 3;
        controller.resume();
        assertFalse(activity._View._GameSuspended);
        assertEquals(-1, Game._HoverColumn);
    }
}

/*
 * Robolectric tests of GooglePlay against the stub Play services classes, whose client signs in as
 * soon as connect() is called. Each test gets a fresh activity and its shadow, which records
 * started activities and intent senders. It also gets a GooglePlay, the client that GooglePlay
 * built, and a sign-in listener that counts into _SignIns.
 */
package com.dravilix.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GooglePlayTest
{
    Activity _Activity = Robolectric.buildActivity(Activity.class).create().get();
    ShadowActivity _Shadow = shadowOf(_Activity);
    GooglePlay _GooglePlay = new GooglePlay(_Activity);
    GoogleApiClient _Client = _GooglePlay._GoogleApiClient;
    /**
     * An array, so the listener lambda can change the count.
     */
    int[] _SignIns = new int[1];

    {
        _GooglePlay.setSignInListener(googlePlay -> _SignIns[0]++);
    }

    @Test
    public void silentStartsStopAfterThreeUnlessASignInSucceeded()
    {
        // A client that never connects, as when the player does not sign in.
        _GooglePlay._GoogleApiClient = new GoogleApiClient.Builder(_Activity).build();
        for (int i = 0; i < 4; i++)
            _GooglePlay.start(true);
        // The count of tries is kept in the activity's private preferences and stops at three
        // after four start(true) calls.
        assertEquals(3, _Activity.getPreferences(Context.MODE_PRIVATE).getInt("google-play-sign-in-count", 0));

        _GooglePlay._GoogleApiClient = _Client;
        // With the original client back, start(false) signs in, and the following start(true)
        // signs in again despite the stored count of three, giving two sign-ins.
        _GooglePlay.start(false);
        _GooglePlay.start(true);
        assertEquals(2, _SignIns[0]);
    }

    @Test
    public void callsWorkOnlyOnceSignedIn()
    {
        // The first pass runs before sign-in, the second after it.
        for (int signIn = 0; signIn < 2; signIn++)
        {
            _GooglePlay.unlockAchievement("half", 0.5);
            _GooglePlay.unlockAchievement("won", 1.0);
            _GooglePlay.postToLeaderboard(42, "wins");
            _GooglePlay.showLeaderboard("wins");
            _GooglePlay.showAchievements();
            _GooglePlay.showLeaderboard();
            if (signIn == 0)
            {
                // Before sign-in nothing reaches the client and no screen is started.
                assertTrue(_Client._UnlockedAchievements.isEmpty() && _Client._Scores.isEmpty());
                assertNull(_Shadow.getNextStartedActivityForResult());
                _GooglePlay.start(false);
            }
        }

        // Only the unlock given 1.0 is expected to reach the client.
        assertEquals(List.of("won"), _Client._UnlockedAchievements);
        assertEquals(Long.valueOf(42), _Client._Scores.get("wins"));
        // The screens are expected in this order, each started with request code 9002.
        for (String shown : new String[] { "LEADERBOARDS", "ACHIEVEMENTS", "LEADERBOARD" })
        {
            ShadowActivity.IntentForResult started = _Shadow.getNextStartedActivityForResult();
            assertEquals(9002, started.requestCode);
            assertEquals("com.google.android.gms.games.VIEW_" + shown, started.intent.getAction());
        }
    }

    @Test
    public void failedConnectionsAreResolvedOnceOrAlerted()
    {
        PendingIntent resolution = PendingIntent.getActivity(_Activity, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
        _GooglePlay.onConnectionFailed(new ConnectionResult(resolution));
        ShadowActivity.IntentSenderRequest request = _Shadow.getLastIntentSenderRequest();
        assertEquals(9001, request.requestCode);
        _GooglePlay.onConnectionFailed(new ConnectionResult(resolution));
        // A failure while a resolution is still pending starts nothing new, so the last request is
        // the same object.
        assertSame(request, _Shadow.getLastIntentSenderRequest());

        _GooglePlay.activityResult(9001, Activity.RESULT_CANCELED, null);
        assertFalse(_GooglePlay.isAuthenticated());
        _GooglePlay.onConnectionFailed(new ConnectionResult(null));
        // Two dialogs are expected in all by this point.
        assertEquals(2, ShadowDialog.getShownDialogs().size());

        // Starting a resolution now throws SendIntentException, the case in which
        // BaseGameUtils.resolveConnectionFailure calls connect() instead.
        _Shadow.setThrowIntentSenderException(true);
        _GooglePlay.onConnectionFailed(new ConnectionResult(resolution));
        _GooglePlay.activityResult(9001, Activity.RESULT_OK, null);
        assertEquals(2, _SignIns[0]);
    }
}

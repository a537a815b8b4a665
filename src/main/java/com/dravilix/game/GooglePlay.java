/*
 * Wraps a Games API client for sign-in, achievements and leaderboards. start connects either
 * silently or with required sign-in. The connection callbacks keep _Connected up to date, notify
 * the sign-in listener and record success in the activity's preferences. Achievement, score and UI
 * calls are skipped unless _Connected is true. Failed connections go to a resolution helper with
 * request code 9001, and the outcome comes back through activityResult, which the owning activity
 * must call.
 */
package com.dravilix.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.PlayerBuffer;
import com.google.android.gms.games.Players;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.Leaderboards;

public class GooglePlay
    implements GoogleApiClient.ConnectionCallbacks,
               GoogleApiClient.OnConnectionFailedListener
{
    Activity _Activity;
    GoogleApiClient _GoogleApiClient;
    /**
     * True while a resolution started by onConnectionFailed is pending. It stops a second failure
     * from launching another resolution until activityResult clears it.
     */
    boolean _ResolvingConnectionFailure;
    boolean _Connected;
    
    public interface SignInListener
    {
        public void googlePlaySignInComplete(GooglePlay googlePlay);
    }

    SignInListener _SignInListener;


    public GooglePlay (Activity activity)
    {
        _Activity = activity;
        _Connected = false;
        _ResolvingConnectionFailure = false;
        
        _GoogleApiClient = new GoogleApiClient.Builder(_Activity)
                                              .addConnectionCallbacks(this)
                                              .addOnConnectionFailedListener(this)
                                              .addApi(Games.API).addScope(Games.SCOPE_GAMES)
                                              .build();
    }
    
    public void setSignInListener(SignInListener signInListener)
    {
        _SignInListener = signInListener;
    }
    
    public boolean isAuthenticated()
    {
        return _Connected;
    }

    private boolean hasSignedIn()
    {
        boolean signedIn = false;
        
        try
        {
            SharedPreferences sharedPref = _Activity.getPreferences(Context.MODE_PRIVATE);
            signedIn = sharedPref.getBoolean("google-play-signed-in", false);
        }
        catch (Exception e)
        {
            Log.e("game", e.getLocalizedMessage());
        }
        
        return signedIn;
    }
    
    public String getPlayerId()
    {
        return Games.Players.getCurrentPlayerId(_GoogleApiClient);
    }

    private boolean canSignInSilent()
    {
        boolean canSignInSilent = false;
        
        try
        {
            SharedPreferences sharedPref = _Activity.getPreferences(Context.MODE_PRIVATE);
            int count = sharedPref.getInt("google-play-sign-in-count", 0);
            
            // Allows three silent attempts: counts 0, 1 and 2 pass, and at 3 silent sign-in stops
            // unless a sign-in has succeeded before. A preferences error yields false.
            if (count < 3)
                canSignInSilent = true;
        }
        catch (Exception e)
        {
            Log.e("game", e.getLocalizedMessage());
        }
        
        return canSignInSilent;
    }
    
    private void incrementSilentSignInCount()
    {
        try
        {
            SharedPreferences sharedPref = _Activity.getPreferences(Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sharedPref.edit();
            // A missing key reads as 0, so the first call stores 1. commit writes synchronously.
            int count = sharedPref.getInt("google-play-sign-in-count", 0) + 1;
            edit.putInt("google-play-sign-in-count", count);
            edit.commit();
        }
        catch (Exception e)
        {
            Log.e("game", e.getLocalizedMessage());
        }
    }
    private void recordSuccessfulSignIn()
    {
        try
        {
            SharedPreferences sharedPref = _Activity.getPreferences(Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sharedPref.edit();

            edit.putBoolean("google-play-signed-in", true);

            edit.commit();
        }
        catch (Exception e)
        {
            Log.e("game", e.getLocalizedMessage());
        }
    }
    
    public void start(boolean silent)
    {
        if (silent)
        {
            // A silent start proceeds when attempts remain or the player has signed in before. The
            // counter is bumped on every silent attempt, even for a returning player.
            if (!canSignInSilent() && !hasSignedIn())
                return;

            incrementSilentSignInCount();
        }

        if (!silent)
        {
            // The explicit path connects with SIGN_IN_MODE_REQUIRED, while the silent path uses
            // the client's default connect mode.
            _GoogleApiClient.connect(GoogleApiClient.SIGN_IN_MODE_REQUIRED);
        }
        else
        {
            _GoogleApiClient.connect();
        }
    }
    
    public void stop()
    {
        _GoogleApiClient.disconnect();        
    }
    
    public void activityResult(int requestCode, int responseCode, Intent intent)
    {
        // Any result ends the pending resolution. RESULT_OK retries the connection, and anything
        // else shows an alert.
        _ResolvingConnectionFailure = false;

        if (responseCode == Activity.RESULT_OK)
        {
            _GoogleApiClient.connect();
        }
        else
        {
            String message = "An error occurred. Please try again later.";
            BaseGameUtils.showAlert(_Activity, message);
        }
    }

    public void unlockAchievement(String achievement, double percent)
    {
        // Only a full unlock (percent exactly 1.0) is sent, so partial progress such as 0.5 is
        // dropped.
        if (_Connected && percent == 1.0)
        {
            Games.Achievements.unlock(_GoogleApiClient, achievement);
        }
    }
    
    public void postToLeaderboard(long score, String leaderboard)
    {
        if (_Connected)
            Games.Leaderboards.submitScore(_GoogleApiClient, leaderboard, score);
    }
    
    public void showLeaderboard(String leaderboard)
    {
        if (_Connected)
        {
            Intent i = Games.Leaderboards.getLeaderboardIntent(_GoogleApiClient,leaderboard);
            // Request code 9002 is used for every Games UI screen launched in this class.
            _Activity.startActivityForResult(i, 9002);
        }
    }
    
    public void showAchievements()
    {
        if (_Connected)
        {
            Intent i = Games.Achievements.getAchievementsIntent(_GoogleApiClient);
            _Activity.startActivityForResult(i, 9002);
        }
    }
    
    public void showLeaderboard()
    {
        if (_Connected)
        {
            Intent i = Games.Leaderboards.getAllLeaderboardsIntent(_GoogleApiClient);
            _Activity.startActivityForResult(i, 9002);
        }
    }
    
    public void loadLeaderboardScores(String leaderboard, long callback)
    {
        // Requests the top 25 all-time scores from the player's social collection, without forcing
        // a reload.
        PendingResult<Leaderboards.LoadScoresResult> r = Games.Leaderboards.loadTopScores(_GoogleApiClient, leaderboard,
                                                                                          LeaderboardVariant.TIME_SPAN_ALL_TIME,
                                                                                          LeaderboardVariant.COLLECTION_SOCIAL,
                                                                                          25, false);

        r.setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>() {
            @Override
            public void onResult(final Leaderboards.LoadScoresResult r) {
            }
        });
    }

    public void loadFriends()
    {
        PendingResult<Players.LoadPlayersResult> r = Games.Players.loadConnectedPlayers(_GoogleApiClient,  false);

        // The player buffer is released inside the callback to free its data once the result has
        // arrived.
        r.setResultCallback(new ResultCallback<Players.LoadPlayersResult>() {
            @Override
            public void onResult(final Players.LoadPlayersResult r) {
                //Loaded players
                PlayerBuffer players = r.getPlayers();
                
                //Done with player buffer
                players.release();
            }
        });        
    }
    
    @Override
    public void onConnected(Bundle bundle)
    {
        // The listener runs before the signed-in flag is stored. From then on, silent starts
        // ignore the attempt counter.
        _Connected = true;

        if (_SignInListener != null)
            _SignInListener.googlePlaySignInComplete(this);

        recordSuccessfulSignIn();
    }

    @Override
    public void onConnectionSuspended(int i)
    {
        _Connected = false;
        // Reconnects right away, and _Connected stays false until onConnected fires again.
        _GoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult)
    {
        _Connected = false;
        if (!_ResolvingConnectionFailure)
        {
            _ResolvingConnectionFailure = true;
            String message = "An error occurred. Please try again later.";
            // If the helper reports that it could not start a resolution, the flag is reset so a
            // later failure can try again.
            if (!BaseGameUtils.resolveConnectionFailure(_Activity, _GoogleApiClient, connectionResult, 9001, message))
                _ResolvingConnectionFailure = false;
        }
    }
}

// Stand-in for Play services' GoogleApiClient: connect() signs in at once, as for a player already
// signed in on the phone, and the client keeps what the games calls give it.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoogleApiClient
{
    public static final int SIGN_IN_MODE_REQUIRED = 1;

    public interface ConnectionCallbacks
    {
        void onConnected(Bundle bundle);
        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener
    {
        void onConnectionFailed(ConnectionResult result);
    }

    Context _Context;
    List<ConnectionCallbacks> _Callbacks = new ArrayList<>();
    public String _PlayerId;
    public final List<String> _UnlockedAchievements = new ArrayList<>();
    public final Map<String, Long> _Scores = new HashMap<>();

    public static class Builder
    {
        GoogleApiClient _Client = new GoogleApiClient();

        public Builder(Context context)
        {
            _Client._Context = context;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks)
        {
            _Client._Callbacks.add(callbacks);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener)
        {
            // The listener is ignored, so no failure is ever reported, unlike Play services.
            return this;
        }

        public Builder addApi(String api)
        {
            return this;
        }

        public Builder addScope(String scope)
        {
            return this;
        }

        public GoogleApiClient build()
        {
            return _Client;
        }
    }

    public void connect()
    {
        // Runs synchronously and uses the device's ANDROID_ID as the player id, while the real
        // connect is asynchronous and signs in with a Google account.
        _PlayerId = Settings.Secure.getString(_Context.getContentResolver(), Settings.Secure.ANDROID_ID);
        for (ConnectionCallbacks callbacks : _Callbacks)
            callbacks.onConnected(null);
    }

    public void connect(int signInMode)
    {
        connect();
    }

    public void disconnect()
    {
        _PlayerId = null;
    }
}

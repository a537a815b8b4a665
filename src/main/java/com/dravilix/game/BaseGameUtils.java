/*
 * Static helpers for GooglePlay: a dialog whose single OK button only closes it, and an attempt to
 * resolve a failed Play services connection.
 */
package com.dravilix.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.IntentSender;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Alerts and connection failure resolution for GooglePlay.
 */
public class BaseGameUtils
{
    public static void showAlert(Activity activity, String message)
    {
        new AlertDialog.Builder(activity).setMessage(message).setNeutralButton(android.R.string.ok, null).create().show();
    }

    /**
     * Returns true only when the resolution activity was started; its result later reaches the
     * activity's onActivityResult under requestCode. With no resolution it shows the fallback
     * message, and if starting the resolution throws it calls connect() again; both of these
     * return false.
     */
    public static boolean resolveConnectionFailure(Activity activity, GoogleApiClient client, ConnectionResult result,
                                                   int requestCode, String fallbackErrorMessage)
    {
        if (!result.hasResolution())
        {
            showAlert(activity, fallbackErrorMessage);
            return false;
        }

        try
        {
            result.startResolutionForResult(activity, requestCode);
            return true;
        }
        catch (IntentSender.SendIntentException e)
        {
            client.connect();
            return false;
        }
    }
}

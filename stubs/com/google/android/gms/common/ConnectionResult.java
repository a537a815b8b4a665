// Stand-in for Play services' ConnectionResult: a failed connection and, where one is given, its resolution.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;

public class ConnectionResult
{
    PendingIntent _Resolution;

    public ConnectionResult(PendingIntent resolution)
    {
        _Resolution = resolution;
    }

    public boolean hasResolution()
    {
        return _Resolution != null;
    }

    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException
    {
        // Unlike Play services, there is no hasResolution check first, so a null resolution throws
        // here.
        activity.startIntentSenderForResult(_Resolution.getIntentSender(), requestCode, null, 0, 0, 0);
    }
}

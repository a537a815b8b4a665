// Stand-in for Flurry analytics: it keeps the session's key and sends nothing.
package com.flurry.android;

import android.content.Context;

public final class FlurryAgent
{
    static String _ApiKey;

    public static void onStartSession(Context context, String apiKey)
    {
        _ApiKey = apiKey;
    }

    public static String getSessionApiKey()
    {
        return _ApiKey;
    }
}

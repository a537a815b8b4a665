// Stand-in for AdMob's AdSize, in pixels.
package com.google.android.gms.ads;

public final class AdSize
{
    /**
     * Real AdMob sizes are in dp, not pixels as used here.
     */
    public static final AdSize BANNER = new AdSize(320, 50);

    final int _Width;
    final int _Height;

    AdSize(int width, int height)
    {
        _Width = width;
        _Height = height;
    }
}

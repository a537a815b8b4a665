// Stand-in for Play games services' PlayerBuffer, always empty.
package com.google.android.gms.games;

public class PlayerBuffer
{
    public void release()
    {
    }
}

// Stand-in for Play services' PendingResult: the result is ready at once.
package com.google.android.gms.common.api;

public class PendingResult<R>
{
    R _Result;

    public PendingResult(R result)
    {
        _Result = result;
    }

    public void setResultCallback(ResultCallback<? super R> callback)
    {
        // Runs before returning; Play services posts the callback to the main thread.
        callback.onResult(_Result);
    }
}

/*
 * Drives the game loop on the GL thread. The first size callback after a surface is created
 * initialises Game with the size, the assets and a writable directory, and later size changes only
 * report the new size. Each frame is throttled to the preferred rate before Game.update and
 * Game.draw run, and the timestamp field links one frame to the next.
 */
package com.dravilix.game;

import android.content.Context;
import android.content.res.AssetManager;
import android.opengl.GLSurfaceView;
import android.os.Environment;
import android.util.Log;

import java.io.File;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class BaseRenderer implements GLSurfaceView.Renderer
{
    private GLSurfaceView _SurfaceView = null;
    private Context _Context = null;
    private AssetManager _AssetManager = null;
    /**
     * Set by onSurfaceCreated and consumed by the next onSurfaceChanged. Init therefore runs once
     * per created surface, including after the context is recreated, and changed handles every
     * other resize.
     */
    private boolean _SurfaceCreated = false;

    private boolean _Paused = false;
    private int _PreferredFrameRate = 60;
    // 0 means there is no previous frame to pace against.
    private long _LastUpdateTimeNS = 0;

    public BaseRenderer (GLSurfaceView surfaceView, Context context)
    {
        _Context = context;
        _SurfaceView = surfaceView;
    }

    public void setPaused(boolean paused)
    {
        _Paused = paused;

        // Resuming clears the timestamp so the first frame afterwards skips pacing.
        if (!_Paused)
            _LastUpdateTimeNS = 0;
    }

    public void setPreferredFrameRate(int framesPerSecond)
    {
        _PreferredFrameRate = framesPerSecond;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config)
    {
        _SurfaceCreated = true;
        
        gl.glDisable(GL10.GL_DITHER);
    }

    @Override
    public void onSurfaceChanged (GL10 gl, int w, int h)
    {
        gl.glDisable(GL10.GL_DITHER);
        
        if (!_SurfaceCreated)
        {
            Game.changed(w, h);
        }
        else
        {
            _SurfaceCreated = false;

            String state = Environment.getExternalStorageState();

            File filesDir = null;

            // Prefers app-specific external storage when it is mounted, and falls back to the
            // internal files dir when it is not mounted or unavailable.
            if (Environment.MEDIA_MOUNTED.equals(state))
                filesDir = _Context.getExternalFilesDir(null);


            if (filesDir == null)
                filesDir = _Context.getFilesDir();


            String externalStoragePath = filesDir.getAbsolutePath();
            _AssetManager = _Context.getAssets();

            Game.init(w, h, _AssetManager, externalStoragePath);
        }
    }

    @Override
    public void onDrawFrame (GL10 gl)
    {
        if (!_Paused)
        {
            if (_LastUpdateTimeNS > 0)
            {
                // Integer division gives a 16 ms budget at 60 fps. If only 10 ms have passed since
                // the last frame, the thread sleeps 6 ms.
                long frameTimeMS = 1000 / _PreferredFrameRate;
                long time = System.nanoTime();
                long delta = ((time - _LastUpdateTimeNS)/ 1000000);

                if (delta < frameTimeMS)
                {
                    try
                    {
                        Thread.sleep(frameTimeMS - delta);
                    }
                    catch (Exception e)
                    {
                        Log.e("game", e.getLocalizedMessage());
                    }
                }
            }

            // Stamped after any sleep and before update, so the next delta is measured from the
            // start of this frame's work.
            _LastUpdateTimeNS = System.nanoTime();

            Game.update();
            Game.draw();
        }
    }
}

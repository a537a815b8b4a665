/*
 * Hosts the game's GL surface. It requests an RGBA8888 config with depth and stencil on a
 * translucent surface, installs a BaseRenderer, and forwards pause, frame-rate and suspend/resume
 * requests to it and to Game. Touch input is read on the UI thread, copied into plain values and
 * queued to the GL thread, so Game's touch handlers run on the same thread as update and draw.
 */
package com.dravilix.game;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.view.MotionEvent;

class BaseView extends GLSurfaceView
{
    BaseRenderer _Renderer;
    boolean _GameSuspended;
    
    public BaseView (Context context)
    {
        super(context);

        setEGLConfigChooser(8, 8, 8, 8, 16, 8);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);

        // On API 11 and later the GL context is kept across pauses, so resources need not be
        // reloaded. When the context is lost, onSurfaceCreated runs again and the renderer
        // re-initialises Game.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            setPreserveEGLContextOnPause (true);
        
        _GameSuspended = false;
        _Renderer = new BaseRenderer(this, context);
        setRenderer(_Renderer);
    }

    public void onDestroy()
    {
        setPaused(true);
    }
    
    public void suspendGame()
    {
        // The flag makes repeated suspend or resume calls no-ops. The loop is paused before
        // Game.onSuspend, and Game.onResume runs before frames restart.
        if (!_GameSuspended)
        {
            _GameSuspended = true;
            setPaused(true);
            Game.onSuspend();
        }
    }
    
    public void resumeGame()
    {
        if (_GameSuspended)
        {
            _GameSuspended = false;
            Game.onResume();
            setPaused(false);
        }
    }
    
    public void setPreferredFrameRate(int framesPerSecond)
    {
        _Renderer.setPreferredFrameRate(framesPerSecond);
    }

    public void setPaused(boolean paused)
    {
        _Renderer.setPaused(paused);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e)
    {
        int action = e.getActionMasked();
        
        switch (action)
        {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
            {
                // A MOVE event batches every active pointer, so all of them are reported. Other
                // actions concern only the pointer at getActionIndex, which gives one event.
                int pointerCount = action == MotionEvent.ACTION_MOVE ? e.getPointerCount() : 1;
                for (int i = 0; i < pointerCount; i++)
                {
                    final int pointerIndex = action == MotionEvent.ACTION_MOVE ? i : e.getActionIndex();

                    // Ids are shifted by one, so pointer id 0 is reported as 1.
                    final int pointerId = e.getPointerId(pointerIndex) + 1;
                
                    final int touchX = Math.round(e.getX(pointerIndex));
                    final int touchY = Math.round(e.getY(pointerIndex));

                    // The values are copied into finals first because the event object is not
                    // valid after onTouchEvent returns. CANCEL is reported as touchup.
                    queueEvent(new Runnable()
                    {
                        public void run()
                        {
                            switch (action)
                            {
                                case MotionEvent.ACTION_DOWN:
                                case MotionEvent.ACTION_POINTER_DOWN:
                                    Game.touchdown(pointerId, touchX, touchY);
                                    break;
                                case MotionEvent.ACTION_UP:
                                case MotionEvent.ACTION_POINTER_UP:
                                case MotionEvent.ACTION_CANCEL:
                                    Game.touchup(pointerId, touchX, touchY);
                                    break;
                                case MotionEvent.ACTION_MOVE:
                                    Game.touchmove(pointerId, touchX, touchY);
                                    break;
                            }
                        }
                    });
                }
                break;
            }
        }

        // Every event is consumed, so the view keeps receiving the rest of each gesture.
        return true;
    }
}

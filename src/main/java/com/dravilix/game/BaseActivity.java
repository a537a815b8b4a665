/*
 * Hosts the game view as the whole screen and passes the activity's life on to it, to the
 * GooglePlay object and to the ads, all three made in onCreate. GooglePlay starts in onStart and
 * stops in onStop. On resume the view resumes before the game, and on pause the game is suspended
 * before the view, the reverse order. Activity results go on to GooglePlay only for request code
 * 9001, the code GooglePlayTest expects a sign-in resolution to be started with; any other result
 * is dropped.
 */
package com.dravilix.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Activity that shows the game view and hands its life on to the view, Play games services and
 * the ads.
 */
public class BaseActivity extends Activity
{
    BaseView _View;
    GooglePlay _GooglePlay;
    protected Version1Ads _Version1Ads;

    @Override
    protected void onCreate(Bundle icicle)
    {
        super.onCreate(icicle);

        _View = new BaseView(this);
        setContentView(_View);

        _GooglePlay = new GooglePlay(this);
        _Version1Ads = new Version1Ads(this);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        _GooglePlay.start(true);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        _View.onResume();
        _View.resumeGame();
    }

    @Override
    protected void onPause()
    {
        _View.suspendGame();
        _View.onPause();
        super.onPause();
    }

    @Override
    protected void onStop()
    {
        _GooglePlay.stop();
        super.onStop();
    }

    @Override
    protected void onDestroy()
    {
        _View.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 9001)
            _GooglePlay.activityResult(requestCode, resultCode, data);
    }
}

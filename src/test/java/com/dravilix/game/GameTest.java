/*
 * Robolectric tests of Game's rules and of how Game is reached through BaseView and BaseRenderer.
 * Before each test Game.init sets up a 700 × 800 surface with a fresh temporary folder, so no
 * earlier save is loaded. play turns a string of column digits into taps, one per move. waitFor
 * queues a latch through the view's queueEvent and waits up to five seconds for it, so work the
 * view queued earlier has run before the checks.
 */
package com.dravilix.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.opengles.GL10;

@RunWith(RobolectricTestRunner.class)
public class GameTest
{
    @Rule
    public TemporaryFolder _Folder = new TemporaryFolder();

    Context _Context = RuntimeEnvironment.getApplication();
    /**
     * A proxy GL10 whose every method returns null, handed to the renderer's callbacks.
     */
    GL10 _Gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class }, (p, m, a) -> null);

    @Before
    public void newGame()
    {
        // 700 x 800 gives cells of 100 pixels, column c from x = 100c to 100c + 99.
        Game.init(700, 800, null, _Folder.getRoot().getAbsolutePath());
    }

    static void play(String columns)
    {
        for (char c : columns.toCharArray())
            Game.touchup(1, (c - '0') * 100 + 50, 0);
    }

    static void touch(BaseView view, int action, int x)
    {
        view.onTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, 300, 0));
    }

    static void waitFor(BaseView view) throws InterruptedException
    {
        CountDownLatch latch = new CountDownLatch(1);
        view.queueEvent(latch::countDown);
        assertTrue(latch.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void touchesOnTheViewHoverAndDropInTheTouchedColumn() throws Exception
    {
        BaseView view = new BaseView(_Context);
        touch(view, MotionEvent.ACTION_DOWN, 350);
        MotionEvent.PointerCoords[] at = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
        at[0].x = 350;
        at[1].x = 450;
        // The first finger rests, the second moves to column 4.
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 2, new int[] { 0, 1 }, at, 0, 1, 1, 0, 0, 0, 0));
        waitFor(view);
        assertEquals(4, Game._HoverColumn);

        touch(view, MotionEvent.ACTION_UP, 450);
        waitFor(view);
        // Row 5 is the bottom, so the first disc in column 4 is player 1's and lands there.
        assertEquals(1, Game._Board[4][5]);
        assertEquals(-1, Game._HoverColumn);
    }

    @Test
    public void fourInARowWinsAcrossDownAndOnBothDiagonals()
    {
        // For example, in "01122323363" player 1 ends with discs at (0,5), (1,4), (2,3) and (3,2),
        // a diagonal rising to the right; the last string mirrors it from column 6.
        for (String moves : new String[] { "0011223", "0101010", "01122323363", "65544343303" })
        {
            newGame();
            play(moves);
            assertEquals(moves, 1, Game._Winner);
        }
    }

    @Test
    public void fullColumnTakesNothingAndFullBoardIsADrawAfterWhichANewGameStarts()
    {
        // The six drops alternate players, so player 1 is to move again; the seventh finds column
        // 0 full, makes no move and leaves player 1 to play.
        play("0000000");
        assertEquals(1, Game._Player);
        assertEquals(0, Game._Winner);

        newGame();
        // 42 moves fill every hole with no four in a row, so the last one ends the game as a draw.
        play("000000111111222222433333344444555555666666");
        assertEquals(Game.DRAW, Game._Winner);
        // Once the game is over, this tap only starts a new game, so column 0 stays empty.
        play("0");
        assertEquals(0, Game._Winner);
        assertEquals(0, Game._Board[0][5]);
    }

    @Test
    public void rendererInitsRestoringTheSavedGameThenChangesAndDrawsUnlessPaused()
    {
        BaseRenderer renderer = new BaseRenderer(new BaseView(_Context), _Context);
        renderer.onSurfaceCreated(_Gl, null);
        renderer.onSurfaceChanged(_Gl, 700, 800);
        play("3");
        Game.onSuspend();
        play("4");
        // This size change only resizes: the disc dropped after the save is still there.
        renderer.onSurfaceChanged(_Gl, 800, 900);
        assertEquals(800, Game._Width);
        assertEquals(2, Game._Board[4][5]);

        renderer.onDrawFrame(_Gl);
        // One frame ran one update, raising the fall from -1 by 0.25.
        assertEquals(-0.75f, Game._FallY, 0);
        renderer.setPaused(true);
        renderer.onDrawFrame(_Gl);
        // While paused, a frame leaves the fall where it was.
        assertEquals(-0.75f, Game._FallY, 0);

        renderer.onSurfaceCreated(_Gl, null);
        renderer.onSurfaceChanged(_Gl, 700, 800);
        assertEquals(700, Game._Width);
        // The new surface brought back the save made after the first move: player 1 in column 3,
        // column 4 empty, player 2 to move.
        assertEquals(1, Game._Board[3][5]);
        assertEquals(0, Game._Board[4][5]);
        assertEquals(2, Game._Player);
    }
}

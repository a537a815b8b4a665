/*
 * Keeps one Connect Four game in static fields and draws it with OpenGL ES 1.0. A touch released
 * over a column drops the current player's disc into the lowest empty hole, then checks for four
 * in a row or a full board. update animates that disc falling a quarter row per call, and draw
 * paints the board, the holes, the falling disc and a hover disc above the board. init must come
 * first, since it sets the storage path, restores any save and sets up the projection. onSuspend
 * writes the save, and every shape is drawn through one shared vertex buffer.
 */
package com.dravilix.game;

import android.content.res.AssetManager;
import android.opengl.GLES10;
import android.util.Log;

import java.io.File;
import java.io.PrintWriter;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Scanner;

public class Game
{
    static final int COLUMNS = 7;
    static final int ROWS = 6;
    static final int DRAW = 3;
    /**
     * A disc is a fan of SEGMENTS + 2 vertices: the centre plus SEGMENTS + 1 rim points, the last
     * repeating the first to close the circle.
     */
    private static final int SEGMENTS = 32;
    private static final String SAVE_FILE = "connect4.sav";

    private static final float[] BACKGROUND = { 0.1f, 0.1f, 0.15f };
    private static final float[] BOARD = { 0.15f, 0.3f, 0.8f };
    // By owner: an empty hole, player 1 red, player 2 yellow.
    private static final float[][] DISCS = { BACKGROUND, { 0.9f, 0.15f, 0.15f }, { 0.95f, 0.85f, 0.1f } };

    // _Board[column][row], row 0 at the top; 0 is empty, 1 and 2 are the players.
    static int[][] _Board = new int[COLUMNS][ROWS];
    static int _Player = 1;
    // 0 while playing, then the winner, or DRAW.
    static int _Winner = 0;
    static int _HoverColumn = -1;
    /**
     * -1 while no disc is falling; otherwise _FallRow is its target row and _FallY its current
     * height in rows, which update raises toward _FallRow.
     */
    static int _FallColumn = -1;
    static int _FallRow;
    static float _FallY;
    static int _Width;
    static int _Height;
    static String _StoragePath;

    /**
     * Sized for the largest shape, a disc: (32 + 2) vertices × 2 floats × 4 bytes = 272 bytes, in
     * native order so glVertexPointer can read it.
     */
    private static final FloatBuffer _Vertices = ByteBuffer.allocateDirect((SEGMENTS + 2) * 2 * 4)
                                                           .order(ByteOrder.nativeOrder()).asFloatBuffer();

    public static void init(int w, int h, AssetManager assets, String storagePath)
    {
        _StoragePath = storagePath;

        newGame();
        // load runs after newGame, so a missing save leaves a fresh game in place.
        load();

        changed(w, h);
    }

    public static void changed(int w, int h)
    {
        _Width = w;
        _Height = h;

        GLES10.glViewport(0, 0, w, h);
        GLES10.glMatrixMode(GLES10.GL_PROJECTION);
        GLES10.glLoadIdentity();
        // The top and bottom arguments are swapped, so y grows downward in pixels from the top
        // left, the same frame as touch coordinates.
        GLES10.glOrthof(0, w, h, 0, -1, 1);
        GLES10.glMatrixMode(GLES10.GL_MODELVIEW);
        GLES10.glLoadIdentity();
        GLES10.glEnableClientState(GLES10.GL_VERTEX_ARRAY);
    }

    public static void update()
    {
        if (_FallColumn >= 0)
        {
            // _FallY starts at -1, one row above the board, so a disc landing in row 5 needs 6 /
            // 0.25 = 24 updates before the fall ends.
            _FallY += 0.25f;

            if (_FallY >= _FallRow)
                _FallColumn = -1;
        }
    }

    public static void draw()
    {
        GLES10.glClearColor(BACKGROUND[0], BACKGROUND[1], BACKGROUND[2], 1);
        GLES10.glClear(GLES10.GL_COLOR_BUFFER_BIT);

        int cell = cellSize();
        int left = boardLeft();
        int top = boardTop();
        float radius = cell * 0.4f;

        drawRect(left, top, cell * COLUMNS, cell * ROWS, BOARD);

        for (int column = 0; column < COLUMNS; column++)
        {
            for (int row = 0; row < ROWS; row++)
            {
                // The landing hole is painted empty while its disc is still falling, so the disc
                // never shows twice.
                boolean falling = column == _FallColumn && row == _FallRow;
                drawDisc(left + (column + 0.5f) * cell, top + (row + 0.5f) * cell, radius, DISCS[falling ? 0 : _Board[column][row]]);
            }
        }

        if (_FallColumn >= 0)
            drawDisc(left + (_FallColumn + 0.5f) * cell, top + (_FallY + 0.5f) * cell, radius, DISCS[_Board[_FallColumn][_FallRow]]);

        if (_HoverColumn >= 0 && _Winner == 0)
            drawDisc(left + (_HoverColumn + 0.5f) * cell, top - 0.5f * cell, radius, DISCS[_Player]);
    }

    public static void touchdown(int pointerId, int x, int y)
    {
        _HoverColumn = columnAt(x);
    }

    public static void touchmove(int pointerId, int x, int y)
    {
        _HoverColumn = columnAt(x);
    }

    public static void touchup(int pointerId, int x, int y)
    {
        _HoverColumn = -1;

        int column = columnAt(x);

        // A release outside the board's columns is ignored.
        if (column >= 0)
            drop(column);
    }

    /**
     * Writes "player winner " and then one digit per hole, column by column from the top row down,
     * with no separator; a fresh game saves as "1 0 " followed by 42 zeros. Without a storage path
     * nothing is written, and a failed write is only logged.
     */
    public static void onSuspend()
    {
        if (_StoragePath == null)
            return;

        try (PrintWriter out = new PrintWriter(new File(_StoragePath, SAVE_FILE)))
        {
            out.print(_Player + " " + _Winner + " ");

            for (int[] column : _Board)
                for (int owner : column)
                    out.print(owner);
        }
        catch (Exception e)
        {
            Log.e("game", "The game could not be saved", e);
        }
    }

    public static void onResume()
    {
        _HoverColumn = -1;
    }

    private static void newGame()
    {
        _Board = new int[COLUMNS][ROWS];
        _Player = 1;
        _Winner = 0;
        _FallColumn = -1;
        _HoverColumn = -1;
    }

    /**
     * Reads the format onSuspend writes. A missing file keeps the current game, and any read
     * error, such as a digit string shorter than 42, resets to a new game, since the board may
     * already be half overwritten.
     */
    private static void load()
    {
        File file = new File(_StoragePath, SAVE_FILE);

        if (!file.exists())
            return;

        try (Scanner in = new Scanner(file))
        {
            _Player = in.nextInt();
            _Winner = in.nextInt();
            String owners = in.next();

            for (int i = 0; i < COLUMNS * ROWS; i++)
                _Board[i / ROWS][i % ROWS] = owners.charAt(i) - '0';
        }
        catch (Exception e)
        {
            Log.e("game", "The saved game could not be read", e);
            newGame();
        }
    }

    private static void drop(int column)
    {
        // Once the game is over, the next drop only starts a new game and places nothing.
        if (_Winner != 0)
        {
            newGame();
            return;
        }

        // Searches upward from the bottom row. A full column makes no move, and the same player
        // stays to play.
        int row = ROWS - 1;

        while (row >= 0 && _Board[column][row] != 0)
            row--;

        if (row < 0)
            return;

        _Board[column][row] = _Player;
        _FallColumn = column;
        _FallRow = row;
        _FallY = -1;

        // The win test comes before the full test, so a winning last disc on a full board counts
        // as a win, not a draw.
        if (wins(column, row))
            _Winner = _Player;
        else if (full())
            _Winner = DRAW;
        else
            _Player = 3 - _Player;
    }

    private static boolean wins(int column, int row)
    {
        int[][] directions = { { 1, 0 }, { 0, 1 }, { 1, 1 }, { 1, -1 } };

        for (int[] d : directions)
        {
            // Counts the new disc plus the matching run on each side of it along one line. For
            // example, with player 1 in columns 1, 2 and 3 of a row, a disc in column 0 gives 1 +
            // 3 + 0 = 4 across.
            if (1 + count(column, row, d[0], d[1]) + count(column, row, -d[0], -d[1]) >= 4)
                return true;
        }

        return false;
    }

    /**
     * Steps away from the disc, not counting it, while in bounds and the hole has the same owner.
     */
    private static int count(int column, int row, int dx, int dy)
    {
        int owner = _Board[column][row];
        int n = 0;

        for (int c = column + dx, r = row + dy; c >= 0 && c < COLUMNS && r >= 0 && r < ROWS && _Board[c][r] == owner; c += dx, r += dy)
            n++;

        return n;
    }

    private static boolean full()
    {
        for (int[] column : _Board)
        {
            // Discs fill from the bottom, so a column is full exactly when its top hole, row 0, is
            // taken.
            if (column[0] == 0)
                return false;
        }

        return true;
    }

    private static int cellSize()
    {
        // Height is split into ROWS + 2 cells to leave room above the board for the hover disc;
        // 700 × 800 gives min(100, 100) = 100.
        return Math.min(_Width / COLUMNS, _Height / (ROWS + 2));
    }

    private static int boardLeft()
    {
        return (_Width - cellSize() * COLUMNS) / 2;
    }

    private static int boardTop()
    {
        // Centres the rows vertically: (800 - 600) / 2 = 100 for a 700 × 800 surface, so the hover
        // disc sits at y = 50.
        return (_Height - cellSize() * ROWS) / 2;
    }

    private static int columnAt(int x)
    {
        int cell = cellSize();
        int left = boardLeft();

        // cell is 0 until a size is set. The x < left test is needed because integer division
        // rounds toward zero: with left = 0 and cell = 100, x = -50 would otherwise give column 0.
        if (cell <= 0 || x < left)
            return -1;

        int column = (x - left) / cell;
        return column < COLUMNS ? column : -1;
    }

    private static void drawRect(float x, float y, float w, float h, float[] color)
    {
        _Vertices.clear();
        // Four corners in order around the rectangle, drawn as a triangle fan.
        _Vertices.put(x).put(y).put(x + w).put(y).put(x + w).put(y + h).put(x).put(y + h);
        fill(color, 4);
    }

    private static void drawDisc(float x, float y, float radius, float[] color)
    {
        _Vertices.clear();
        // The centre comes first, as the fan's shared vertex.
        _Vertices.put(x).put(y);

        for (int i = 0; i <= SEGMENTS; i++)
        {
            double angle = 2 * Math.PI * i / SEGMENTS;
            _Vertices.put(x + radius * (float) Math.cos(angle)).put(y + radius * (float) Math.sin(angle));
        }

        fill(color, SEGMENTS + 2);
    }

    private static void fill(float[] color, int count)
    {
        // The puts left the position at the end, and glVertexPointer reads from the current
        // position, so it is rewound first.
        _Vertices.position(0);
        GLES10.glColor4f(color[0], color[1], color[2], 1);
        GLES10.glVertexPointer(2, GLES10.GL_FLOAT, 0, _Vertices);
        GLES10.glDrawArrays(GLES10.GL_TRIANGLE_FAN, 0, count);
    }
}

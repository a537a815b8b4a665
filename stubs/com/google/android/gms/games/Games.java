// Stand-in for Play games services' entry point.
package com.google.android.gms.games;

import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;

public final class Games
{
    /**
     * Plain strings here; in Play games services API and SCOPE_GAMES are Api and Scope objects.
     */
    public static final String API = "games";
    public static final String SCOPE_GAMES = "games";
    public static final Players Players = new Players();
    public static final Achievements Achievements = new Achievements();
    public static final Leaderboards Leaderboards = new Leaderboards();
}

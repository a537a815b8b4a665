// Stand-in for Play games services' leaderboards: scores are kept on the client.
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

public class Leaderboards
{
    public static class LoadScoresResult
    {
    }

    public void submitScore(GoogleApiClient client, String leaderboardId, long score)
    {
        // Keeps the latest score even when it is lower, whereas a real leaderboard keeps the
        // player's best.
        client._Scores.put(leaderboardId, score);
    }

    public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId)
    {
        return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD").putExtra("leaderboard", leaderboardId);
    }

    public Intent getAllLeaderboardsIntent(GoogleApiClient client)
    {
        return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS");
    }

    public PendingResult<LoadScoresResult> loadTopScores(GoogleApiClient client, String leaderboardId, int span,
                                                         int collection, int maxResults, boolean forceReload)
    {
        return new PendingResult<>(new LoadScoresResult());
    }
}

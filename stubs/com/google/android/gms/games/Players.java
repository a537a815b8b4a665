// Stand-in for Play games services' players: the signed-in player has no connected players.
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

public class Players
{
    public static class LoadPlayersResult
    {
        public PlayerBuffer getPlayers()
        {
            return new PlayerBuffer();
        }
    }

    public String getCurrentPlayerId(GoogleApiClient client)
    {
        return client._PlayerId;
    }

    public PendingResult<LoadPlayersResult> loadConnectedPlayers(GoogleApiClient client, boolean forceReload)
    {
        // Always empty, with forceReload ignored; the real call loads players from the server.
        return new PendingResult<>(new LoadPlayersResult());
    }
}

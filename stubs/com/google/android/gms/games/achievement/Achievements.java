// Stand-in for Play games services' achievements: unlocks are kept on the client.
package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public class Achievements
{
    public void unlock(GoogleApiClient client, String id)
    {
        // Only listed locally, duplicates kept; the real unlock reaches the servers.
        client._UnlockedAchievements.add(id);
    }

    public Intent getAchievementsIntent(GoogleApiClient client)
    {
        return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
    }
}

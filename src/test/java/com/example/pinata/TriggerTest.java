/*
 * Checks the automatic drop triggers: death, the last other player leaving the tab list, and only
 * same-coloured opponents remaining, each counted by the throws printed over a few ticks.
 */
package com.example.pinata;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class TriggerTest extends GameTest {
    static int throwsIn(String printed) { return ints(printed, "slot=(\\d+), button=1, actionType=THROW").size(); }

    @Test
    void deathDropsOncePerDeathUnlessATotemIsHeld() {
        PinataClient.scatterOnDeathEnabled = true;
        assertEquals(1, throwsIn(run("put 0 dirt", "die", "tick 3")));
        // A second death without respawning throws nothing; after a respawn the next death throws
        // again, unless a totem is in the offhand.
        assertEquals(0, throwsIn(run("put 0 dirt", "die", "tick 3")));
        assertEquals(1, throwsIn(run("respawn", "tick", "die", "tick 3")));
        assertEquals(0, throwsIn(run("respawn", "tick", "put 0 dirt", "put 40 totem_of_undying", "die", "tick 3")));
    }

    @Test
    void lastOtherPlayerLeavingDropsOnceUntilSomeoneCameBack() {
        PinataClient.dropWhenLastPlayer = true;
        run("tab alex", "put 0 dirt", "tick");
        assertEquals(1, throwsIn(run("untab alex", "tick 3")));
        // A spectator joining and leaving does not re-arm the trigger; a survival player doing so
        // does.
        assertEquals(0, throwsIn(run("put 0 dirt", "tab sam spectator", "tick", "untab sam", "tick 3")));
        assertEquals(1, throwsIn(run("tab sam survival", "tick", "untab sam", "tick 3")));
    }

    @Test
    void onlySameColouredOpponentsLeftDrops() {
        PinataClient.dropWhenSameTeamColor = true;
        run("tab me survival red", "tab bob survival blue", "tab amy survival red", "put 0 dirt", "tick");
        // While an uncoloured player remains nothing drops; once it leaves every other player is
        // red, one drop follows and it is not repeated.
        assertEquals(0, throwsIn(run("tab cat survival", "tab bob survival red", "tick 3")));
        assertEquals(1, throwsIn(run("untab cat", "tick 3")));
        assertEquals(0, throwsIn(run("put 0 dirt", "tick 3")));
    }
}

// Stand-in for SuperbWarfare's AnimationPlayType (host mod): how a clip plays.
package com.atsuishio.superbwarfare.client.animation;

public enum AnimationPlayType {
    /** Plays once and holds its last frame. */
    PLAY_ONCE_HOLD,
    /** Plays once and returns to the rest pose. */
    PLAY_ONCE_STOP
}

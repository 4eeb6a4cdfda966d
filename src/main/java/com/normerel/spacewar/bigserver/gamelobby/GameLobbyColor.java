package com.normerel.spacewar.bigserver.gamelobby;

/**
 * Slot colours. The ordinal indexes Player.Util.DEFAULT_COLORS, so the constants follow its order.
 */
public enum GameLobbyColor {
    RED, BLUE, TEAL, PURPLE, ORANGE, GREEN, YELLOW, PINK, GRAY, LIGHT_BLUE, DARK_GREEN, BROWN, MAGENTA,
    LIGHT_GREEN, WHITE
}

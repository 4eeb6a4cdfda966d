package com.normerel.spacewar.bigserver.gamelobby;

/**
 * Slot teams by ordinal: 0-14 are the playing teams and the last one is the spectator team.
 */
public enum GameLobbyTeam {
    TEAM_1, TEAM_2, TEAM_3, TEAM_4, TEAM_5, TEAM_6, TEAM_7, TEAM_8, TEAM_9, TEAM_10, TEAM_11, TEAM_12,
    TEAM_13, TEAM_14, TEAM_15, SPECTATOR
}

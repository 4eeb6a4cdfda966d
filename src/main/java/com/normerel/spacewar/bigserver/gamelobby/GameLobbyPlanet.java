package com.normerel.spacewar.bigserver.gamelobby;

/**
 * A planet (tech tree) as it travels through the lobby: the single-line forms that
 * PlanetType.toXMLString and spritesToXMLStrings produce, which PlanetType.loadFrom reads back.
 */
public class GameLobbyPlanet {
    private final String planet;
    private final String[] sprites;

    public GameLobbyPlanet(final String planet, final String[] sprites) {
        this.planet = planet;
        this.sprites = sprites;
    }

    public String getPlanet() {
        return this.planet;
    }

    public String[] getSprites() {
        return this.sprites;
    }
}

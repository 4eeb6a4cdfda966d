package game.spacewar.engine.game.ai.views.world;

/**
 * The kind of a surface, as AI code sees it.
 */
public enum AISurfaceType {
    PLANET,
    MOON,
    ASTEROID,
    ORE_RICH_ASTEROID,
    IRIDIUM_COMET,
    DUST_NEBULA,
    STAR_CRUISER
}

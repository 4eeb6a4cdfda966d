package game.spacewar.engine.world;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;

import game.spacewar.engine.game.Unit;
import game.spacewar.engine.ui.PWImages;

import java.awt.geom.Point2D;

/**
 * A comet that circles an anchor point and carries iridium dust in one resource node that covers
 * it. Iridium collectors orbiting it draw from that node.
 */
public class IridiumComet extends RoundSurface {

    public static final Color COMET_COLOR = new Color(0.6f, 0.85f, 1f, 1f);

    /**
     * Usually the anchor surface's live centre, so the comet follows the anchor when it moves.
     */
    Point2D.Double orbitCenter;

    public IridiumComet(final Point2D.Double center, final int size, final int maxStructs, final Point2D.Double orbitCenter, final int iridium) {
        super(center, size, COMET_COLOR, maxStructs);
        this.orbitCenter = orbitCenter;
        add(new ResourcesNode(new Point2D.Double(center.x, center.y), size / 2, 0, 0, iridium));
    }

    /**
     * One simulation step around the anchor, with the step of PWGameState.orbitSurf: 0.2 units of
     * arc at the current distance. Structures move along; the iridium node moves with setPoint.
     */
    public void orbit() {
        final double dist = this.orbitCenter.distance(this.center);
        // The angle points from the comet toward the anchor.
        final double ang = Math.atan2(this.orbitCenter.y - this.center.y, this.orbitCenter.x - this.center.x) + 0.2 / dist;
        final double dx = this.orbitCenter.x - Math.cos(ang) * dist - this.center.x;
        final double dy = this.orbitCenter.y - Math.sin(ang) * dist - this.center.y;
        for (Unit struct : this.structs) {
            struct.getPoint().x += dx;
            struct.getPoint().y += dy;
        }
        setPoint(this.center.x + dx, this.center.y + dy);
    }

    @Override
    public SpaceSurface shallowClone() {
        return new IridiumComet(this.center, this.size, this.maxStructs, this.orbitCenter, SpaceSurface.Util.getIridiumAmount(this));
    }

    @Override
    public String getName() {
        return "Iridium Comet";
    }

    @Override
    public Texture getImage() {
        return PWImages.planetImgs[3];
    }
}

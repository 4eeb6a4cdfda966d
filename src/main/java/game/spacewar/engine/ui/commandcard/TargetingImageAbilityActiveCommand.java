/*
 * Shows an area-of-effect ring centred on the cursor while an area ability waits for a target. The
 * ring is sized from the area and the player's zoom. Nothing is drawn in world space during
 * prerender.
 */
package game.spacewar.engine.ui.commandcard;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;

import game.spacewar.engine.PWGameState;
import game.spacewar.engine.game.LocalPlayer;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.game.abilities.Ability;
import game.spacewar.engine.renderers.PWGraphics;
import game.spacewar.engine.ui.PWImages;

import java.awt.Point;

public class TargetingImageAbilityActiveCommand extends AbstractAbilityActiveCommand<Ability> implements ActiveCommand
{
    /**
     * Size input for the ring. The drawn width grows linearly with it.
     */
    private final int area;

    public TargetingImageAbilityActiveCommand(int maxRange, int area, Ability ability)
    {
        super(maxRange, ability);
        this.area = area;
    }

    @Override
    protected void render(PWGraphics g, int mouseScreenX, int mouseScreenY, Point mousePointInWorld, PWGameState game,
            LocalPlayer currentLocalPlayer, Unit subSelection, int maxRange)
    {
        // draw aoe ring.
        Texture ring = PWImages.aoeRing;
        // The texture width cancels out, so the drawn width is 256 × area × zoom. For example,
        // with area 10 and zoom 0.5 the ring is 1280 pixels wide, whatever the texture's own size.
        float ringScale = area * (128f / ring.getWidth()) * 2;
        // Subtracting half the scaled width and height centres the ring on the cursor.
        // getWidth()/2 is integer division, so an odd width drops half a texel before scaling.
        float x = (float) (mouseScreenX - (ring.getWidth() / 2) * ringScale * currentLocalPlayer.getZoom());
        float y = (float) (mouseScreenY - (ring.getHeight() / 2) * ringScale * currentLocalPlayer.getZoom());
        // The last four arguments take the whole texture as the source region, stretched into the
        // scaled box.
        g.drawImage(ring, x, y, x + (float) (ring.getWidth() * ringScale * currentLocalPlayer.getZoom()),
                    y + (float) (ring.getHeight() * ringScale * currentLocalPlayer.getZoom()), 0, 0, ring.getWidth(),
                    ring.getHeight());
    }

    @Override
    protected void prerender(PWGraphics g, Vector2 mousePointInWorld, PWGameState game,
            LocalPlayer currentLocalPlayer, Unit pwuiSubSelection, int maxRange)
    {
    }
}

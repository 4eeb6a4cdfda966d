package game.spacewar.engine.game.abilities;

import game.spacewar.engine.PWGameState;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.game.actuators.AbilityTypeActuator;
import game.spacewar.engine.world.ResourcesNode;
import game.spacewar.planet.abilities.prices.Cost;
import game.spacewar.planet.abilities.templates.ActiveAbilityType;

import java.awt.Point;

/**
 * Single-use ability that only accepts a map point; unit, resource-node and no-target requests are
 * rejected by the checks and throw in createActuator.
 */
public abstract class AbstractPointTargetAbility<ABILITY_TYPE extends ActiveAbilityType> extends AbstractSingleUseAbility<ABILITY_TYPE> {

    public AbstractPointTargetAbility(
            long id,
            Cost displayCost,
            ABILITY_TYPE abilityType,
            PWGameState.Phase phase) {
        super(id, displayCost, abilityType, phase);
    }

    @Override
    public final void checkCanTarget(PWGameState gameView, Unit unit, Point target, AbilityTargetCheckReceiver<Point> receiver) {
        double dist = unit.dist(target);
        // Range is measured from the caster's centre, so half its size is added. For example, a
        // max range of 3 and a size of 20 give 128*3 + 20/2 = 394.
        double maxRange = 128*getAbilityType().getMaxRange(unit.getBlueprint()) + unit.getSize()/2;
        // The playable-map check runs first, so an off-map point is rejected even when it is in
        // range.
        if(!gameView.getWorld().contains(target)) {receiver.targetNotInPlayableMap(); return;}
        if(dist <= maxRange) { checkValidTarget(gameView,unit,target,receiver); return; }
        double ang = unit.ang(target);
        // An out-of-range point is pulled back along the same bearing to 2 units inside the range.
        // Truncating each coordinate to int moves the point by less than sqrt(2), about 1.41, so
        // the 2-unit margin keeps it within range.
        target = new Point((int)(unit.getPoint().x+Math.cos(ang) * (maxRange - 2)), (int)(unit.getPoint().y+Math.sin(ang) * (maxRange - 2)));
        // On success the pulled-back point, not the requested one, is what checkValidTarget passes
        // on to the receiver.
        if(unit.dist(target) <= maxRange) {checkValidTarget(gameView,unit,target,receiver);return;}
        // The reported excess is based on the original point's distance.
        receiver.targetOutsideRange(dist - maxRange);
    }

    protected abstract void checkValidTarget(PWGameState gameView, Unit unit, Point target, AbilityTargetCheckReceiver<Point> receiver);

    /**
     * Only point targets are valid, so the other target kinds report the POINT type they need.
     */
    @Override
    public final void checkCanTarget(PWGameState gameView, Unit unit, Unit target, AbilityTargetCheckReceiver<Unit> receiver) {receiver.mustTargetType(AbilityTargetCheckReceiver.TargetType.POINT);}

    @Override
    public final void checkCanTargetNoTarget(PWGameState gameView, Unit unit, AbilityTargetCheckReceiver<Void> receiver) {receiver.mustTargetType(AbilityTargetCheckReceiver.TargetType.POINT);}

    @Override
    public final void checkCanTarget(PWGameState game, Unit unit, ResourcesNode target, AbilityTargetCheckReceiver<ResourcesNode> receiver) {
        receiver.mustTargetType(AbilityTargetCheckReceiver.TargetType.POINT);
    }

    @Override
    protected final AbilityTypeActuator createActuator(PWGameState galaxy, Unit unit, Unit target) {
        throw new IllegalArgumentException("Must target a Point.");
    }

    @Override
    protected final AbilityTypeActuator createActuator(PWGameState galaxy, Unit unit, ResourcesNode target) {
        throw new IllegalArgumentException("Must target a Point.");
    }

    @Override
    protected final AbilityTypeActuator createActuator(PWGameState galaxy, Unit unit) {
        throw new IllegalArgumentException("Must target a Point.");
    }

}

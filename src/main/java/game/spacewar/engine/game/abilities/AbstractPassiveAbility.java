package game.spacewar.engine.game.abilities;

import game.spacewar.engine.PWGameState;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.world.ResourcesNode;
import game.spacewar.planet.abilities.AbilityType;
import game.spacewar.planet.abilities.prices.Cost;

import java.awt.Point;

/**
 * Base for abilities that are never activated: every activation and targeting check refuses, and
 * every use or cancel call throws.
 */
public abstract class AbstractPassiveAbility<ABILITY_TYPE extends AbilityType> extends AbstractTypedAbility<ABILITY_TYPE> {
    public AbstractPassiveAbility(long id, ABILITY_TYPE abilityType) {
        // Passive abilities have nothing to pay, so the display cost is always zero.
        super(id, new Cost(0,0), abilityType);
    }

    /**
     * Callers must consult these checks before calling onUse, since the onUse overloads below
     * throw instead of reporting.
     */
    @Override
    public void checkCanUse(PWGameState game, Unit unit, AbilityActivationReceiver receiver) { receiver.notAnActiveAbility(); }

    @Override
    public void checkCanTarget(PWGameState game, Unit unit, Unit target, AbilityTargetCheckReceiver<Unit> receiver) {receiver.notAnActiveAbility(); }

    @Override
    public void checkCanTarget(PWGameState game, Unit unit, Point target, AbilityTargetCheckReceiver<Point> receiver) {receiver.notAnActiveAbility(); }

    @Override
    public void checkCanTarget(PWGameState game, Unit unit, ResourcesNode target, AbilityTargetCheckReceiver<ResourcesNode> receiver) {receiver.notAnActiveAbility(); }

    @Override
    public void checkCanTargetNoTarget(PWGameState game, Unit unit, AbilityTargetCheckReceiver<Void> receiver) {receiver.notAnActiveAbility(); }

    @Override
    public boolean canCancel() { return false; }

    @Override
    public String getToolTip() { return getAbilityType().getToolTip(); }

    @Override
    public String getUberTip() { return getAbilityType().getUberTip();}

    /**
     * Reaching any onUse or onCancel here means a caller skipped the checks above; the exception
     * reports that misuse.
     */
    @Override
    public void onUse(PWGameState game, Unit caster, Unit target) {
        throw new IllegalStateException("Not an active ability.");
    }

    @Override
    public void onUse(PWGameState game, Unit caster, Point target) {
        throw new IllegalStateException("Not an active ability.");
    }

    @Override
    public void onUse(PWGameState game, Unit caster, ResourcesNode target) {
        throw new IllegalStateException("Not an active ability.");
    }

    @Override
    public void onUseNoTarget(PWGameState game, Unit caster) {
        throw new IllegalStateException("Not an active ability.");
    }

    @Override
    public void onCancel(PWGameState game, Unit unit) {
        throw new IllegalStateException("Not an active ability.");
    }
}

/*
 * Defines an untargeted ability, scheduled in the move phase, that starts a point defense rockets
 * watcher for its caster. createActuator builds that watcher from the caster, a null target, the
 * ability type and the type's targetCount. Damage and range are read straight from the ability
 * type. getMaxRange ignores the unit type it is given, so every unit type gets the same range. Use
 * is never refused.
 */
package game.spacewar.engine.game.abilities.impl;

import game.spacewar.engine.PWGameState;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.game.abilities.AbilityActivationReceiver;
import game.spacewar.engine.game.abilities.AbilityVisitor;
import game.spacewar.engine.game.abilities.AbstractNoTargetAbility;
import game.spacewar.engine.game.abilities.UpdatableAbility;
import game.spacewar.engine.game.abilities.UpdatableAbilityVisitor;
import game.spacewar.engine.game.abilities.view.AbilityPointDefenseRocketsView;
import game.spacewar.engine.game.actuators.AbilityActuatorPointDefenseRocketsWatcher;
import game.spacewar.engine.game.actuators.AbilityTypeActuator;
import game.spacewar.planet.UnitType;
import game.spacewar.planet.abilities.impl.AbilityTypePointDefenseRockets;
import game.spacewar.planet.abilities.prices.Cost;

/**
 * Ability that sets up a point defense rockets watcher for the caster.
 *
 */
public final class AbilityPointDefenseRockets extends AbstractNoTargetAbility<AbilityTypePointDefenseRockets> implements AbilityPointDefenseRocketsView {
    public AbilityPointDefenseRockets(long id, Cost displayCost, AbilityTypePointDefenseRockets abilityType) {
        // Scheduled for the Move phase; the cost shown to the player comes from the caller.
        super(id, displayCost, abilityType, PWGameState.Phase.Move);
    }

    @Override
    public UpdatableAbility copy() {
        return new AbilityPointDefenseRockets(this.getId(), this.getDisplayCost(), this.getAbilityType());
    }

    @Override
    public <E> E visit(UpdatableAbilityVisitor<E> visitor) {
        return visitor.accept(this);
    }

    @Override
    public <E> E visit(AbilityVisitor<E> visitor) {
        return visitor.accept(this);
    }

    @Override
    protected void internalCheckCanUse(PWGameState gameView, Unit unit, AbilityActivationReceiver receiver) {
        receiver.useOk();
    }

    @Override
    protected AbilityTypeActuator createActuator(PWGameState game, Unit caster) {
        // The target argument is null because this ability has none, and targetCount is passed on
        // its own alongside the type it came from.
        return new AbilityActuatorPointDefenseRocketsWatcher(caster,null, getAbilityType(), this.getAbilityType().targetCount);
    }

    @Override
    public int getDamageAmount() {
        // Returned as stored on the type, with no scaling.
        return this.getAbilityType().damageAmount;
    }

    @Override
    public int getMaxRange(UnitType unitType) {
        // The unitType argument is not consulted: for example, a type with maxRange 5 reports 5
        // for every unit type.
        return this.getAbilityType().maxRange;
    }
}

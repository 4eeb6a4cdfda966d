/*
 * Toggles a FORCEFIELD_CHARGE buff on the parent unit each time it starts, then finishes
 * immediately.
 */
package game.spacewar.engine.game.actuators;

import game.spacewar.engine.game.Buff;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.game.abilities.impl.AbilityForceField;
import game.spacewar.planet.abilities.impl.AbilityTypeForceField;

public class AbilityActuatorForceField extends
        AbilityActuator<AbilityTypeForceField, AbilityForceField> {
    public AbilityActuatorForceField(Unit parent, Object target, AbilityForceField ability) {
        super(parent, target, ability);
    }

    /**
     * This initializer runs after the super constructor, so parent and ability are already set.
     * The same Buff instance is used for both the isBuffed check and the add or remove, which
     * keeps repeated starts toggling.
     */
    Buff buff = new Buff(parent, ability, Buff.Type.FORCEFIELD_CHARGE);

    @Override
    public boolean start() {
        if (parent.isBuffed(buff)) {
            parent.unbuff(buff);
        } else {
            parent.buff(buff);
        }
        return true;
    }

    @Override
    public boolean update() {
        return true;
    }

    @Override
    public void finish() {
    }

    @Override
    public boolean cancel() {
        return true;
    }

}

/*
 * Toggles a FOSSIL_FUEL_ON buff on the parent unit each time the ability starts, and completes at
 * once.
 */
package game.spacewar.engine.game.actuators;

import game.spacewar.engine.game.Buff;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.game.abilities.impl.AbilityPowerMassConversion;
import game.spacewar.planet.abilities.impl.AbilityTypePowerMassConversion;

public class AbilityActuatorFuelPower extends
        AbilityActuator<AbilityTypePowerMassConversion, AbilityPowerMassConversion> {
    public AbilityActuatorFuelPower(Unit parent, Object target,
            AbilityPowerMassConversion ability) {
        super(parent, target, ability);
    }

    /**
     * Built after the super constructor has set parent and ability. Reusing this single instance
     * lets start recognise and remove the buff it added earlier.
     */
    Buff buff = new Buff(parent, ability, Buff.Type.FOSSIL_FUEL_ON);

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

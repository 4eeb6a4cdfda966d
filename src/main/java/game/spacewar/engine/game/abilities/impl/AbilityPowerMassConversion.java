/*
 * Defines a toggleable ability, scheduled in the build phase, that pays power to the caster's
 * player. When its effect runs, doEffect adds the type's ecPerTurn to the player's power. It also
 * queues a yellow floating text reading "+" and the amount at the caster's position. On turns
 * routed to turnTickWithoutEffect nothing happens. AbstractToggleableAbility decides which of the
 * two hooks runs.
 */
package game.spacewar.engine.game.abilities.impl;

import com.badlogic.gdx.graphics.Color;

import game.spacewar.engine.PWGameState;
import game.spacewar.engine.game.BonusTextEffect;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.game.abilities.AbilityVisitor;
import game.spacewar.engine.game.abilities.AbstractToggleableAbility;
import game.spacewar.engine.game.abilities.UpdatableAbility;
import game.spacewar.engine.game.abilities.UpdatableAbilityVisitor;
import game.spacewar.engine.game.abilities.view.AbilityPowerMassConversionView;
import game.spacewar.planet.abilities.impl.AbilityTypePowerMassConversion;

import java.awt.Point;

/**
 * Toggleable ability that grants power at a rate defined by the ability type.
 *
 */
public final class AbilityPowerMassConversion extends AbstractToggleableAbility<AbilityTypePowerMassConversion> implements AbilityPowerMassConversionView {


    public AbilityPowerMassConversion(long id, AbilityTypePowerMassConversion abilityType) {
        super(id, abilityType, PWGameState.Phase.Build);
    }

    @Override
    public UpdatableAbility copy() {
        return new AbilityPowerMassConversion(getId(), getAbilityType());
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
    protected void doEffect(PWGameState game, Unit caster) {

        // Read from the type on each call; for example, an ecPerTurn of 40 adds 40 power and shows
        // "+40".
        int powerPerTurn = this.getAbilityType().ecPerTurn;
        caster.getPlayer().adjustPower(powerPerTurn);

        // The caster's coordinates are cast to int, dropping fractions, so (12.7, 3.2) becomes
        // (12, 3). The 100 and the yellow colour are fixed and passed as they stand.
        BonusTextEffect textEffect = new BonusTextEffect(100, "+" + powerPerTurn, Color.YELLOW, new Point((int)caster.getPoint().x, (int)caster.getPoint().y));
        game.addEffect(textEffect);
    }

    /**
     * Nothing happens on these turns, and no power is paid.
     */
    @Override
    protected void turnTickWithoutEffect(PWGameState game, Unit caster) {

    }
}

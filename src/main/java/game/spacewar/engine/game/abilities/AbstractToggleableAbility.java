package game.spacewar.engine.game.abilities;

import game.spacewar.engine.PWGameState;
import game.spacewar.engine.game.Player;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.world.ResourcesNode;
import game.spacewar.planet.abilities.prices.Cost;
import game.spacewar.planet.abilities.templates.ToggleableAbilityType;

import java.awt.Point;

/**
 * Ability switched on or off with a no-target use. While on, it drains its cost at the start of
 * its own phase and applies its effect.
 */
public abstract class AbstractToggleableAbility<ABILITY_TYPE extends ToggleableAbilityType>
        extends AbstractTypedAbility<ABILITY_TYPE>
        implements UpdatableAbility, Phased, ToggleableAbilityView {
    private final PWGameState.Phase phase;
    private boolean isActive = false;

    public AbstractToggleableAbility(long id, ABILITY_TYPE abilityType, PWGameState.Phase phase) {
        // Toggling itself is free; ongoing costs come from the drain cost charged in onStart.
        super(id, new Cost(0,0), abilityType);
        this.phase = phase;
    }

    @Override public boolean canUseDuring(PWGameState.Phase phase) {
        return phase == this.phase || this.phase == null;
    }

    @Override
    public final void checkCanUse(PWGameState game, Unit unit, AbilityActivationReceiver receiver) {
        // Toggling is always allowed, even without resources; payment is checked only when the
        // drain is due.
        receiver.useOk();
    }

    @Override public void checkCanTarget(PWGameState galaxyView, Unit unit, Unit target, AbilityTargetCheckReceiver<Unit> receiver) { receiver.mustTargetType(AbilityTargetCheckReceiver.TargetType.NULL); }

    @Override public void checkCanTarget(PWGameState galaxyView, Unit unit, Point target, AbilityTargetCheckReceiver<Point> receiver) { receiver.mustTargetType(AbilityTargetCheckReceiver.TargetType.NULL); }

    @Override public void checkCanTarget(PWGameState game, Unit unit, ResourcesNode target, AbilityTargetCheckReceiver<ResourcesNode> receiver) {
        receiver.mustTargetType(AbilityTargetCheckReceiver.TargetType.NULL);
    }

    /**
     * A no-target request is the only valid way to toggle, so the other target kinds report NULL.
     */
    @Override public final void checkCanTargetNoTarget(PWGameState game, Unit unit, AbilityTargetCheckReceiver<Void> receiver) { receiver.targetOk(null); }

    @Override
    public boolean canCancel() { return false; }

    @Override public final void onCreate(PWGameState gameView, Unit unit) {}

    @Override public final void onRemove(PWGameState gameView, Unit unit) {}

    @Override public final void onStart(PWGameState game,Unit unit,PWGameState.Phase phase) {
        // The drain is charged and the effect applied only while active, in this ability's phase,
        // and when the player can pay. Otherwise the ability stays active, and in its phase
        // turnTickWithoutEffect runs instead, with no charge.
        if(isActive && phase == this.phase && hasCosts(game, unit)) {
            chargePlayer(game,unit);
            doEffect(game, unit); return;
        }
        if (phase == this.phase) {
            turnTickWithoutEffect(game, unit);
        }
    }
    @Override public final void onUse(PWGameState game,Unit caster,Unit target) { throw new IllegalArgumentException("Unable to target that unit."); }

    @Override public final void onUse(PWGameState game, Unit caster, Point target) { throw new IllegalArgumentException("Unable to target that point."); }

    @Override public void onUse(PWGameState game, Unit caster, ResourcesNode target) {
        throw new IllegalArgumentException("Unable to target resources.");
    }

    @Override
    public final void onUseNoTarget(PWGameState game, Unit caster) {
        // The state is flipped first, so onToggle receives the new state.
        isActive = !isActive;
        onToggle(game, caster, isActive);
    }

    protected void onToggle(PWGameState game, Unit caster, boolean isActive) {}

    @Override public String getToolTip() { return getAbilityType().getToolTip(); }

    @Override public String getUberTip() { return getAbilityType().getUberTip(); }

    @Override public void onCancel(PWGameState game, Unit unit) {}

    protected abstract void doEffect(PWGameState game, Unit unit);

    protected abstract void turnTickWithoutEffect(PWGameState game, Unit unit);

    @Override public boolean isActive() {return isActive;}

    private final boolean hasCosts(PWGameState game, Unit unit) {
        Player player = unit.getPlayer();
        // The drain cost depends on the owner's planet and the caster's blueprint, and is tested
        // against the player's current resources.
        return getAbilityType().getDrainCost(player.getPlanet(),unit.getBlueprint()).isPayableBy(player.getCurrentResources());
    }

    private void chargePlayer(PWGameState game, Unit caster) {
        Player player = caster.getPlayer();
        getAbilityType().getDrainCost(player.getPlanet(),caster.getBlueprint()).expend(player.getCurrentResources());
    }
}

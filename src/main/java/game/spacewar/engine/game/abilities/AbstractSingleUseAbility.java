package game.spacewar.engine.game.abilities;

import game.spacewar.engine.PWGameState;
import game.spacewar.engine.game.Player;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.game.actuators.Actuator;
import game.spacewar.engine.game.resources.ResourceType;
import game.spacewar.engine.world.ResourcesNode;
import game.spacewar.planet.abilities.prices.Cost;
import game.spacewar.planet.abilities.prices.ResourcesView;
import game.spacewar.planet.abilities.prices.UsageCostCalculator;
import game.spacewar.planet.abilities.templates.ActiveAbilityType;

import java.awt.Point;

/**
 * Ability that can be used at most once per turn. It pays its usage cost on use, remembers the
 * actuator it ordered, and refunds if that order is cancelled.
 */
public abstract class AbstractSingleUseAbility<ABILITY_TYPE extends ActiveAbilityType> extends AbstractTypedActiveAbility<ABILITY_TYPE> implements UpdatableAbility,Phased, SingleUseAbility {
    private final PWGameState.Phase phase;
    private boolean usedThisTurn = false;
    private Actuator actuator;

    public AbstractSingleUseAbility(long id, Cost displayCost, ABILITY_TYPE abilityType, PWGameState.Phase phase) {
        super(id, displayCost, abilityType);
        this.phase = phase;
    }

    @Override public final void onCreate(PWGameState gameView, Unit unit) {}

    @Override public final void onRemove(PWGameState gameView, Unit unit) {}

    @Override
    public final void onStart(PWGameState gameView,Unit unit,PWGameState.Phase phase) {
        // Only the FIRST phase starts a new turn: the once-per-turn flag and the remembered
        // actuator are cleared there and in no other phase.
        if(phase == PWGameState.Phase.FIRST) { usedThisTurn = false; actuator = null; }
    }

    /**
     * A null phase means the ability may be used in any phase.
     */
    @Override public boolean canUseDuring(PWGameState.Phase phase) {return phase == this.phase || this.phase == null;}

    @Override public final boolean canCancel() { return true; }
    @Override public final void onCancel(PWGameState game, Unit unit) {
        // The cost is refunded and the ability becomes usable again only if the unit agreed to
        // cancel the remembered actuator.
        if(unit.requestCancel(actuator)) { doDefaultSingleRefund(game, unit); }
    }

    /**
     * The flag is set and the cost is paid before the actuator is created, and the actuator is
     * stored so onCancel can cancel it later.
     */
    @Override public final void onUse(PWGameState game,Unit caster,Unit target) { doDefaultSingleUse(game,caster); caster.order(actuator = createActuator(game,caster,target)); }

    @Override public final void onUse(PWGameState game,Unit caster,Point target) { doDefaultSingleUse(game,caster); caster.order(actuator = createActuator(game,caster,target)); }

    @Override public final void onUse(PWGameState game, Unit caster, ResourcesNode target) {
        doDefaultSingleUse(game, caster);
        caster.order(actuator = createActuator(game,caster,target));
    }

    @Override
    public final void onUseNoTarget(PWGameState game, Unit caster) {
        doDefaultSingleUse(game, caster);
        caster.order(actuator = createActuator(game,caster));
    }

    /**
     * Checks run in a fixed order (resources, phase, already used, subclass rule), and only the
     * first failure is reported.
     */
    @Override
    public final void checkCanUse(PWGameState game, Unit unit, AbilityActivationReceiver receiver) {
        Player player = unit.getPlayer();
        Cost usageCost = getAbilityType().computeCost(player.getPlanet(),unit.getBlueprint(),UsageCostCalculator.INSTANCE);
        //Resource check
        for(ResourceType type:ResourceType.values()) {
            int current = ResourcesView.Util.getResource(player.getCurrentResources(), type);
            int cost = ResourcesView.Util.getResource(usageCost,type);
            // The shortfall is reported, not the full cost. For example, 30 held against a cost of
            // 50 reports 20.
            if(current < cost) {receiver.notEnoughResources(type,cost-current); return;}
        }
        //Phase check
        if(game.getPhase() != phase && phase != null) {receiver.notPhase(game.getPhase());return;}
        if(usedThisTurn) {receiver.alreadyUsed(); return;}
        internalCheckCanUse(game, unit, receiver);
    }

    @Override public String getToolTip() { return getAbilityType().getToolTip(); }

    @Override public String getUberTip() { return getAbilityType().getUberTip(); }

    protected abstract void internalCheckCanUse(PWGameState game, Unit unit, AbilityActivationReceiver receiver);

    protected abstract Actuator createActuator(PWGameState game, Unit caster, Unit target);

    protected abstract Actuator createActuator(PWGameState game, Unit caster, Point target);

    protected abstract Actuator createActuator(PWGameState game, Unit caster, ResourcesNode target);

    protected abstract Actuator createActuator(PWGameState game, Unit caster);

    /**
     * Marking the ability used and paying the cost go together so a refund can undo both.
     */
    private void doDefaultSingleUse(PWGameState game, Unit caster) {
        this.usedThisTurn = true;
        doDefaultUse(game, caster);
    }

    private void doDefaultSingleRefund(PWGameState game, Unit caster) {
        this.usedThisTurn = false;
        doDefaultRefund(game, caster);
    }

    @Override public boolean hasUsed() { return usedThisTurn; }
}

/*
 * Implements a no-target ability that trades for materials. It follows the same check-then-use
 * path as the iridium trade. checkCanUse recomputes the usage cost for the caster's planet and
 * blueprint and reports the first resource the player lacks. The typed target forms are refused,
 * and onUseNoTarget pays out the type's materialsReceived to the caster's player. Id and display
 * cost are stored by the base class, while the ability type supplies the cost rule, the tooltips
 * and the payout.
 */
package game.spacewar.engine.game.abilities.impl;

import game.spacewar.engine.PWGameState;
import game.spacewar.engine.game.Player;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.game.abilities.AbilityActivationReceiver;
import game.spacewar.engine.game.abilities.AbilityTargetCheckReceiver;
import game.spacewar.engine.game.abilities.AbilityVisitor;
import game.spacewar.engine.game.abilities.AbstractTypedAbility;
import game.spacewar.engine.game.abilities.UpdatableAbility;
import game.spacewar.engine.game.abilities.UpdatableAbilityVisitor;
import game.spacewar.engine.game.abilities.view.AbilityTradeOreForMaterialsView;
import game.spacewar.engine.game.resources.ResourceType;
import game.spacewar.engine.world.ResourcesNode;
import game.spacewar.planet.abilities.impl.AbilityTypeTradeOreForMaterials;
import game.spacewar.planet.abilities.prices.Cost;
import game.spacewar.planet.abilities.prices.ResourcesView;
import game.spacewar.planet.abilities.prices.UsageCostCalculator;

import java.awt.Point;

public final class AbilityTradeOreForMaterials extends AbstractTypedAbility<AbilityTypeTradeOreForMaterials> implements AbilityTradeOreForMaterialsView {
	public AbilityTradeOreForMaterials(long id,
			Cost displayCost,
			AbilityTypeTradeOreForMaterials abilityType) {
		super(id, displayCost, abilityType);
	}

	@Override
	public UpdatableAbility copy() {
		// Builds a new instance that shares this one's id, display cost and ability type
		// reference.
		return new AbilityTradeOreForMaterials(getId(), getDisplayCost(), getAbilityType());
	}

	@Override
	public <E> E visit(UpdatableAbilityVisitor<E> visitor) {
		// Returns whatever the visitor's overload for this class produces.
		return visitor.accept(this);
	}

	@Override
	public <E> E visit(AbilityVisitor<E> visitor) {
		return visitor.accept(this);
	}

	@Override
	public void checkCanUse(final PWGameState game, final Unit caster, final AbilityActivationReceiver receiver) {
		final Player player = caster.getPlayer();

		// The cost depends on the player's planet and the caster's blueprint, so it is computed at
		// check time and not cached.
		final Cost usageCost = getAbilityType().computeCost(player.getPlanet(), caster.getBlueprint(), UsageCostCalculator.INSTANCE);

		// The loop stops at the first short resource; with 30 held against a cost of 50 it reports
		// a shortfall of 20 for that type and returns before useOk.
		for (final ResourceType type: ResourceType.values()) {
			final int playerCurrentResource = ResourcesView.Util.getResource(player.getCurrentResources(), type);
			final int resourceCost = ResourcesView.Util.getResource(usageCost, type);
			if (playerCurrentResource < resourceCost) {
				receiver.notEnoughResources(type, resourceCost - playerCurrentResource);
				return;
			}
		}

		receiver.useOk();
	}

	@Override
	public void checkCanTarget(PWGameState gameView, Unit caster, Unit target, AbilityTargetCheckReceiver<Unit> receiver) {
		// Unit, point and resource-node targets are all refused with TargetType.NULL, because only
		// the no-target path is valid.
		receiver.mustTargetType(AbilityTargetCheckReceiver.TargetType.NULL);
	}

	@Override
	public void checkCanTarget(PWGameState gameView, Unit caster, Point target, AbilityTargetCheckReceiver<Point> receiver) {
		receiver.mustTargetType(AbilityTargetCheckReceiver.TargetType.NULL);
	}

	@Override
	public void checkCanTarget(PWGameState gameView, Unit caster, ResourcesNode target, AbilityTargetCheckReceiver<ResourcesNode> receiver) {
		receiver.mustTargetType(AbilityTargetCheckReceiver.TargetType.NULL);
	}

	@Override
	public void checkCanTargetNoTarget(PWGameState gameView, Unit caster, AbilityTargetCheckReceiver<Void> receiver) {
		// Accepting with null confirms the no-target form to the receiver.
		receiver.targetOk(null);
	}

	@Override
	public boolean canCancel() {
		// Once started, the trade cannot be cancelled.
		return false;
	}

	@Override
	public String getToolTip() {
		return getAbilityType().getToolTip();
	}

	@Override
	public String getUberTip() {
		return getAbilityType().getUberTip();
	}

	@Override
	public void onCreate(PWGameState gameView, Unit unit) {
	}

	@Override
	public void onStart(PWGameState gameView, Unit unit, PWGameState.Phase phase) {
	}

	@Override
	public void onUse(PWGameState gameView, Unit caster, Unit target) {
		// Each typed onUse throws, which matches the refusals in checkCanTarget.
		throw new IllegalArgumentException("Unable to target a unit");
	}

	@Override
	public void onUse(PWGameState gameView, Unit caster, Point target) {
		throw new IllegalArgumentException("Unable to target a point");
	}

	@Override
	public void onUse(PWGameState gameView, Unit caster, ResourcesNode target) {
		throw new IllegalArgumentException("Unable to target resources.");
	}

	@Override
	public void onUseNoTarget(PWGameState gameView, Unit caster) {
		// The gain amount is read from the ability type on each use.
		caster.getPlayer().gainMaterials(caster, getAbilityType().materialsReceived);
	}

	@Override
	public void onCancel(PWGameState game, Unit unit) {
	}

	@Override
	public final void onRemove(PWGameState gameView, Unit unit) {
	}

	@Override
	public boolean canUseDuring(PWGameState.Phase phase) {
		// The trade is allowed during every phase.
		return true;
	}
}

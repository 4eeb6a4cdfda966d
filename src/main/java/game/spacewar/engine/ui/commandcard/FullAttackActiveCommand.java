/*
 * Attack command that uses every attack ability of every selected unit, not just one chosen
 * ability. prerender draws each attack ability's range circle and raises the shared flag. finish
 * resolves a target for each attack ability from the click and puts all resulting orders into one
 * batch. Its render hook draws nothing.
 */
package game.spacewar.engine.ui.commandcard;

import com.badlogic.gdx.math.Vector2;

import game.spacewar.engine.PWGameState;
import game.spacewar.engine.PWSounds;
import game.spacewar.engine.game.LocalPlayer;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.game.abilities.Ability;
import game.spacewar.engine.game.abilities.AttackAbility;
import game.spacewar.engine.game.abilities.visitors.AttackAbilityVisitor;
import game.spacewar.engine.game.ordersignals.OrderBatchBuilder;
import game.spacewar.engine.renderers.PWGraphics;
import game.spacewar.engine.ui.PWUI;
import game.spacewar.engine.ui.targeting.TargetFinderAbilityVisitor;
import game.spacewar.engine.ui.targeting.TargetWrapper;

import java.awt.Point;

public final class FullAttackActiveCommand implements ActiveCommand {
	/**
	 * The caller supplies this flag. This class only sets it to true, never back to false.
	 */
	private final MutableBoolean drewAttacksThisIteration;

	public FullAttackActiveCommand(MutableBoolean drewAttacksThisIteration) {
		this.drewAttacksThisIteration = drewAttacksThisIteration;
	}

	@Override
	public void prerender(PWGraphics g, Vector2 mousePointInWorld,
			PWGameState game, LocalPlayer currentLocalPlayer,
			Unit pwuiSubSelection) {
		for (Unit unit : currentLocalPlayer.getFullSelection()) {
			for (Ability ability : unit.getAbilities()) {
				// A null result means the ability is not an attack, so it is skipped.
				AttackAbility attackAbility = ability.visit(AttackAbilityVisitor.getInstance());
				if (attackAbility != null) {
					// The range is looked up with each unit's own blueprint, so a mixed selection
					// shows each unit's own attack ranges.
					PWUI.drawBasicAoE(g, attackAbility.getMaxRange(unit.getBlueprint()), unit);
					drewAttacksThisIteration.setValue(true);
				}
			}
		}
	}

	@Override
	public boolean showDetectorsWhileActive() {
		return false;
	}
	
	@Override
	public void render(PWGraphics g, int mouseScreenX, int mouseScreenY,
			Point mousePoint, PWGameState game, LocalPlayer currentLocalPlayer,
			Unit subSelection) {
	}

	@Override
	public boolean finish(PWGameState game, LocalPlayer currentLocalPlayer,
			Unit subSelection, int mouseX, int mouseY) {
		OrderBatchBuilder batchBuilder = new OrderBatchBuilder(currentLocalPlayer);
		// Unlike AbstractAbilityActiveCommand, this loop checks neither ownership nor blueprint,
		// so every selected unit's attacks are ordered.
		for (Unit unit : currentLocalPlayer.getFullSelection()) {
			for (Ability ability : unit.getAbilities()) {
				if (ability.visit(AttackAbilityVisitor.getInstance()) != null) {
					final Ability activeAbility = ability;
					final TargetWrapper target =
							activeAbility.visit(TargetFinderAbilityVisitor.getInstance().reset(game, unit, mouseX, mouseY));
					// The target is used without a null check, so the target finder must return a
					// target for every attack ability.
					target.use(game, unit, activeAbility, batchBuilder, currentLocalPlayer);
				}
			}
		}
		if (!batchBuilder.isEmpty()) {
			// The response sound plays only once at least one order was queued.
			PWSounds.playUnitResponse(currentLocalPlayer, currentLocalPlayer.getSelection(),
					PWSounds.UnitResponseType.ATTACK);
			batchBuilder.send();
			return true;
		}
		// Returns false when no order was queued, in which case no sound plays and nothing is
		// sent.
		return false;
	}
}

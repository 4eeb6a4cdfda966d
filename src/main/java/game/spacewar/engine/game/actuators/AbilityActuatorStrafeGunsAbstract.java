/*
 * Runs a strafe attack as a one-shot actuator: the first update adds a special effect to the game
 * and reports done, while the effect keeps scanning the world each tick. The effect calls
 * launchAttack once for each hostile, visible unit in range, stopping after repeatCount targets or
 * when the game phase differs from the one at spawn. Subclasses supply launchAttack to pick the
 * weapon.
 */
package game.spacewar.engine.game.actuators;

import com.badlogic.gdx.graphics.Color;

import game.spacewar.engine.PWGameState;
import game.spacewar.engine.game.SRailgunRockObject;
import game.spacewar.engine.game.SpecialEffect;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.renderers.PWGraphics;
import game.spacewar.planet.abilities.impl.AbilityTypeStrafeGuns;

import java.util.HashSet;
import java.util.Set;

/**
 * Weaponized strafe run. Launches attacks at combatants nearby.
 */
public abstract class AbilityActuatorStrafeGunsAbstract<STRAFE_TYPE extends AbilityTypeStrafeGuns> 
		extends AbilityTypeActuator {

	/**
	 * Set once the effect is added, so later update calls add no second effect.
	 */
	boolean atkFinished;
	private final int repeatCount;
	private final STRAFE_TYPE strafeAbilityType;

	public AbilityActuatorStrafeGunsAbstract(Unit parent, Object target, STRAFE_TYPE type, int repeatCount) {
		super(parent, target, type);
		strafeAbilityType = type;
		this.repeatCount = repeatCount;
	}

	@Override
	public boolean start() {
		return true;
	}

	@Override
	public boolean update() {
		if (!atkFinished) {
			parent.getPlayer().getGame().addEffect(new SpecialEffect() {
				// Captured when the effect is created; the effect ends as soon as the game phase
				// differs from it.
				private final PWGameState.Phase spawnPhase = parent.getPlayer().getGame().getPhase();
				private final Set<Unit> targetLog = new HashSet<Unit>();

				@Override
				public boolean update() {
					boolean strafeWatcherFinished = parent.getPlayer().getGame().getPhase() != spawnPhase;
					if (!strafeWatcherFinished) {
						for (Unit obj : parent.getPlayer().getGame().getWorld()) {
							// Range is measured edge to edge plus maxRange * 128: sizes 64 and 32
							// with maxRange 2 give 32 + 16 + 256 = 304. Rocks owned by an ally of
							// the parent's player are skipped, as are units already in targetLog.
							if (!targetLog.contains(obj) 
									&& obj.dist(parent) <= 
											parent.getSize() / 2 + obj.getSize() / 2 +
											strafeAbilityType.maxRange * 128 
									&& !parent.getPlayer().isAlliedWith(obj.getPlayer())
									&& !(obj instanceof SRailgunRockObject 
											&& parent.getPlayer().isAlliedWith(((SRailgunRockObject)obj)
													.getRockPlayer()))
									&& obj != parent 
									&& obj.isVisible(parent.getPlayer())){
								targetLog.add(obj);
								launchAttack(parent, strafeAbilityType, obj);
								// Returning false ends the effect once repeatCount distinct
								// targets have been attacked.
								if(targetLog.size() >= repeatCount)
									return false;
							}
						}
					}
					return !strafeWatcherFinished;
				}

				@Override
				public void prerender(PWGraphics graphics, float delta) {
					graphics.getShapeRenderer().setColor(Color.WHITE);
					// The diameter argument is size plus maxRange * 256, e.g. size 64 and maxRange 1
					// give 320.
					graphics.drawCircle(
							(float)parent.getPoint().x, 
							(float)parent.getPoint().y, 
							parent.getSize()
									+ strafeAbilityType.maxRange * 2 * 128
							);
				}

				@Override
				public void postrender(PWGraphics graphics, float delta) {
					// Purposely doing nothing.
				}
			});
			atkFinished = true;
		}
		return atkFinished;
	}

	protected abstract void launchAttack(Unit source, STRAFE_TYPE strafeAbilityType, Unit target);

	@Override
	public void finish() {
		
	}

	@Override
	public boolean cancel() {
		return true;
	}
}

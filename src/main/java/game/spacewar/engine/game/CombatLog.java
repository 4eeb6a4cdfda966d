package game.spacewar.engine.game;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What happened to units during one Combat phase, as seen by one local player: the damage each
 * unit took (after armour) and the units that died. Unit.damage reports to both the victim's and
 * the attacker's owner, so a player's log holds the hits its units took and dealt.
 */
public class CombatLog {
	private final LocalPlayer player;
	private final Map<Unit, Integer> damageTaken = new LinkedHashMap<Unit, Integer>();
	private final List<Unit> deaths = new ArrayList<Unit>();

	public CombatLog(final LocalPlayer player) {
		this.player = player;
	}

	public void logDamage(final Unit damagedUnit, final int amount) {
		final Integer soFar = this.damageTaken.get(damagedUnit);
		this.damageTaken.put(damagedUnit, soFar == null ? amount : soFar + amount);
	}

	public void logDeath(final Unit killedUnit) {
		this.deaths.add(killedUnit);
	}
}

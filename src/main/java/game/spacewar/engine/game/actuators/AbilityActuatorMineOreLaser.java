/*
 * Mines ore from a resource node with a pulsing laser. start records a persisted order and an
 * EXTRACTING_ORE buff. update widens the beam, withdraws ore once it reaches full width, then
 * narrows it until the action ends. postrender draws the beam and blasts at the current width.
 * setTarget swaps the persisted order, and cancel removes the buff. Depending on planet powers,
 * the ore becomes ore or equivalent resources, and the gain is shown as popup text.
 */
package game.spacewar.engine.game.actuators;

import com.badlogic.gdx.graphics.Color;

import game.spacewar.engine.game.BonusTextEffect;
import game.spacewar.engine.game.Buff;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.game.UnitPersistOrder;
import game.spacewar.engine.game.abilities.view.AbilityExtractOreView;
import game.spacewar.engine.renderers.PWGraphics;
import game.spacewar.engine.ui.PWImages;
import game.spacewar.engine.world.ResourcesNode;
import game.spacewar.planet.abilities.impl.AbilityTypeExtractOre;
import game.spacewar.planet.powers.PlanetPower;

import java.awt.Point;
import java.awt.geom.Point2D;

public class AbilityActuatorMineOreLaser extends
		AbilityActuator<AbilityTypeExtractOre, AbilityExtractOreView> {
	/**
	 * Popup colour for plain ore gains; equivalent-resource gains use green.
	 */
	public static final Color ORE_POPUP_TEXT_COLOR = new Color(0.7f, 0.45f, 1, 1);
	/**
	 * Upper limit on ore withdrawn in one mining cycle.
	 */
	private final int oreToExtract;

	public AbilityActuatorMineOreLaser(Unit parent, Object target,
			AbilityExtractOreView ability, int oreToExtract) {
		super(parent, target, ability);
		this.oreToExtract = oreToExtract;
	}

	boolean atkFinished = false;
	boolean textFinished = false;
	boolean damageDealt = false;
	int maxWidth = 0;
	int width = 0;
	int count = 0;
	/**
	 * The beam width changes only on one update in twenty.
	 */
	int countMax = 20;

	@Override
	public boolean start() {
		if (target instanceof ResourcesNode) {
			ResourcesNode targ = (ResourcesNode) target;
			maxWidth = 55;
			// The persisted order is keyed by the ability id, so setTarget can find and replace
			// it.
			parent.add(new UnitPersistOrder(ability.getId(), targ));
			this.parent.buff(new Buff(this.parent, this.ability, Buff.Type.EXTRACTING_ORE));
		}
		return true;
	}

	@Override
	public void setTarget(Object what) {
		super.setTarget(what);
		// Drops the order for the old target before recording the new one, so only one order per
		// ability id remains.
		this.parent.removePersistedOrder(ability.getId());
		this.parent.add(new UnitPersistOrder(ability.getId(), what));
	}

	@Override
	public boolean update() {
		if (atkFinished == false && target instanceof ResourcesNode) {
			count++;
			// The beam grows by 1 every 20 updates, so full width 55 is reached after 1100
			// updates; narrowing back to 0 takes another 1100.
			if (count >= countMax) {
				if (damageDealt == false) {
					width++;
					if (width >= maxWidth) {
						ResourcesNode targ = (ResourcesNode) target;
						// mine the ore
						{
							int remaining = targ.getOreAmount();
							int maxWithdraw = this.oreToExtract;
							// Clamps the withdrawal to what the node holds and to zero: remaining
							// 30 with a limit of 50 gives 30, and a negative remaining gives 0.
							int withdrawAmount = Math.max(
									0,
									Math.min(remaining, maxWithdraw));
							// With OLD_SCHOOL the node is not reduced, though the player still
							// gains the amount.
							if (!parent.getPlayer().has(
									PlanetPower.OLD_SCHOOL)) {
								targ.adjustOreAmount(-withdrawAmount);
							}
							if (parent.getPlayer().has(
									PlanetPower.EQUIVALENT_EXCHANGE)) {
								// The popup shows the amount actually gained, returned by the
								// player, which may differ from withdrawAmount.
								final int trueOreGained = parent.getPlayer()
										.gainEquivalentResources(parent,
												withdrawAmount);
								BonusTextEffect textEffect = new BonusTextEffect(
										100, "+" + trueOreGained, Color.GREEN,
										new Point((int) this.parent.getPoint().x,
												(int) this.parent.getPoint().y));
								parent.getPlayer().getGame().addEffect(textEffect);
							} else {
								final int trueOreGained = parent.getPlayer()
										.gainOre(this.parent, withdrawAmount);
								BonusTextEffect textEffect = new BonusTextEffect(
										100, "+" + trueOreGained,
										ORE_POPUP_TEXT_COLOR, new Point(
												(int) this.parent.getPoint().x,
												(int) this.parent.getPoint().y));
								parent.getPlayer().getGame().addEffect(textEffect);
							}
						}
						damageDealt = true;
						// Ore is taken once; afterwards the beam only narrows.
						width = maxWidth;
					}
				} else {
					width--;
					if (width <= 0) {
						atkFinished = true;
					}
				}
				count = 0;
			}
		} else {
			atkFinished = true;
		}
		return atkFinished;
	}

	@Override
	public void prerender(PWGraphics g) {
	}

	@Override
	public void postrender(PWGraphics g) {
		ResourcesNode targ = (ResourcesNode) target;
		Point2D.Double enemyPoint = new Point2D.Double(targ.getCenter().x,
				targ.getCenter().y);
		Point2D.Double castPoint = this.parent.getPoint();

		// A random angle on each call makes the blasts flicker.
		float randAng = (float) (Math.random() * 360);
		float length = (float) castPoint.distance(enemyPoint);
		{
			g.rotate((float) castPoint.x, (float) castPoint.y, randAng);
	
			g.drawImage(PWImages.purpleLaserBlast,
					(float) castPoint.x - width,
					(float) castPoint.y - width, (float) castPoint.x
							+ width, (float) castPoint.y + width, 0,
					0, PWImages.purpleLaserBlast.getWidth(),
					PWImages.purpleLaserBlast.getHeight());
	
			g.rotate((float) castPoint.x, (float) castPoint.y, -randAng);
		}
		{
			// The blast at the node is drawn twice as wide as the one at the caster.
			int dWidth = width * 2;
			g.translate((float) enemyPoint.x, (float) enemyPoint.y);
			// The beam starts at the node and is rotated toward the caster, using the angle from
			// the node to the caster's position.
			g.rotate(0,0, (float)Math.toDegrees(Math.atan2(castPoint.y - enemyPoint.y, castPoint.x - enemyPoint.x)));
			g.drawImage(PWImages.purpleLaser, 0, -width, length, width, 0, 0, PWImages.purpleLaser.getWidth(), PWImages.purpleLaser.getHeight());
			g.rotate(0,0,-(float)Math.toDegrees(Math.atan2(castPoint.y - enemyPoint.y, castPoint.x - enemyPoint.x)));
			g.translate((float) -enemyPoint.x, (float) -enemyPoint.y);

			randAng = (float) (Math.random() * 360);
			g.rotate((float) enemyPoint.x, (float) enemyPoint.y, randAng);

			g.drawImage(PWImages.purpleLaserBlast,
					(float) enemyPoint.x - dWidth,
					(float) enemyPoint.y - dWidth, (float) enemyPoint.x
							+ dWidth, (float) enemyPoint.y + dWidth, 0,
					0, PWImages.purpleLaserBlast.getWidth(),
					PWImages.purpleLaserBlast.getHeight());

			g.rotate((float) enemyPoint.x, (float) enemyPoint.y, -randAng);
		}

	}

	@Override
	public void finish() {
	}

	@Override
	public boolean cancel() {
		// Removes the EXTRACTING_ORE buff that start added.
		parent.unbuff(parent.get(Buff.Type.EXTRACTING_ORE));
		return true;
	}

}

package game.spacewar.planet.abilities;

import game.spacewar.engine.game.Unit;
import game.spacewar.engine.game.abilities.UpdatableAbility;
import game.spacewar.planet.PlanetType;
import game.spacewar.planet.UnitType;
import game.spacewar.planet.abilities.impl.AbilityTypeVisitor;
import game.spacewar.planet.abilities.prices.AbilityCostCalculator;
import game.spacewar.planet.abilities.prices.Cost;

/** This is the interface to an Ability.
 */
public interface AbilityType {
	/** Call when a Unit is created
	 * @param u
	 */
	public void onUnitCreate(Unit u);
	/** Call when a Product is added
	 * @param product
	 */
	public void onBlueprintAdd(UnitType product);
	/** Call when a Product is removed
	 * @param product
	 */
	public void onBlueprintRemove(UnitType product);
	/** Check validity.
	 * @param p
	 * @param bp
	 */
	public void validate(PlanetType p, UnitType bp);
	/** Call when product learns the ability.
	 * @param p
	 * @param what
	 * @return null if the ability can be learned, otherwise the reason why not
	 */
	public String canBeLearned(PlanetType p, UnitType what);
	/** Create your instance ability for this product.
	 * This is a create method to allow this AbilityType decide what 
	 * update/render pair should be created.
	 * @param gid
	 * @param p
	 * @param bp
	 * @return
	 */
	public UpdatableAbility createAbility(int gid, PlanetType p, UnitType bp);
	/** Train a visitor for specific types of ability. */
	public<E> E visit(AbilityTypeVisitor<E> visitor);
	/** Compute the Cost portion. */
	public Cost computeCost(PlanetType p, UnitType bp, AbilityCostCalculator c);
	/** @return tooltip display of this type ability */
	public String getToolTip();
	/** @return larger than usual tip of this ability */
	public String getUberTip();
	/** @return a copy of this type. */
	public Object copy();
}

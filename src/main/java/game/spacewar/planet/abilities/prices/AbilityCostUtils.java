package game.spacewar.planet.abilities.prices;

/**
 * Static helpers for building prices. Once a price reaches Integer.MAX_VALUE it stays there.
 */
public final class AbilityCostUtils {
	
	/**
	 * Doubles the price for every step that checkedField exceeds falloffCap, returning
	 * Integer.MAX_VALUE once the excess reaches falloffCap.
	 */
	public static int applyFalloff(int price, int checkedField, int falloffCap) {
		int cost = price;
		// A saturated price stays saturated and skips the multiplication.
		if(price == Integer.MAX_VALUE) return Integer.MAX_VALUE;
		if(checkedField > falloffCap) {
			//prevent an overflow of MAX_VALUE
			if(checkedField - falloffCap > falloffCap - 1) return Integer.MAX_VALUE;
			cost = (int)Math.min(Integer.MAX_VALUE, cost * Math.pow(2, (checkedField - falloffCap)));
		}
		return cost;
	}
	
	public static int applyRangeCost(int basePrice, int maxRange, int maximumFreeRange, int rangeFalloffCap, double rangeCostFactor) {
		// Range up to maximumFreeRange adds nothing. Beyond it, the extra is rounded up, then
		// falloff is applied on maxRange. Example: base 10, range 8, free 5 and factor 1.5 add
		// ceil(4.5) = 5, giving 15 before falloff.
		return applyFalloff(basePrice 
				+ (int) (Math.ceil(Math.max(0,(maxRange - maximumFreeRange)) * rangeCostFactor)), 
				maxRange, rangeFalloffCap);
	}
	
	
	/**
	 * Amounts below 1 are raised to 1.
	 */
	public static Cost asMaterialsCost(int amount) {
		return new Cost(Math.max(1, amount), 0);
	}
	
	/**
	 * Amounts below 1 are raised to 1.
	 */
	public static Cost asIridiumCost(int amount) {
		return new Cost(Math.max(1, amount), 0);
	}

	/**
	 * Amounts below 1 are raised to 1.
	 */
	public static Cost asPowerCost(int amount) {
		return new Cost(0, Math.max(1, amount));
	}
	
	public static Cost zero() {
		return new Cost(0, 0);
	}
	
	private AbilityCostUtils() {
		// Disallow instantiation of this class.
	}
}

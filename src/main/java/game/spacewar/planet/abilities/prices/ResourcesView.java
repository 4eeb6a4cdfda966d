/*
 * Read-only materials and power amounts, arithmetic that returns new views, and a helper that
 * reads either amount by ResourceType.
 */
package game.spacewar.planet.abilities.prices;

import game.spacewar.engine.game.resources.ResourceType;

public interface ResourcesView
{
	int getMaterials();
	int getPower();

	ResourcesView multiply(double f);
	ResourcesView divide(int i);
	ResourcesView add(ResourcesView that);
	ResourcesView subtract(ResourcesView that);

	final class Util
	{
		public static int getResource(ResourcesView resources, ResourceType resourceType)
		{
			// Only MATERIALS and POWER are mapped. Any other constant throws
			// IllegalArgumentException, and a null resourceType throws NullPointerException at the
			// switch.
			switch(resourceType)
			{
				case MATERIALS:
					return resources.getMaterials();
				case POWER:
					return resources.getPower();
				default:
					throw new IllegalArgumentException();
			}
		}

		private Util()
		{
		}
	}
}

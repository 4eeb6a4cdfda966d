/*
 * Mutable pair of int amounts, materials and power. The arithmetic methods build new objects and
 * leave this one unchanged, while the setters and setTo overwrite it in place.
 */
package game.spacewar.planet.abilities.prices;

final public class ResourcesImpl implements Resources
{
	private int materials;
	private int power;

	public ResourcesImpl(int materials, int energy)
	{
		this.materials = materials;
		this.power = energy;
	}

	@Override
	public int getMaterials()
	{
		return materials;
	}

	@Override
	public int getPower()
	{
		return power;
	}

	@Override
	public ResourcesImpl multiply(double f)
	{
		// Each component is truncated toward zero on its own, so materials 7 and power 5
		// multiplied by 0.5 give 3 and 2.
		return new ResourcesImpl((int) (materials * f), (int) (power * f));
	}

	@Override
	public ResourcesImpl divide(int i)
	{
		// Integer division truncates, so 7 divided by 2 gives 3, and an i of 0 throws
		// ArithmeticException.
		return new ResourcesImpl(materials / i, power / i);
	}

	@Override
	public ResourcesImpl add(ResourcesView other)
	{
		return new ResourcesImpl(materials + other.getMaterials(), power + other.getPower());
	}

	@Override
	public ResourcesImpl subtract(ResourcesView other)
	{
		return new ResourcesImpl(materials - other.getMaterials(), power - other.getPower());
	}

	@Override
	public void setMaterials(int materials)
	{
		this.materials = materials;
	}

	@Override
	public void setPower(int power)
	{
		this.power = power;
	}

	@Override
	public void setTo(ResourcesView resources)
	{
		this.power = resources.getPower();
		this.materials = resources.getMaterials();
	}
}

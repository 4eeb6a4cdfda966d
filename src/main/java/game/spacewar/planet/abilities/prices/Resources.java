/*
 * Writable ResourcesView that sets each amount directly or copies both from another view.
 */
package game.spacewar.planet.abilities.prices;

public interface Resources extends ResourcesView
{
	void setMaterials(int materials);
	void setPower(int energy);

	void setTo(ResourcesView resources);
}

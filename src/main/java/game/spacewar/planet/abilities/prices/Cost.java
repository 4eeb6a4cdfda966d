/*
 * Holds a materials and power amount used as an ability price, with checks, deductions, refunds
 * and arithmetic against any ResourcesView. The fields are public and mutable, while the
 * arithmetic methods return new Cost objects.
 */
package game.spacewar.planet.abilities.prices;

public class Cost implements Resources {
    public int materials;
    public int power;
    
    public Cost(int materials, int power) {
        this.materials = materials;
        this.power = power;
    }
    
    public Cost(ResourcesView resources) {
        setTo(resources);
    }
    
    public static Cost createZero() {
        return new Cost(0, 0);
    }

    @Override
    public int getMaterials() {
        return materials;
    }

    @Override
    public void setMaterials(int materials) {
        this.materials = materials;
    }

    @Override
    public int getPower() {
        return power;
    }

    @Override
    public void setPower(int power) {
        this.power = power;
    }
    
    public boolean isPayableBy(ResourcesView resources) {
        // Both amounts must be covered; negative prices always pass.
        return (resources.getMaterials() >= materials && resources.getPower() >= power);
    }
    
    /**
     * Subtracts without checking, so callers must test isPayableBy first or the target can go
     * negative.
     */
    public void expend(Resources data) {
        data.setMaterials(data.getMaterials() - materials);
        data.setPower(data.getPower() - power);
    }
    
    public void refund(Resources data) {
        data.setMaterials(data.getMaterials() + materials);
        data.setPower(data.getPower() + power);
    }

    @Override
    public Cost multiply(double multiplier) {
        // Each product is truncated toward zero, e.g. 5 * 0.5 gives 2.
        return new Cost((int)(materials * multiplier), (int)(power * multiplier));
    }

    @Override
    public Cost add(ResourcesView other) {
        return new Cost(materials + other.getMaterials(), power + other.getPower());
    }

    @Override
    public Cost subtract(ResourcesView other) {
        return new Cost(materials - other.getMaterials(), power - other.getPower());
    }

    @Override
    public Cost divide(int divisor) {
        // Integer division; a divisor of 0 throws ArithmeticException.
        return new Cost(materials / divisor, power / divisor);
    }
    
    public int total() {
        return materials + power;
    }

    @Override
    public void setTo(ResourcesView planet) {
        power = planet.getPower();
        materials = planet.getMaterials();
    }
}

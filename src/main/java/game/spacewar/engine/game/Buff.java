/*
 * A status effect on a unit, identified by its caster, the ability that made it and its type. The
 * nested Type enum holds each effect's display label, long tooltip, stacking flag and
 * dispel-on-upgrade flag. onApplied and onExpire set or undo the unit-side effects for stealth and
 * warp jump. Gravity attacks block movement on apply, and ore extraction drops its persisted order
 * on expiry. equals and hashCode ignore duration, so two buffs that differ only in remaining turns
 * count as the same buff.
 */
package game.spacewar.engine.game;

import game.spacewar.engine.game.abilities.Ability;
import game.spacewar.engine.game.abilities.impl.AbilityAttackGravity;

public class Buff {
    
    /**
     * Constructors that leave out flags keep the field defaults, stacks true and
     * dispelledOnUpgrade false. For example, GRAVITY_ATTACK passes false for stacks and keeps
     * dispel false.
     */
    public enum Type {
        FOSSIL_FUEL_ON("Burning Fossil Fuels", "This unit is current burning your Materials to produce more power.", true, true),
        FORCEFIELD_CHARGE("Force Field - Charging", "This unit is actively powering its force field."
                , true, true),
        STEALTH_TOGGLE("Stealth Systems Engaged", "This unit is actively attempting to spend power to stay invisible.", true, true),
        FORCEFIELD_CASTER("Force Field", "This unit is the provider of a field of defensive energy."),
        FORCEFIELD_TARGET("Force Field", "This unit is being affected by a field of defensive energy. It will be harder to kill."),
        STEALTH("Stealth", "This unit is invisible to opponents.", true, true),
        GRAVITY_ATTACK("Gravity Attack", "This unit has been struck by a gravity attack. It will move more slowly this turn.", false),
        BLUE_ATTACK("Fabled Blue Attack", "You're blue now.", false),
        HEAVY_PLANET("Heavy Planet", "This unit is near to a heavy planet. The gravitational effects will slow this unit's movement speed."),
        OUTSIDE_MAP("Deep Space", "This unit is in Deep Space. It will gradually suffer movement loss until it is unusable and cannot move!"),
        WERESTARS("We're Stars!", "Nearby solar power plants are 45% more effective."),
        WERESTARS_PLANET("We're Stars!", "This satellite orbits a glowing planet, and will produce solar power with 80% more efficiency."),
        WERESTARS_SHIP("We're Stars!", "This satellite is near to something glowing."
                + " It will produce solar power with 45% more efficiency!"),
        WARPJUMP("Warp Jump", "Warping to a target point!"),
        STEALTH_DETECT("Detection", "This unit is able to see invisible units.", false, true),
        HOME_ADVANTAGE_PLANET("The Home Advantage", "This structure was built on a planet that benefits economically from"
                + " the Home Advantage. Material production by this structure will be 20% more effective."),
        EXTRACTING_ORE("Extracting Ore", "This unit is attempting to extract Ore from and Ore Vein, and will"
                + " continue to do so until interrupted by moving or being killed.", true, true),
        MALFUNCTIONING("Malfunctioning", "This unit is malfunctioning due to Budget Cuts and cannot take actions.", true, false),
        ;
        /**
         * Holds the readable label, such as "Stealth", which getToolTip returns.
         */
        private String name;
        private String ubertip;
        private boolean stacks = true;
        private boolean dispelledOnUpgrade = false;
        
        Type(String name) {
            this.name = name;
        }

        Type(String name, String ubertip) {
            this.name = name;
            this.ubertip = ubertip;
        }

        Type(String name, String ubertip, boolean stacks) {
            this.name = name;
            this.ubertip = ubertip;
            this.stacks = stacks;
        }

        Type(String name, String ubertip, boolean stacks, boolean dispelOnUpgrade) {
            this.name = name;
            this.ubertip = ubertip;
            this.stacks = stacks;
            this.dispelledOnUpgrade = dispelOnUpgrade;
        }

        /**
         * Returns the enum constant's identifier through name(), for example "STEALTH", and not
         * the label field.
         */
        public String getName() {
            return this.name();
        }

        public String getToolTip() {
            return name;
        }
        
        public String getUberTip() {
            return ubertip;
        }

        public boolean stacks() {
            return stacks;
        }

        public boolean isDispelledOnUpgrade() {
            return dispelledOnUpgrade;
        }
    }

    /**
     * Starts at 0 and is set only through setDuration. getUberTip shows a turn count only when it
     * is above zero.
     */
    int duration = 0;
    Type type;
    Ability source;
    Unit caster;

    /**
     * Duration is left at 0 here, so callers that want a timed buff must call setDuration.
     */
    public Buff(Unit caster, Ability source, Type buffType)
    {
        this.caster = caster;
        this.source = source;
        this.type = buffType;
    }

    public Unit getCaster() {
        return caster;
    }

    public Ability getSource() {
        return source;
    }

    public Type getType() {
        return type;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int dur) {
        duration = dur;
    }

    public String getToolTip()
    {
        return type.getToolTip();
    }

    /**
     * Hashes the same three fields equals compares, so the equals/hashCode contract holds and
     * duration has no effect.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((caster == null) ? 0 : caster.hashCode());
        result = prime * result + ((source == null) ? 0 : source.hashCode());
        result = prime * result + ((type == null) ? 0 : type.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        Buff other = (Buff) obj;
        if (caster == null) {
            if (other.caster != null)
                return false;
        }
        else if (!caster.equals(other.caster))
            return false;
        if (source == null) {
            if (other.source != null)
                return false;
        }
        else if (!source.equals(other.source))
            return false;
        // Enum constants are singletons, so reference comparison is enough.
        if (type != other.type) return false;
        return true;
    }

    public String getUberTip() {
        if (duration > 0)
            return String.format("%s\n%d turns remaining.", type.getUberTip(), duration);
        return type.getUberTip();
    }
    
    public void onExpire(Unit buffed) {
        switch (type)
        {
        case STEALTH:
            buffed.setStealthed(false);
            break;
        case WARPJUMP:
            buffed.setWarped(false);
            break;
        // Removes the persisted order keyed by the source ability's id, so source must be non-null
        // for this type. The case then falls into default, which does nothing more.
        case EXTRACTING_ORE:
            buffed.removePersistedOrder(source.getId());
        default:
            break;
        }
    }

    public void onApplied(Unit buffed) {
        switch (type)
        {
        case STEALTH:
            buffed.setStealthed(true);
            break;
        case WARPJUMP:
            buffed.setWarped(true);
            break;
        // blockMove gets the gravityPower of that ability's type. A source of any other class
        // would throw a ClassCastException.
        case GRAVITY_ATTACK:
            // A GRAVITY_ATTACK buff carries the AbilityAttackGravity that cast it as its source.
            buffed.blockMove(((AbilityAttackGravity)source).getAbilityType().gravityPower);
        default:
            break;
        }
    }

}

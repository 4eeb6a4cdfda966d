/*
 * Maps each ability view kind to the Character used as its hotkey. The visitor interface is
 * parameterised with Character, so every accept overload returns one Character for the view type
 * it receives, and the view's static type decides which overload runs. Most overloads read the key
 * from the ability's type through getAbilityType().getHotKey(). The delete view supplies its key
 * directly through getHotkey(), and the passive, power, refinery, logistics, collector and
 * converter kinds return null without reading the argument. The class holds no per-call state, so
 * the single shared instance gives the same answer to every caller.
 */
package game.spacewar.engine.game.abilities.visitors;

import game.spacewar.engine.game.abilities.AbilityVisitor;
import game.spacewar.engine.game.abilities.impl.AbilityPassiveShield;
import game.spacewar.engine.game.abilities.view.AbilityAttackElectricityView;
import game.spacewar.engine.game.abilities.view.AbilityAttackEnergyView;
import game.spacewar.engine.game.abilities.view.AbilityAttackGravityView;
import game.spacewar.engine.game.abilities.view.AbilityAttackLaserView;
import game.spacewar.engine.game.abilities.view.AbilityAttackMassAcceleratorView;
import game.spacewar.engine.game.abilities.view.AbilityAttackPsionicView;
import game.spacewar.engine.game.abilities.view.AbilityAttackRailgunView;
import game.spacewar.engine.game.abilities.view.AbilityAttackRocketView;
import game.spacewar.engine.game.abilities.view.AbilityAttackTachyonStreamView;
import game.spacewar.engine.game.abilities.view.AbilityBlueAttackView;
import game.spacewar.engine.game.abilities.view.AbilityDeleteView;
import game.spacewar.engine.game.abilities.view.AbilityExtractOrePassivelyView;
import game.spacewar.engine.game.abilities.view.AbilityExtractOreView;
import game.spacewar.engine.game.abilities.view.AbilityForceFieldView;
import game.spacewar.engine.game.abilities.view.AbilityIridiumDustCollectorView;
import game.spacewar.engine.game.abilities.view.AbilityKamikazeMoveView;
import game.spacewar.engine.game.abilities.view.AbilityKamikazeStrikeView;
import game.spacewar.engine.game.abilities.view.AbilityLogisticsView;
import game.spacewar.engine.game.abilities.view.AbilityMoveView;
import game.spacewar.engine.game.abilities.view.AbilityPassiveDetectionView;
import game.spacewar.engine.game.abilities.view.AbilityPassiveLightningRodView;
import game.spacewar.engine.game.abilities.view.AbilityPlaceMineView;
import game.spacewar.engine.game.abilities.view.AbilityPointDefenseRocketsView;
import game.spacewar.engine.game.abilities.view.AbilityPowerGeothermalGreenView;
import game.spacewar.engine.game.abilities.view.AbilityPowerGeothermalView;
import game.spacewar.engine.game.abilities.view.AbilityPowerMassConversionView;
import game.spacewar.engine.game.abilities.view.AbilityPowerSolarDeficientView;
import game.spacewar.engine.game.abilities.view.AbilityPowerSolarGreenView;
import game.spacewar.engine.game.abilities.view.AbilityPowerSolarView;
import game.spacewar.engine.game.abilities.view.AbilityProductionView;
import game.spacewar.engine.game.abilities.view.AbilityReceiverView;
import game.spacewar.engine.game.abilities.view.AbilityRefineryView;
import game.spacewar.engine.game.abilities.view.AbilityRepairView;
import game.spacewar.engine.game.abilities.view.AbilitySelfGeneratingRefineryView;
import game.spacewar.engine.game.abilities.view.AbilityShieldView;
import game.spacewar.engine.game.abilities.view.AbilityStealthView;
import game.spacewar.engine.game.abilities.view.AbilityStrafeGunsLaserView;
import game.spacewar.engine.game.abilities.view.AbilityStrafeGunsMinigunView;
import game.spacewar.engine.game.abilities.view.AbilityTimeJumpView;
import game.spacewar.engine.game.abilities.view.AbilityTradeOreForIridiumView;
import game.spacewar.engine.game.abilities.view.AbilityTradeOreForMaterialsView;
import game.spacewar.engine.game.abilities.view.AbilityTransporterView;
import game.spacewar.engine.game.abilities.view.AbilityUnimassConverterView;
import game.spacewar.engine.game.abilities.view.AbilityUpgradeView;
import game.spacewar.engine.game.abilities.view.AbilityWarpJumpView;

/**
 * Provide a visitor which gets the characters used for hotkeys.
 * <p>
 * Objects of this class are immutable.
 */
public final class HotkeyAbilityVisitor implements AbilityVisitor<Character>
{
    /**
     * The one shared object, created when the class is initialised; the class declares no instance
     * fields, so sharing it cannot carry state from one call to the next.
     */
    private static final HotkeyAbilityVisitor INSTANCE = new HotkeyAbilityVisitor();
    
    
    
    /**
     * Get the instance of this object.
     * 
     * @return The instance of this object.
     */
    public static HotkeyAbilityVisitor getInstance()
    {
        // Returns the same reference on every call, so callers may compare or cache it freely.
        return INSTANCE;
    }

    
    
    @Override
    public Character accept(final AbilityAttackEnergyView ability)
    {
        // The key comes from the ability's type rather than from the view itself, so abilities
        // that report the same type also report the same hotkey character.
        return ability.getAbilityType().getHotKey();
    }
    
    

    @Override
    public Character accept(final AbilityAttackRocketView ability)
    {
        // Rocket attacks take their key from the ability type, in the same way as energy attacks.
        return ability.getAbilityType().getHotKey();
    }
    
    

    @Override
    public Character accept(final AbilityAttackLaserView ability)
    {
        return ability.getAbilityType().getHotKey();
    }
    
    

    @Override
    public Character accept(final AbilityAttackRailgunView ability)
    {
        // Reads the type's key on every call rather than storing it, so any change to the type's
        // key is seen at once.
        return ability.getAbilityType().getHotKey();
    }
    
    
    
    @Override
    public Character accept(final AbilityAttackMassAcceleratorView ability)
    {
        return ability.getAbilityType().getHotKey();
    }
    
    
    
    @Override
    public Character accept(final AbilityAttackElectricityView ability)
    {
        return ability.getAbilityType().getHotKey();
    }
    
    
    
    @Override
    public Character accept(final AbilityAttackGravityView ability)
    {
        return ability.getAbilityType().getHotKey();
    }
    
    
    
    @Override
    public Character accept(final AbilityAttackPsionicView ability)
    {
        // No null check on the view or its type: a null argument or a null getAbilityType() result
        // throws NullPointerException here.
        return ability.getAbilityType().getHotKey();
    }
    
    
    
    @Override
    public Character accept(final AbilityAttackTachyonStreamView ability)
    {
        return ability.getAbilityType().getHotKey();
    }

    
    
    @Override
    public Character accept(final AbilityBlueAttackView ability)
    {
        // Handled like the other attack kinds, with the key read from the ability type.
        return ability.getAbilityType().getHotKey();
    }

    

    @Override
    public Character accept(final AbilityExtractOreView ability)
    {
        // The active ore extraction has a type hotkey, unlike the passive extraction overload at
        // the end, which returns null.
        return ability.getAbilityType().getHotKey();
    }
    
    
    
    @Override
    public Character accept(final AbilityForceFieldView ability)
    {
        return ability.getAbilityType().getHotKey();
    }
    
    

    @Override
    public Character accept(final AbilityIridiumDustCollectorView ability)
    {
        // Returns null instead of a character. A caller that unboxes this result into a char
        // throws NullPointerException, so callers must test for null first.
        return null;
    }

    
    
    @Override
    public Character accept(final AbilityKamikazeStrikeView ability)
    {
        // The kamikaze strike and kamikaze move overloads each read their own view's type, so the
        // two may return different keys.
        return ability.getAbilityType().getHotKey();
    }
    
    
    
    @Override
    public Character accept(final AbilityKamikazeMoveView ability)
    {
        return ability.getAbilityType().getHotKey();
    }

    
    
    @Override
    public Character accept(final AbilityLogisticsView ability)
    {
        // Logistics yields null, the same as the collector and the passive kinds.
        return null;
    }
    
    

    @Override
    public Character accept(final AbilityMoveView ability)
    {
        // Movement takes its key from the type, in the same way as the attack kinds.
        return ability.getAbilityType().getHotKey();
    }
    
    

    @Override
    public Character accept(final AbilityPassiveDetectionView ability)
    {
        // Passive detection yields null; the argument is never read, so even a null view returns
        // null here.
        return null;
    }
    
    

    @Override
    public Character accept(final AbilityPassiveLightningRodView ability)
    {
        // The lightning rod is handled like passive detection: null, with the argument unread.
        return null;
    }

    
    
    @Override
    public Character accept(final AbilityPassiveShield ability)
    {
        // Unlike the other overloads, this one takes the AbilityPassiveShield object itself rather
        // than a view type. It returns null without reading it.
        return null;
    }

    
    
    @Override
    public Character accept(final AbilityPlaceMineView ability)
    {
        // Mine placement reads the key from the ability type.
        return ability.getAbilityType().getHotKey();
    }
    
    
    
    @Override
    public Character accept(final AbilityPointDefenseRocketsView ability)
    {
        return ability.getAbilityType().getHotKey();
    }
    
    
    
    @Override
    public Character accept(final AbilityPowerGeothermalView ability)
    {
        // The geothermal, solar and green power kinds below all return null.
        return null;
    }
    
    
    
    @Override
    public Character accept(final AbilityPowerGeothermalGreenView ability)
    {
        return null;
    }
    
    
    
    @Override
    public Character accept(final AbilityPowerSolarView ability)
    {
        return null;
    }
    
    
    
    @Override
    public Character accept(final AbilityPowerSolarGreenView ability)
    {
        return null;
    }
    
    
    
    @Override
    public Character accept(final AbilityPowerSolarDeficientView ability)
    {
        // Deficient solar power also yields null, matching the other solar variants.
        return null;
    }
    
    
    
    @Override
    public Character accept(final AbilityPowerMassConversionView ability)
    {
        // Mass conversion is the one power kind shown with a type hotkey; every other power
        // overload returns null.
        return ability.getAbilityType().getHotKey();
    }

    
    
    @Override
    public Character accept(final AbilityProductionView ability)
    {
        // Production takes its key from the ability type.
        return ability.getAbilityType().getHotKey();
    }

    
    
    @Override
    public Character accept(final AbilityReceiverView ability)
    {
        return ability.getAbilityType().getHotKey();
    }

    
    
    @Override
    public Character accept(final AbilityRefineryView ability)
    {
        // The refinery and the self-generating refinery both return null, while the ore trading
        // kinds further down return a type key.
        return null;
    }
    
    
    
    @Override
    public Character accept(final AbilityRepairView ability)
    {
        return ability.getAbilityType().getHotKey();
    }

    
    
    @Override
    public Character accept(final AbilitySelfGeneratingRefineryView ability)
    {
        return null;
    }
    
    
    
    @Override
    public Character accept(final AbilityShieldView ability)
    {
        // The active shield returns its type's key, while the passive shield overload above
        // returns null.
        return ability.getAbilityType().getHotKey();
    }
    
    
    
    @Override
    public Character accept(final AbilityStealthView ability)
    {
        // Stealth reads its key from the ability type.
        return ability.getAbilityType().getHotKey();
    }
    
    
    
    @Override
    public Character accept(final AbilityStrafeGunsLaserView ability)
    {
        // Both strafe gun variants read the key from their own type, so the laser and minigun
        // versions can differ.
        return ability.getAbilityType().getHotKey();
    }
    
    
    
    @Override
    public Character accept(final AbilityStrafeGunsMinigunView ability)
    {
        return ability.getAbilityType().getHotKey();
    }
    
    
    
    @Override
    public Character accept(final AbilityTimeJumpView ability)
    {
        // The time jump and the warp jump near the end both take their key from the ability type.
        return ability.getAbilityType().getHotKey();
    }

    
    
    @Override
    public Character accept(final AbilityTradeOreForIridiumView ability)
    {
        // Both ore trading kinds, for iridium and for materials, return a type hotkey.
        return ability.getAbilityType().getHotKey();
    }
    
    
    
    @Override
    public Character accept(final AbilityTradeOreForMaterialsView ability)
    {
        return ability.getAbilityType().getHotKey();
    }

    
    
    @Override
    public Character accept(final AbilityTransporterView ability)
    {
        // The transporter reads its key from the ability type.
        return ability.getAbilityType().getHotKey();
    }
    
    
    
    @Override
    public Character accept(final AbilityUnimassConverterView ability)
    {
        // The unimass converter yields null, even though mass conversion above has a key.
        return null;
    }

    
    
    @Override
    public Character accept(final AbilityUpgradeView ability)
    {
        // The upgrade key comes from the ability type, like the other active kinds.
        return ability.getAbilityType().getHotKey();
    }
    
    
    @Override
    public Character accept(final AbilityWarpJumpView ability)
    {
        return ability.getAbilityType().getHotKey();
    }

    
    
    @Override
    public Character accept(final AbilityDeleteView ability)
    {
        // The only overload that reads the key straight from the view through getHotkey rather
        // than through getAbilityType, so the delete key does not depend on any ability type
        // object.
        return ability.getHotkey();
    }

    @Override
    public Character accept(AbilityExtractOrePassivelyView ability)
    {
        // Passive extraction returns null without reading the argument, unlike active extraction,
        // which returns its type's key.
        return null;
    }

}

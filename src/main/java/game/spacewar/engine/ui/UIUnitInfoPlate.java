/*
 * Shows the same single-unit details as a plate laid out inside its bounds. It draws name, type
 * and owner as left-aligned text, a centred kill count, health, shield and linked-field bars, a
 * Defenses column left of centre and a Weapons column right of centre. It draws no backing shape
 * or image of its own, only its children and text. The bars are built once and only toggled.
 * reset(unit, size) discards and rebuilds the weapon and armor labels and appends them to
 * elements, which render, update, hitTest and the tooltip lookups walk in order.
 */
package game.spacewar.engine.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Rectangle;

import game.spacewar.engine.game.Unit;
import game.spacewar.engine.game.abilities.AttackAbility;
import game.spacewar.engine.game.abilities.UpdatableAbility;
import game.spacewar.engine.game.abilities.visitors.AttackAbilityVisitor;
import game.spacewar.engine.game.abilities.visitors.LibGDXTextureAbilityVisitor;
import game.spacewar.engine.renderers.PWGraphics;
import game.spacewar.planet.UnitType;

import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

public final class UIUnitInfoPlate implements UIElement {

    protected static final int HEALTH_BAR_LENGTH = 5;
    protected static final int HEALTH_BAR_WIDTH = 10;
    
    private final Texture texture = PWImages.emptyCircleLarge;
    
    private final Rectangle bounds;
    
    /**
     * Created in the constructor and kept; reset only changes their values and visibility.
     */
    private UIPercentageBar uiHealthPercentageBar, uiShieldPercentageBar, uiFieldPercentageBar;
    
    /**
     * The bars always come first, followed by the labels from the most recent reset.
     */
    private final List<UIElement> elements = new ArrayList<>();
    /**
     * Weapon and armor labels for the unit shown now, rebuilt by every reset.
     */
    private final List<UIElement> unitSpecificElements = new ArrayList<>();
    private Unit subSelection;
    private int selectionSize;
    
    /**
     * Weapon labels only, also held in unitSpecificElements, and returned as the live list by
     * getWeaponIcons.
     */
    private final List<UIWeaponLabelElement> weaponIcons = new ArrayList<>();

    private boolean hasWeapons = false;

    /**
     * Indexed by ArmorType ordinal, one texture per armor type.
     */
    private final Texture[] uiArmor;
    
    private final LibGDXTextureAbilityVisitor libGDXTextureAbilityVisitor;
    
    public UIUnitInfoPlate(Rectangle bounds, Unit subSelection, LibGDXTextureAbilityVisitor libGDXTextureAbilityVisitor, Texture[] uiArmor) {
        this.bounds = bounds;
        this.libGDXTextureAbilityVisitor = libGDXTextureAbilityVisitor;
        this.uiArmor = uiArmor;
        
        // Bars are offset from bounds.x and bounds.y. Health sits a scaled 24 pixels in and half
        // the height up, shield a scaled 28 pixels below it, and field 56 below.
        elements.add(this.uiHealthPercentageBar = new UIPercentageBar("Health", Color.RED, HEALTH_BAR_LENGTH, HEALTH_BAR_WIDTH,
                new Point((int) bounds.x + (int) PWUI.convertPixels(24), (int) (bounds.y + 2 * bounds.getHeight() / 4))));
        uiHealthPercentageBar.setVisible(false);
        
        elements.add(this.uiShieldPercentageBar = new UIPercentageBar("Shield", Color.BLUE, HEALTH_BAR_LENGTH, HEALTH_BAR_WIDTH,
                new Point((int) bounds.x + (int) PWUI.convertPixels(24), uiHealthPercentageBar.getPoint().y - (int) PWUI.convertPixels(28))));
        uiShieldPercentageBar.setVisible(false);
        
        elements.add(this.uiFieldPercentageBar = new UIPercentageBar("Linked Force Field", Color.YELLOW, HEALTH_BAR_LENGTH, HEALTH_BAR_WIDTH,
                new Point((int) bounds.x + (int) PWUI.convertPixels(24), uiHealthPercentageBar.getPoint().y - 2 * (int) PWUI.convertPixels(28))));
        uiFieldPercentageBar.setVisible(false);
        
        // render shows nothing of a unit until reset supplies one.
        this.selectionSize = 0;
    }

    public List<UIWeaponLabelElement> getWeaponIcons() {
        return weaponIcons;
    }
    
    @Override
    public void init() {
        for (final UIElement element : elements) {
            element.init();
        }
    }

    @Override
    public void render(PWGraphics g) {
        for (final UIElement element : elements) {
            element.render(g);
        }
        
        // Name, type and owner lines need exactly one selected unit.
        if (subSelection != null && selectionSize == 1) {
            final String name = subSelection != null ? subSelection.getBlueprint().getName() : "No Selection";
            String type = subSelection != null ? subSelection.getBlueprint().getType().getText() : "";
            if (subSelection != null && subSelection.getBlueprint().getSpecialization() != null) {
            	type += " - " + subSelection.getBlueprint().getSpecialization().getText();
            }

            g.getFont().setColor(PWUI.COLOR_TITLE_TEXT);
            float baseTopOffset = PWUI.convertPixels(24);
            // These three lines share a left edge a scaled 68 pixels in from bounds.x, starting 24
            // below the top and dropping one font line height each.
            g.drawString(name, bounds.x + PWUI.convertPixels(68), bounds.y + bounds.height - baseTopOffset);
            g.getFont().setColor(Color.WHITE);
            g.drawString(type, bounds.x + PWUI.convertPixels(68), bounds.y + bounds.height - baseTopOffset - g.getFont().getLineHeight());
            g.getFont().setColor(subSelection.getPlayer().getColor());
            g.drawString(subSelection.getPlayer().getName(), bounds.x + PWUI.convertPixels(68), bounds.y + bounds.height - baseTopOffset - g.getFont().getLineHeight() * 2);
            g.getFont().setColor(Color.WHITE);

            if (subSelection.doKillCounter()) {
                g.getFont().setColor(Color.RED);
                final String sdText = String.format("Kills: %d (+%d)", subSelection.killCounter(), subSelection.killCounterBonus());
                // The kill line alone is centred horizontally with (width - textWidth) / 2, on the
                // fourth line.
                g.drawString(sdText, bounds.x + (bounds.width - g.getTextWidth(sdText)) / 2, bounds.y + bounds.height - baseTopOffset - g.getFont().getLineHeight() * 3);
                g.getFont().setColor(Color.WHITE);
            }

            final String status = "Status:";
            // Subtracting the text width makes the label end at the horizontal centre of the
            // plate.
            g.drawString(status, bounds.x + bounds.width / 2 - g.getTextWidth(status), bounds.y + PWUI.convertPixels(32));
        }
        
        g.getFont().setColor(PWUI.COLOR_TITLE_TEXT);
        
        if (subSelection != null) {
            // Starts where the armor labels start, left of centre, one line height plus one
            // 22-pixel row above their first row.
            g.drawString("Defenses:", bounds.x + bounds.width / 2 - PWUI.convertPixels(64) - (PWUI.convertPixels(22) * 3), bounds.y + bounds.height - PWUI.convertPixels(128) + g.getFont().getLineHeight() + PWUI.convertPixels(22));
			if (hasWeapons) {
				// Same height as Defenses but 128 scaled pixels further right, over the weapon
				// labels' column.
				g.drawString("Weapons:", bounds.x + bounds.width / 2 + PWUI.convertPixels(64) - (PWUI.convertPixels(22) * 3), bounds.y + bounds.height - PWUI.convertPixels(128) + g.getFont().getLineHeight() + PWUI.convertPixels(22));
			}
        }
    }

    @Override
    public void update(float delta) {
        for (final UIElement element : elements) {
            element.update(delta);
        }
    }

    @Override
    public boolean hitTest(float x, float y) {
        // A point inside the bounds is a hit even when no child is under it.
        for (final UIElement element : elements) {
            if (element.hitTest(x, y)) {
                return true;
            }
        }
        
        return bounds.contains(x, y);
    }

    @Override
    public String getTooltip(float x, float y) {
        // Earlier children win, so a bar under the point shadows any label there; the bare plate
        // has no tooltip and returns null.
        for (final UIElement element : elements) {
            if (element.hitTest(x, y)) {
                return element.getTooltip(x, y);
            }
        }
        
        return null;
    }

    @Override
    public String getUberTip(float x, float y) {
        for (final UIElement element : elements) {
            if (element.hitTest(x, y)) {
                return element.getUberTip(x, y);
            }
        }
        
        return null;
    }

    public Rectangle getBounds() {
        return this.bounds;
    }
    
    public void reset(Unit subSelection, int selectionSize) {
        this.subSelection = subSelection;
        this.selectionSize = selectionSize;
        
        // The health bar is hidden for MARKET units even when exactly one is selected.
        this.uiHealthPercentageBar.setVisible(subSelection != null && selectionSize == 1 && subSelection.getBlueprint().getSpecialization() != UnitType.Specialization.MARKET);
        this.uiShieldPercentageBar.setVisible(subSelection != null && selectionSize == 1 && subSelection.getShield() != null);
        this.uiFieldPercentageBar.setVisible(subSelection != null && selectionSize == 1 && subSelection.hasForceField());
        
        // Removal from elements has to come before clearing; after clear, removeAll would remove
        // nothing.
        elements.removeAll(weaponIcons);
        weaponIcons.clear();
        elements.removeAll(unitSpecificElements);
        unitSpecificElements.clear();
        hasWeapons = false;
        
        if (subSelection != null && selectionSize == 1) {
            this.uiHealthPercentageBar.reset("Health", Color.RED, subSelection.getHp(), subSelection.getBlueprint().getHp(), this.uiHealthPercentageBar.getPoint());
            // Field and shield bars are refilled only when the unit has them; otherwise they keep
            // old values and stay hidden by the visibility set above.
            if (subSelection.hasForceField()) {
                this.uiFieldPercentageBar.reset("Linked Field", Color.YELLOW, subSelection.getFieldAmount(), subSelection.getFieldMax(), this.uiFieldPercentageBar.getPoint());
            }
            if (subSelection.getShield() != null) {
                this.uiShieldPercentageBar.reset("Shields", Color.BLUE, subSelection.getShield().getHp(), subSelection.getShield().getMax(), this.uiShieldPercentageBar.getPoint());
            }

            if (subSelection != null) {
                final int armorS = (int) PWUI.convertPixels(22);

                int weaponRadius = 0;
                int weaponIndex = 0;
                for (int i = 0; i < subSelection.getAbilities().size(); i++) {
                    final UpdatableAbility ability = subSelection.getAbility(i);

                    // Only abilities this visitor maps to a non-null AttackAbility become weapon
                    // labels. Their rows start a scaled 128 pixels below the top, level with the
                    // first armor row, in the column right of centre. With abilities move, cannon,
                    // shield, cannon, the two cannons take rows 0 and 1.
                    final AttackAbility attackAbility = ability.visit(AttackAbilityVisitor.getInstance());
                    if(attackAbility != null) {
                        final int damage = attackAbility.getDamageAmount();
                        // Weapon icons are stacked downwards, one row per weapon
                        UIWeaponLabelElement weaponIcon = new UIWeaponLabelElement(new Rectangle(bounds.x + bounds.width / 2 + PWUI.convertPixels(64) - armorS * 3,
                                bounds.y + bounds.height - PWUI.convertPixels(128) - armorS * weaponIndex, armorS * 3, armorS),
                                ability.visit(libGDXTextureAbilityVisitor),
                                ability.getToolTip(), ability.getUberTip(), damage + "", 0);
                        unitSpecificElements.add(weaponIcon);
                        weaponIcons.add(weaponIcon);
                        weaponIndex++; // Increment for the next weapon icon

                        hasWeapons = true;
                    }
                }
                
                for (int i = 0; i < UnitType.ArmorType.values().length; i++) {
                    // An armor value of 40 formats as "40.00%".
                    final String percentString = String.format("%.2f%%", subSelection.getBlueprint().getArmor(i));
                    final String armorName = UnitType.ArmorType.values()[i].getDescription();
                    // Rows move down a scaled 22 pixels per armor type; uiArmor needs an entry for
                    // every ArmorType value or this index fails.
                    unitSpecificElements.add(new UILabelElement(new Rectangle(bounds.x + bounds.width / 2 - PWUI.convertPixels(64) - armorS * 3, bounds.y + bounds.height - PWUI.convertPixels(128) - armorS * i, armorS * 3, armorS), 
                            uiArmor[i], 
                            armorName + " Defense", 
                            "Reduces incoming " + armorName + " damage by a factor of " + percentString + ", down to a minimum of 1 damage.",
                            percentString));
                }
            }
        }
        
        // With no single selection both lists are empty here, so elements holds only the bars.
        elements.addAll(unitSpecificElements);
    }
}

/*
 * A tabbed Swing editor for one unit blueprint (`print`) of a planet, with Basics, Defenses and
 * Abilities tabs. Each sub-panel copies blueprint state into its widgets in `updateFromPrint` and
 * writes widget edits back in `storeToPrint`. Per-panel `isUpdating` flags stop the widget changes
 * made during a refresh from being written back as if the user had made them.
 * `updateFromBlueprint` pushes the blueprint into every tab and runs on every paint and after each
 * edit. On the Abilities tab, a list model wraps `print.abilities`; the selected ability drives
 * `AbilityStatsPanel`, which builds editors by reflection over that ability's public fields, and
 * new abilities are copied from templates chosen in a popup tree.
 */
package game.spacewar.planet;

import com.badlogic.gdx.Gdx;
import com.normerel.spacewar.sprites.ColorPalette;
import com.normerel.spacewar.sprites.GameSpriteFrame;
import com.normerel.spacewar.sprites.renderers.AWTSpriteManager;

import game.spacewar.planet.UnitType.ArmorType;
import game.spacewar.planet.UnitType.Specialization;
import game.spacewar.planet.UnitType.Type;
import game.spacewar.planet.abilities.AbilityType;
import game.spacewar.planet.abilities.impl.AbilityTypeAttackElectricity;
import game.spacewar.planet.abilities.impl.AbilityTypeAttackEnergy;
import game.spacewar.planet.abilities.impl.AbilityTypeAttackGravity;
import game.spacewar.planet.abilities.impl.AbilityTypeAttackLaser;
import game.spacewar.planet.abilities.impl.AbilityTypeAttackPsionic;
import game.spacewar.planet.abilities.impl.AbilityTypeAttackRailgun;
import game.spacewar.planet.abilities.impl.AbilityTypeAttackRocket;
import game.spacewar.planet.abilities.impl.AbilityTypeAttackTachyonStream;
import game.spacewar.planet.abilities.impl.AbilityTypeExtractOrePassively;
import game.spacewar.planet.abilities.impl.AbilityTypeForceField;
import game.spacewar.planet.abilities.impl.AbilityTypeIridiumDustCollector;
import game.spacewar.planet.abilities.impl.AbilityTypeKamikazeStrike;
import game.spacewar.planet.abilities.impl.AbilityTypeLogistics;
import game.spacewar.planet.abilities.impl.AbilityTypeMassAccelerator;
import game.spacewar.planet.abilities.impl.AbilityTypePassiveDetection;
import game.spacewar.planet.abilities.impl.AbilityTypePassiveLightningRod;
import game.spacewar.planet.abilities.impl.AbilityTypePassiveShield;
import game.spacewar.planet.abilities.impl.AbilityTypePlaceMine;
import game.spacewar.planet.abilities.impl.AbilityTypePointDefenseRockets;
import game.spacewar.planet.abilities.impl.AbilityTypePowerGeothermal;
import game.spacewar.planet.abilities.impl.AbilityTypePowerMassConversion;
import game.spacewar.planet.abilities.impl.AbilityTypePowerSolar;
import game.spacewar.planet.abilities.impl.AbilityTypeProduction;
import game.spacewar.planet.abilities.impl.AbilityTypeReceiver;
import game.spacewar.planet.abilities.impl.AbilityTypeRefinery;
import game.spacewar.planet.abilities.impl.AbilityTypeRepair;
import game.spacewar.planet.abilities.impl.AbilityTypeShield;
import game.spacewar.planet.abilities.impl.AbilityTypeStealth;
import game.spacewar.planet.abilities.impl.AbilityTypeStrafeGunsLaser;
import game.spacewar.planet.abilities.impl.AbilityTypeStrafeGunsMinigun;
import game.spacewar.planet.abilities.impl.AbilityTypeTimeJump;
import game.spacewar.planet.abilities.impl.AbilityTypeTransporter;
import game.spacewar.planet.abilities.impl.AbilityTypeUnimassConverter;
import game.spacewar.planet.abilities.impl.AbilityTypeUpgrade;
import game.spacewar.planet.abilities.impl.AbilityTypeWarpJump;
import game.spacewar.planet.abilities.prices.Cost;
import game.spacewar.planet.abilities.templates.ActiveAbilityType;
import game.spacewar.planet.powers.PlanetPower;
import game.spacewar.spriteworkshop.SpriteRenderer;
import game.spacewar.util.IconUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.GroupLayout.Group;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.plaf.basic.BasicComboBoxRenderer;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;
import javax.swing.tree.TreeSelectionModel;

public class ShipEditorPanel extends JTabbedPane implements ActionListener, ListSelectionListener {
	/**
	 * Supplies the choices for BLUEPRINT-type ability fields. The combo boxes in
	 * `AbilityStatsPanel` both list this array and look up the current value's index in it, so
	 * both uses depend on the planet's current unit types.
	 */
	public UnitType[] getAvailableBlueprints() {
		return planet.getUnitTypes();
	}

	/**
	 * Upper bound for the hit-point, speed and unsigned ability-field spinners; initial ability
	 * values above it are clamped down to it.
	 */
	private static final int MAX_FIELD_VALUE = 50000;
	Color background = new Color(0, 0, 60);
	/**
	 * The planet whose powers, sprites and blueprints the editor consults. It is replaced through
	 * `setPlanet`, which also retargets both ability renderers.
	 */
	PlanetType planet;
	/**
	 * The blueprint being edited. Every panel reads and writes it directly, so it must be non-null
	 * before any store path runs.
	 */
	UnitType print;
	JScrollPane abilityListPane;
	JList<AbilityType> abilityList;
	/**
	 * Set while `updateAbilityList` rebuilds the list model, so that the selection events fired by
	 * clearing and refilling it do not reach `valueChanged`.
	 */
	boolean abilityListIsUpdating = false;
	/**
	 * Mirrors `print.abilities` for the JList. Mutations made through the blueprint only show
	 * after `copyFrom()` rebuilds the model from that same list.
	 */
	WrapperListModel<AbilityType> abilities;

	/**
	 * A list model that remembers its backing List, so the model can later be refilled from that
	 * list after the list was changed elsewhere.
	 */
	static public class WrapperListModel<E> extends DefaultListModel<E> {
		List<E> stuff;
		public WrapperListModel(List<E> abilities) {
			this.stuff = abilities;
			for (E ele : abilities) {
				addElement(ele);
			}
		}
		/**
		 * Switches the backing list and replaces the model's contents with its elements in order;
		 * clearing first means duplicates from the previous contents never remain.
		 */
		public void copyFrom(List<E> abilities) {
			this.stuff = abilities;
			this.clear();
			for (E ele : abilities) {
				addElement(ele);
			}
		}
		/**
		 * Re-reads the remembered backing list, picking up additions, removals and reorders made
		 * directly on it.
		 */
		public void copyFrom() {
			copyFrom(this.stuff);
		}
	}

	/**
	 * Template abilities offered in the Add Ability popup tree. Templates are never added to a
	 * blueprint themselves; `actionPerformed` adds a `copy()` of the chosen one.
	 */
	List<AbilityType> defaultAbilitiesList = Arrays.asList(new AbilityType[] { new AbilityTypeAttackRocket(1, 3),
			new AbilityTypeAttackTachyonStream(1, 3), new AbilityTypeAttackLaser(1, 3), new AbilityTypeAttackEnergy(1, 3),
			new AbilityTypeAttackElectricity(1, 3), new AbilityTypeAttackGravity(3, 3), new AbilityTypeAttackRailgun(7, 5),
			new AbilityTypeMassAccelerator(3, 5), new AbilityTypePlaceMine(3, 1, 2), new AbilityTypeTransporter(5, 1),
			new AbilityTypeReceiver(5), new AbilityTypeStealth(), new AbilityTypePassiveDetection(1), new AbilityTypeRepair(1, 1),
			new AbilityTypePassiveLightningRod(), new AbilityTypeForceField(10, 1, 3), new AbilityTypeShield(3, 1, 1),
			new AbilityTypePassiveShield(3, 1), new AbilityTypeProduction(null), new AbilityTypeUpgrade(null),
			new AbilityTypePowerGeothermal(), new AbilityTypePowerMassConversion(1), new AbilityTypePowerSolar(),
			new AbilityTypeRefinery(), new AbilityTypeIridiumDustCollector(), new AbilityTypeExtractOrePassively(),
			new AbilityTypeTimeJump(), new AbilityTypeWarpJump(),
			new AbilityTypeKamikazeStrike(20, 6, 5), new AbilityTypeAttackPsionic(3, 3),
			new AbilityTypeStrafeGunsLaser(3, 3), new AbilityTypeStrafeGunsMinigun(3, 3),
			new AbilityTypePointDefenseRockets(10, 10, 5, 3), new AbilityTypeUnimassConverter(3),
			new AbilityTypeLogistics() });
	ListModel<AbilityType> defaultAbilities = new WrapperListModel<AbilityType>(defaultAbilitiesList);
	JButton addAbility = new JButton("Add Ability");
	JButton removeAbility = new JButton("Remove");
	AbilityStatsPanel abilityStats;
	BasicsPanel basics;
	DefensesPanel defenses = new DefensesPanel();
	JLabel currentShipName = new JLabel("Current Ship Name");
	/**
	 * Renderer A draws the popup ability tree and renderer B draws the blueprint's ability list;
	 * both are kept on the current planet by `setPlanet`.
	 */
	AbilityTreeRenderer abilityRendererA;
	AbilityRenderer abilityRendererB;
	PlanetEditorPanel parent;

	private final ColorPalette colorPalette;
	private final AWTSpriteManager spriteManager;

	public static final Font PLAIN_FONT = new Font("Tahoma", Font.PLAIN, 16);
	public static final Font TITLE_FONT = new Font("Tahoma", Font.BOLD, 24);
	public static final Font BIG_TITLE_FONT = new Font("Tahoma", Font.BOLD, 36);
	public static final Font ITALIC_FONT = new Font("Tahoma", Font.ITALIC, 16);

	/**
	 * Builds the three tabs around `currentPrint`. `basics` and `defenses` are built before
	 * `print` is assigned, so their initial `updateFromPrint` calls see a null `print` and do
	 * nothing; `setBlueprint` later fills them.
	 */
	public ShipEditorPanel(PlanetType parentPlanet, UnitType currentPrint, PlanetEditorPanel parent, final AWTSpriteManager spriteManager, final ColorPalette colorPalette) {
		this.spriteManager = spriteManager;
		this.colorPalette = colorPalette;
		basics = new BasicsPanel();
		setForeground(Color.WHITE);
		setBackground(background);
		this.parent = parent;
		setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
		planet = parentPlanet;
		print = currentPrint;
		// The model wraps `print.abilities` itself, so reorders in the key listener must be
		// applied to both the model and that list to stay in step.
		abilities = new WrapperListModel<AbilityType>(print.abilities);
		abilityList = new JList<AbilityType>(abilities);
		abilityList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		abilityListPane = new JScrollPane(abilityList);
		abilityList.setForeground(new Color(0, 255, 255));
		abilityList.setBackground(background);
		abilityList.setFont(PLAIN_FONT);
		// Lets the arrow keys move the selected ability instead of only the selection.
		// `keyPressed` records the index before the list's own binding moves it, and `keyReleased`
		// swaps items so that the originally selected ability follows the selection.
		abilityList.addKeyListener(new KeyListener() {
			// Selection index captured on key press; compared on release to detect whether the
			// list actually moved the selection.
			int pressedIndex = -1;

			@Override
			public void keyTyped(KeyEvent e) {
			}

			@Override
			public void keyReleased(KeyEvent e) {
				// At either end the list did not move the selection, so nothing is swapped.
				if (abilityList.getSelectedIndex() == pressedIndex) {
					return;
				}
				// The selection has already moved up by one, so the ability at `selectedIndex + 1`
				// is the one that was selected. For example, a press at index 3 moves the
				// selection to 2, and swapping 2 and 3 puts the former item 3 at 2, still
				// selected.
				if (e.getKeyCode() == KeyEvent.VK_UP) {
					int selectedIndex = abilityList.getSelectedIndex();
					if (selectedIndex >= 0 && selectedIndex < abilities.size() - 1) {
						AbilityType upperGuy = abilities.get(selectedIndex);
						AbilityType lowerGuy = abilities.get(selectedIndex + 1);
						abilities.set(selectedIndex + 1, upperGuy);
						abilities.set(selectedIndex, lowerGuy);
						// Keeps the blueprint's order identical to the model's, since the next
						// `copyFrom()` rebuilds the model from this list.
						Collections.swap(print.abilities, selectedIndex, selectedIndex + 1);
						// Re-select so the selection events fire
						abilityList.setSelectedIndex(0);
						abilityList.setSelectedIndex(selectedIndex);
					}
				}
				else if (e.getKeyCode() == KeyEvent.VK_DOWN) {
					// The selection has moved down by one, so the item at `selectedIndex - 1` is
					// the one that was selected. For example, a press at 1 moves the selection to
					// 2, and swapping 1 and 2 carries the former item 1 down to 2.
					int selectedIndex = abilityList.getSelectedIndex();
					if (selectedIndex > 0) {
						AbilityType upperGuy = abilities.get(selectedIndex - 1);
						AbilityType lowerGuy = abilities.get(selectedIndex);
						abilities.set(selectedIndex - 1, lowerGuy);
						abilities.set(selectedIndex, upperGuy);
						Collections.swap(print.abilities, selectedIndex, selectedIndex - 1);
						// Re-select so the selection events fire
						abilityList.setSelectedIndex(0);
						abilityList.setSelectedIndex(selectedIndex);
					}
				}

			}

			@Override
			public void keyPressed(KeyEvent e) {
				// Runs before the list's own key binding moves the selection.
				pressedIndex = abilityList.getSelectedIndex();
			}
		});
		// Tree renderer used by the popup chooser; unlike the list renderer it is built with
		// `false` as its second argument.
		abilityRendererA = new AbilityTreeRenderer(planet, false, spriteManager, colorPalette);
		abilityList.setCellRenderer(abilityRendererB = new AbilityRenderer(planet, true, spriteManager, colorPalette));
		// Starts with no ability; `setBlueprint` below selects one through `updateAbilityList`.
		abilityStats = new AbilityStatsPanel(null, this);
		currentShipName.setText(print.getName());
		currentShipName.setForeground(Color.WHITE);
		currentShipName.setFont(BIG_TITLE_FONT);

		JPanel abilitiesPanel = new JPanel();
		abilitiesPanel.setBackground(background);

		GroupLayout abLayout = new GroupLayout(abilitiesPanel);

		abLayout.setHorizontalGroup(abLayout
				.createSequentialGroup()
				.addGroup(
						abLayout.createParallelGroup()
								.addGroup(abLayout.createSequentialGroup()
										.addComponent(addAbility).addComponent(removeAbility)).addComponent(abilityListPane))
				.addComponent(abilityStats));

		abLayout.setVerticalGroup(abLayout
				.createParallelGroup()
				.addGroup(
						abLayout.createSequentialGroup()
								.addGroup(abLayout.createParallelGroup().addComponent(addAbility).addComponent(removeAbility))
								.addComponent(abilityListPane)).addComponent(abilityStats));

		abilitiesPanel.setLayout(abLayout);
		abilitiesPanel.add(addAbility);
		abilitiesPanel.add(removeAbility);
		abilitiesPanel.add(abilityListPane);
		abilitiesPanel.add(abilityStats);

		addTab("Basics", basics);
		addTab("Defenses", defenses);
		addTab("Abilities", abilitiesPanel);
		// Each tab switch rebuilds the popup ability tree so that its contents reflect the
		// blueprint's current type, specialization and planet powers.
		addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				refreshAbilityPopupChooser(true);
			}
		});

		// Fills all tabs before the button and list-selection listeners are attached, so the
		// initial population does not trigger `actionPerformed` or `valueChanged`.
		setBlueprint(currentPrint);

		addAbility.addActionListener(this);
		addAbility.setFont(PLAIN_FONT);
		removeAbility.addActionListener(this);
		removeAbility.setFont(PLAIN_FONT);
		abilityList.addListSelectionListener(this);
		refreshAbilityPopupChooser(true);
	}

	/**
	 * Switches the editor to another blueprint, falling back to the planet's first blueprint when
	 * given null. That fallback can itself be null, hence the guards below.
	 */
	public void setBlueprint(UnitType currentPrint) {
		if (currentPrint == null) {
			currentPrint = planet.getBlueprint(0);
		}
		this.print = currentPrint;

		if (this.print != null) {
			abilities.copyFrom(this.print.abilities);
		}

		defenses.updateFromPrint();
		basics.updateFromPrint();
		if (this.print != null) {
			currentShipName.setText(this.print.getName());
		}
		// Passing null means no previous ability is kept selected: the list re-selects by its old
		// index, clamped to the new size.
		updateAbilityList(null);
	}

	/**
	 * Changes only the planet reference and the renderers; the blueprint and the panels are not
	 * refreshed here.
	 */
	public void setPlanet(PlanetType p) {
		this.planet = p;
		abilityRendererA.setPlanet(p);
		abilityRendererB.setPlanet(p);
	}

	/**
	 * Reentry guard for `updateFromBlueprint`. Store paths call back into `updateFromBlueprint`,
	 * and this stops the nested call from running the refresh a second time.
	 */
	boolean isUpdating = false;

	/**
	 * Pushes the blueprint into every tab and asks the parent editor to refresh its tree.
	 * Sub-panels whose own `isUpdating` flag is set skip their part, so a store in progress is
	 * never overwritten mid-way.
	 */
	public void updateFromBlueprint() {
		boolean wasUpdating = isUpdating;
		if (!isUpdating) {
			isUpdating = true;
			currentShipName.setText(print.getName());
			// Captured before the refresh so the selected ability stays selected afterward. The
			// list's selection, not the shown one, so a newly clicked ability is not undone.
			AbilityType lastAbility = abilityList.getSelectedValue();
			defenses.updateFromPrint();
			basics.updateFromPrint();
			updateAbilityList(lastAbility);
			// `parent` may be null when the panel is used outside a `PlanetEditorPanel`.
			if (parent != null) {
				parent.updateTree();
			}
			// `wasUpdating` is always false inside this branch, so this clears the flag.
			isUpdating = wasUpdating;
		}
	}

	/**
	 * Refreshes every widget from the blueprint on each paint. Changes made to the blueprint
	 * elsewhere therefore appear on the next repaint, which the store paths request through
	 * `getRootPane().repaint()`.
	 */
	@Override
	public void paintComponent(final Graphics g) {
		updateFromBlueprint();
		super.paintComponent(g);
	}

	/**
	 * Rebuilds the ability list from `print.abilities` and restores a selection. When
	 * `lastAbility` is still present, it is re-selected and only its field values are refreshed;
	 * otherwise the panel is rebuilt for whatever sits at the clamped old index.
	 */
	public void updateAbilityList(final AbilityType lastAbility) {
		abilityListIsUpdating = true;
		int index = abilityList.getSelectedIndex();
		// Clearing and refilling the model fires selection events; `abilityListIsUpdating` keeps
		// them from calling `setAbility` with transient values.
		abilities.copyFrom();
		if (abilities.contains(lastAbility)) {
			abilityList.setSelectedValue(lastAbility, true);
			// The same ability is still shown, so its existing editors are refreshed in place
			// rather than rebuilt.
			abilityStats.updateFromAbility();
		}
		else {
			// Clamps the old index to the new size. For example, index 4 with 3 abilities left
			// selects 2; an empty list gives `min(index, -1) = -1`, which clears the selection,
			// and the stats panel then shows its no-selection hint.
			abilityList.setSelectedIndex(Math.min(index, abilities.size() - 1));
			abilityStats.setAbility(abilityList.getSelectedValue());
		}
		abilityListIsUpdating = false;
	}

	/**
	 * The Defenses tab: a hit-point spinner plus one slider/spinner pair per resistable armor
	 * type. Each pair is kept in step and capped by a `DefBarHandler`, and every change is stored
	 * to the blueprint.
	 */
	public class DefensesPanel extends JPanel implements ChangeListener {
		JLabel lblHp;
		JSpinner hpField;
		/**
		 * Parallel lists filled in `ArmorType.values()` order, holding only the types for which
		 * `canResist()` is true.
		 */
		List<JLabel> defLabels = new ArrayList<JLabel>();
		List<JSlider> defBars = new ArrayList<JSlider>();
		List<JSpinner> defSpinners = new ArrayList<JSpinner>();
		boolean isUpdating = false;

		public DefensesPanel() {
			setBackground(background);
			setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), "Defenses", TitledBorder.LEADING,
					TitledBorder.TOP, TITLE_FONT, new Color(0, 255, 255)));

			lblHp = new JLabel("Hit Points:");
			lblHp.setFont(PLAIN_FONT);
			lblHp.setForeground(new Color(0, 255, 255));
			// Hit points range from 1 to `MAX_FIELD_VALUE` in steps of 1.
			hpField = new JSpinner(new SpinnerNumberModel(1, 1, MAX_FIELD_VALUE, 1));
			GroupLayout layout = new GroupLayout(this);
			Group vertGroup = layout.createSequentialGroup();
			Group hDefLabelsGroup = layout.createParallelGroup();
			Group hDefBarsGroup = layout.createParallelGroup();
			Group hDefSpinnersGroup = layout.createParallelGroup();
			hDefLabelsGroup.addComponent(lblHp);

			vertGroup.addGap(12);
			vertGroup.addGroup(layout.createParallelGroup(Alignment.CENTER).addComponent(lblHp).addComponent(hpField));
			hpField.addChangeListener(this);
			vertGroup.addGap(12);
			// Shared by every pair's handler. It sums the slider steps of all other armor types
			// and sets the total cap the handlers enforce.
			BarSumLookup barSumLookup = new BarSumLookup() {
				@Override
				public int barSum(final JSlider barsOtherThanThis) {
					int sum = 0;
					for (final JSlider slider : defBars) {
						if (slider != barsOtherThanThis) {
							sum += slider.getValue();
						}
					}
					return sum;
				}

				@Override
				public double getSumMax() {
					// The total cap in percent across all armor types: 75 with the
					// `ENHANCED_DEFENSES` power, otherwise 50.
					return planet.hasPower(PlanetPower.ENHANCED_DEFENSES) ? 75.0 : 50.0;
				}
			};

			for (ArmorType attackType : ArmorType.values()) {
				if (attackType.canResist()) {
					JLabel defLabel = new JLabel(attackType.getDescription() + " Defense:");
					// Each slider step stands for 25 percent armor, so the range 0..4 covers 0 to
					// 100.
					final JSlider defBar = new JSlider(0, 4);

					defBar.setValue(0);
					// Mirrors the slider in percent: 0 to 100 in steps of 25.
					final JSpinner defSpinner = new JSpinner(new SpinnerNumberModel(0.0, 0.0, 100.0, 25.0));
					defLabels.add(defLabel);
					defBars.add(defBar);
					defSpinners.add(defSpinner);
					defLabel.setForeground(new Color(0, 255, 255));
					defLabel.setFont(PLAIN_FONT);

					defBar.setForeground(new Color(0, 255, 255));
					defBar.setBackground(background);

					// Registered before the panel's own listener on both widgets; it clamps the
					// pair and copies one widget's value to the other.
					final DefBarHandler handler = new DefBarHandler(defBar, defSpinner, barSumLookup);
					defBar.addChangeListener(handler);
					defSpinner.addChangeListener(handler);

					// The panel also listens to both widgets, so each change stores the whole
					// Defenses tab to the blueprint and refreshes the cost label.
					defBar.addChangeListener(this);
					defSpinner.addChangeListener(this);

					hDefLabelsGroup.addComponent(defLabel);
					hDefBarsGroup.addComponent(defBar);
					hDefSpinnersGroup.addComponent(defSpinner);
					vertGroup.addGroup(layout.createParallelGroup(Alignment.CENTER).addComponent(defLabel).addComponent(defBar)
							.addComponent(defSpinner));
					vertGroup.addGap(12);
				}
			}

			costFromDefenses = new JLabel("Cost from Defenses:");
			costFromDefenses.setFont(PLAIN_FONT);
			costFromDefenses.setForeground(new Color(0, 255, 255));
			costFromDefenses.setBackground(background);
			vertGroup.addComponent(costFromDefenses);

			vertGroup.addGap(12);
			layout.setVerticalGroup(vertGroup);
			layout.setHorizontalGroup(layout
					.createSequentialGroup()
					.addGap(12)
					.addGroup(hDefLabelsGroup)
					.addGroup(
							layout.createParallelGroup().addComponent(hpField)
									.addGroup(layout.createSequentialGroup().addGroup(hDefBarsGroup).addGroup(hDefSpinnersGroup))
									.addComponent(costFromDefenses)).addGap(12));
			setLayout(layout);
			// At this point `print` is still null during outer construction, so this call does
			// nothing until `setBlueprint` calls it again.
			updateFromPrint();
		}

		private final JLabel costFromDefenses;

		/**
		 * Copies hit points and armor into the widgets. The `isUpdating` flag makes the change
		 * events these `setValue` calls fire return early in `storeToPrint`, so nothing is written
		 * back.
		 */
		public void updateFromPrint() {
			if (!isUpdating) {
				isUpdating = true;
				if (print != null) {
					hpField.setValue(print.getHp());
					ArmorType[] atypes = ArmorType.values();
					for (int i = 0; i < atypes.length; i++) {
						if (atypes[i].canResist()) {
							// Converts the armor percentage to slider steps by truncation; for
							// example, 50.0 becomes step 2, and 60.0 would also show as 2.
							defBars.get(i).setValue((int) (print.getArmor(i) / 25.0));
							defSpinners.get(i).setValue(print.getArmor(i));
						}
					}
					// The cost is computed by the blueprint from its armor, so the label is
					// refreshed after the values are set.
					costFromDefenses.setText("Costs from Defenses: " + print.computeCostFromDefenses());
				}
				isUpdating = false;
			}
		}

		/**
		 * Writes hit points and each resistable armor value from the spinners into the blueprint,
		 * then refreshes the editor. The flag is still set during `updateFromBlueprint`, so this
		 * panel's own `updateFromPrint` is skipped there.
		 */
		public void storeToPrint() {
			if (!isUpdating) {
				isUpdating = true;
				print.setHp((int) hpField.getValue());
				ArmorType[] atypes = ArmorType.values();
				for (int i = 0; i < atypes.length; i++) {
					if (atypes[i].canResist()) {
						// The spinner, not the slider, is the source of the stored value; the
						// spinner holds the percentage in steps of 25.
						print.setArmor(i, ((Number) defSpinners.get(i).getValue()).doubleValue());
					}
				}
				updateFromBlueprint();
				getRootPane().repaint();
				isUpdating = false;
			}
		}

		@Override
		public void stateChanged(final ChangeEvent e) {
			storeToPrint();
			// Refreshed here because the nested `updateFromPrint` inside `storeToPrint` was
			// skipped by the flag.
			costFromDefenses.setText("Costs from Defenses: " + print.computeCostFromDefenses());
		}
	}

	/**
	 * The Basics tab: name, speed, cost fields, the production and upgrade relations, class and
	 * specialization, and the sprite button. Edits to the name and specialization are written to
	 * the blueprint through `storeToPrint`.
	 */
	public class BasicsPanel extends JPanel implements ChangeListener, DocumentListener, ActionListener {
		JLabel lblName;
		JLabel lblMovespeed;
		JLabel lblCost;
		JLabel lblIridiumCost;
		JLabel lblOreCost;
		JLabel lblSupplyCost;
		JTextField nameField;
		JSpinner speedField;
		JTextField costField;
		JTextField iridiumCostField;
		JTextField oreCostField;
		JTextField supplyCostField;
		JPanel classPanel;
		JPanel specPanel;
		/**
		 * A radio button carrying the unit Type it selects, so `setSelectedUnitTypeClass` can
		 * match buttons to a type.
		 */
		private final class UnitTypeRadioButton extends JRadioButton {
			private static final long serialVersionUID = 1L;
			private final Type type;

			public UnitTypeRadioButton(final String text, final Type spec) {
				super(text);
				this.type = spec;
			}

			public Type getType() {
				return type;
			}
		}

		UnitTypeRadioButton shipBtn;
		UnitTypeRadioButton sateBtn;
		UnitTypeRadioButton structBtn;
		List<SpecRadioButton> specializationButtons;
		List<UnitTypeRadioButton> classButtonsList;
		/**
		 * The type the specialization buttons were last built for; `rebuildSpecializationButtons`
		 * does nothing while it still matches the selected type.
		 */
		Type lastUsedTypeForSpecButtons;
		ButtonGroup classButtons;
		ButtonGroup specButtonGroup;
		JButton setSprite;
		JButton setSpecialization;
		boolean isUpdating = false;
		/**
		 * True while a name-field document notification is being handled; `updateFromPrint` then
		 * leaves `nameField`'s text alone.
		 */
		boolean isTypingName = false;

		public BasicsPanel() {
			setBackground(background);
			setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), "Basics", TitledBorder.LEADING,
					TitledBorder.TOP, TITLE_FONT, new Color(0, 255, 255)));

			lblName = new JLabel("Name:");
			lblName.setFont(PLAIN_FONT);
			lblName.setForeground(new Color(0, 255, 255));
			nameField = new JTextField();
			nameField.getDocument().addDocumentListener(this);
			lblMovespeed = new JLabel("Movespeed:");
			lblMovespeed.setFont(PLAIN_FONT);
			lblMovespeed.setForeground(new Color(0, 255, 255));
			// Speed is shown but disabled; `storeToPrint` still writes its value to the blueprint.
			speedField = new JSpinner(new SpinnerNumberModel(0, 0, MAX_FIELD_VALUE, 1));
			speedField.setEnabled(false);
			speedField.addChangeListener(this);

			// The three cost icons are kept so `updateFromPrint` can switch `lblCost` between
			// materials, unimass and power.
			materialsIcon = IconUtils.getScaledIcon( new ImageIcon(Gdx.files.internal("game/spacewar/assets/glyphs/glyph_materials.png").readBytes()), 32, 32);
			unimassIcon = IconUtils.getScaledIcon( new ImageIcon(Gdx.files.internal("game/spacewar/assets/glyphs/glyph_unimass.png").readBytes()), 32, 32);
			powerIcon = IconUtils.getScaledIcon( new ImageIcon(Gdx.files.internal("game/spacewar/assets/glyphs/glyph_energy.png").readBytes()), 32, 32);
			lblCost = new JLabel("Materials Cost:", materialsIcon, JLabel.CENTER);
			lblCost.setFont(PLAIN_FONT);
			lblCost.setForeground(new Color(0, 255, 255));
			costField = new JTextField();
			costField.setEditable(false);
			costField.setHorizontalAlignment(JTextField.TRAILING);
			costField.setForeground(new Color(0, 255, 255));
			costField.setBackground(background);

			lblIridiumCost = new JLabel("Iridium Cost:", IconUtils.getScaledIcon( new ImageIcon(Gdx.files.internal("game/spacewar/assets/glyphs/glyph_iridium.png").readBytes()), 32, 32), JLabel.CENTER);
			lblIridiumCost.setFont(PLAIN_FONT);
			lblIridiumCost.setForeground(new Color(0, 255, 255));
			iridiumCostField = new JTextField();
			iridiumCostField.setEditable(false);
			iridiumCostField.setHorizontalAlignment(JTextField.TRAILING);
			iridiumCostField.setForeground(new Color(0, 255, 255));
			iridiumCostField.setBackground(background);

			lblOreCost = new JLabel("Ore Cost:", IconUtils.getScaledIcon( new ImageIcon(Gdx.files.internal("game/spacewar/assets/glyphs/glyph_ore.png").readBytes()), 32, 32), JLabel.CENTER);
			lblOreCost.setFont(PLAIN_FONT);
			lblOreCost.setForeground(new Color(0, 255, 255));
			oreCostField = new JTextField();
			oreCostField.setEditable(false);
			oreCostField.setHorizontalAlignment(JTextField.TRAILING);
			oreCostField.setForeground(new Color(0, 255, 255));
			oreCostField.setBackground(background);

			lblSupplyCost = new JLabel("Logistics Cost:", IconUtils.getScaledIcon(new ImageIcon(Gdx.files.internal("game/spacewar/assets/icons/btn_personalteleporter.png").readBytes()), 32, 32), JLabel.CENTER);
			lblSupplyCost.setFont(PLAIN_FONT);
			lblSupplyCost.setForeground(new Color(0, 255, 255));
			// The logistics label is created hidden and `updateFromPrint` never shows it.
			lblSupplyCost.setVisible(false);
			supplyCostField = new JTextField();
			supplyCostField.setEditable(false);
			supplyCostField.setHorizontalAlignment(JTextField.TRAILING);
			supplyCostField.setForeground(new Color(0, 255, 255));
			supplyCostField.setBackground(background);

			// The four relation lists are rebuilt in `updateFromPrint`: "Produces" and "Upgrades
			// Into" from this blueprint's own abilities, and the other two by scanning every
			// blueprint on the planet.
			unitsBuiltModel = new DefaultListModel<UnitType>();
			unitsBuilt = new JList<UnitType>(unitsBuiltModel);
			unitsBuilt.setCellRenderer(new BlueprintRenderer(spriteManager, colorPalette));
			JPanel unitsBuiltPanel = new JPanel(new BorderLayout());
			unitsBuiltPanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), "Produces",
					TitledBorder.LEADING, TitledBorder.TOP, TITLE_FONT, new Color(0, 255, 255)));
			unitsBuiltPanel.add(new JScrollPane(unitsBuilt));

			unitsBuildingThisModel = new DefaultListModel<UnitType>();
			unitsBuildingThis = new JList<UnitType>(unitsBuildingThisModel);
			unitsBuildingThis.setCellRenderer(new BlueprintRenderer(spriteManager, colorPalette));
			JPanel unitsBuildingThisPanel = new JPanel(new BorderLayout());
			unitsBuildingThisPanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), "Produced By",
					TitledBorder.LEADING, TitledBorder.TOP, TITLE_FONT, new Color(0, 255, 255)));
			unitsBuildingThisPanel.add(new JScrollPane(unitsBuildingThis));

			upgradesIntoModel = new DefaultListModel<UnitType>();
			upgradesInto = new JList<UnitType>(upgradesIntoModel);
			upgradesInto.setCellRenderer(new BlueprintRenderer(spriteManager, colorPalette));
			JPanel upgradesIntoPanel = new JPanel(new BorderLayout());
			upgradesIntoPanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), "Upgrades Into",
					TitledBorder.LEADING, TitledBorder.TOP, TITLE_FONT, new Color(0, 255, 255)));
			upgradesIntoPanel.add(new JScrollPane(upgradesInto));

			upgradesFromModel = new DefaultListModel<UnitType>();
			upgradesFrom = new JList<UnitType>(upgradesFromModel);
			upgradesFrom.setCellRenderer(new BlueprintRenderer(spriteManager, colorPalette));
			JPanel upgradesFromPanel = new JPanel(new BorderLayout());
			upgradesFromPanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), "Upgraded From",
					TitledBorder.LEADING, TitledBorder.TOP, TITLE_FONT, new Color(0, 255, 255)));
			upgradesFromPanel.add(new JScrollPane(upgradesFrom));

			shipBtn = new UnitTypeRadioButton("Ship", Type.SHIP);
			shipBtn.addChangeListener(this);
			shipBtn.setFont(PLAIN_FONT);
			shipBtn.setForeground(new Color(0, 255, 255));
			shipBtn.setBackground(background);
			// Class radio buttons are disabled and hidden below, so type changes come only through
			// the Choose Specialization dialog, which selects them in code.
			shipBtn.setEnabled(false);
			sateBtn = new UnitTypeRadioButton("Satellite", Type.SATELLITE);
			sateBtn.addChangeListener(this);
			sateBtn.setFont(PLAIN_FONT);
			sateBtn.setForeground(new Color(0, 255, 255));
			sateBtn.setBackground(background);
			sateBtn.setEnabled(false);
			structBtn = new UnitTypeRadioButton("Structure", Type.STRUCTURE);
			structBtn.addChangeListener(this);
			structBtn.setFont(PLAIN_FONT);
			structBtn.setForeground(new Color(0, 255, 255));
			structBtn.setBackground(background);
			structBtn.setEnabled(false);
			specializationButtons = new ArrayList<SpecRadioButton>();
			setSprite = new JButton("Set Sprite");
			setSprite.setFont(PLAIN_FONT);
			setSprite.addActionListener(this);
			setSpecialization = new JButton("Choose Specialization");
			setSpecialization.setFont(PLAIN_FONT);
			// Applies a chosen specialization in two stores. The first changes the type, and the
			// second, after the spec buttons have been rebuilt for that type, selects the spec
			// itself.
			setSpecialization.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					Specialization chosenSpec = SpecializationChooser.showDialog(ShipEditorPanel.this);
					if ((chosenSpec != null) && (chosenSpec.getType() != null)) {
						setSelectedUnitTypeClass(chosenSpec.getType());
						// This store validates every ability against the new type and may revert
						// to the old type with a warning.
						storeToPrint(false);
						// Rebuilds the specialization buttons for whatever type the blueprint
						// ended up with.
						updateFromPrint();
						// Only when the type change was accepted do buttons for `chosenSpec` exist
						// to select.
						if (print.getType() == chosenSpec.getType()) {
							setSelectedSpec(chosenSpec);
							storeToPrint(false);
						}
						else {
							System.out.println("Not correct type: " + print.getType());
						}
					}
				}
			});

			specializationLabel = new JLabel("Type - Spec");

			JPanel setSpritePanel = new JPanel();
			setSpritePanel.setBackground(background);
			setSpritePanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), "Sprite",
					TitledBorder.LEADING, TitledBorder.TOP, TITLE_FONT, new Color(0, 255, 255)));
			setSpritePanel.add(setSprite);
			setSpritePanel.setLayout(new GridLayout(1, 1));

			classButtons = new ButtonGroup();
			classButtons.add(shipBtn);
			classButtons.add(sateBtn);
			classButtons.add(structBtn);
			this.classButtonsList = new ArrayList<UnitTypeRadioButton>();
			this.classButtonsList.add(this.shipBtn);
			this.classButtonsList.add(this.sateBtn);
			this.classButtonsList.add(this.structBtn);

			// The class buttons are hidden; they still hold the type selection that
			// `getSelectedType` reads.
			for (JRadioButton button : this.classButtonsList) {
				button.setVisible(false);
			}

			// `specializationButtons` is still empty at this point; the buttons are created by
			// `rebuildSpecializationButtons`.
			for (JRadioButton button : this.specializationButtons) {
				button.setVisible(false);
			}

			specButtonGroup = new ButtonGroup();
			classPanel = new JPanel();
			classPanel.setBackground(background);
			classPanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), "Class",
					TitledBorder.LEADING, TitledBorder.TOP, TITLE_FONT, new Color(0, 255, 255)));
			specPanel = new JPanel();
			// Keeps the specialization column from collapsing when a type has few specializations.
			specPanel.setMinimumSize(new Dimension(250, 1));
			specPanel.setBackground(background);
			specPanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), "Specialization",
					TitledBorder.LEADING, TitledBorder.TOP, TITLE_FONT, new Color(0, 255, 255)));
			GroupLayout cpLayout = new GroupLayout(classPanel);
			cpLayout.setHorizontalGroup(cpLayout.createSequentialGroup().addGap(8)
					.addGroup(cpLayout.createParallelGroup().addComponent(shipBtn).addComponent(sateBtn).addComponent(structBtn))
					.addGap(8));
			cpLayout.setVerticalGroup(cpLayout.createSequentialGroup().addGap(8).addComponent(shipBtn).addGap(4)
					.addComponent(sateBtn).addGap(4).addComponent(structBtn).addGap(8));
			classPanel.setLayout(cpLayout);

			GroupLayout layout = new GroupLayout(this);
			// Horizontal Layout
			layout.setHorizontalGroup(
					layout.createSequentialGroup().addGap(12).addGroup(layout.createParallelGroup().addComponent(lblName)
							.addComponent(nameField).addComponent(lblMovespeed).addComponent(speedField)
							.addGroup(layout.createSequentialGroup().addComponent(unitsBuiltPanel).addComponent(unitsBuildingThisPanel)
									.addComponent(upgradesIntoPanel).addComponent(upgradesFromPanel))
							.addGroup(layout.createSequentialGroup().addComponent(classPanel).addGap(12).addComponent(specPanel)
									.addGap(12).addComponent(setSpritePanel)))
							.addGap(12));
			// Vertical Layout
			layout.setVerticalGroup(
					layout.createSequentialGroup().addGap(12).addComponent(lblName).addGap(4).addComponent(nameField).addGap(4)
							.addComponent(lblMovespeed).addGap(4).addComponent(speedField).addGap(4)
							.addGroup(layout.createParallelGroup().addComponent(unitsBuiltPanel).addComponent(unitsBuildingThisPanel)
									.addComponent(upgradesIntoPanel).addComponent(upgradesFromPanel))
							.addGap(4).addGroup(layout.createParallelGroup().addComponent(classPanel).addComponent(specPanel)
									.addComponent(setSpritePanel))
							.addGap(12));
			this.setLayout(layout);
			updateFromPrint();
		}

		public JLabel getLblCost() {
			return lblCost;
		}

		public JLabel getLblIridiumCost() {
			return lblIridiumCost;
		}

		public JLabel getLblOreCost() {
			return lblOreCost;
		}

		public JLabel getLblSupplyCost() {
			return lblSupplyCost;
		}

		public JTextField getOreCostField() {
			return oreCostField;
		}

		public JTextField getIridiumCostField() {
			return iridiumCostField;
		}

		public JTextField getCostField() {
			return costField;
		}

		public JTextField getSupplyCostField() {
			return supplyCostField;
		}

		/**
		 * Recreates the specialization panel with the chooser button, the type/spec label and one
		 * disabled radio button per Specialization of the selected type. Old buttons are first
		 * removed from the ButtonGroup so they no longer take part in its exclusive selection.
		 */
		public void rebuildSpecializationButtons() {
			if ((this.lastUsedTypeForSpecButtons == null) || (this.lastUsedTypeForSpecButtons != getSelectedType())) {
				this.lastUsedTypeForSpecButtons = getSelectedType();
				for (SpecRadioButton button : specializationButtons) {
					specButtonGroup.remove(button);
				}
				specPanel.removeAll();
				specPanel.add(setSpecialization);

				GroupLayout layout = new GroupLayout(specPanel);
				GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
				GroupLayout.ParallelGroup horizontalGroup = layout.createParallelGroup();

				verticalGroup.addComponent(setSpecialization);
				horizontalGroup.addComponent(setSpecialization);

				reloadSpecLabel();
				verticalGroup.addComponent(this.specializationLabel);
				horizontalGroup.addComponent(this.specializationLabel);

				specializationButtons.clear();
				// Only specializations whose type matches the selected class get a button; for a
				// null type, only those with a null type would match.
				for (Specialization spec : Specialization.values()) {
					if (spec.getType() == getSelectedType()) {
						SpecRadioButton specItemButton = new SpecRadioButton(spec.getText(), spec);
						// The buttons only show the current choice; it is changed through the
						// dialog.
						specItemButton.setEnabled(false);
						specItemButton.setFont(PLAIN_FONT);
						specItemButton.setForeground(new Color(0, 255, 255));
						specItemButton.setBackground(background);
						specItemButton.setToolTipText(spec.getDescription());
						specButtonGroup.add(specItemButton);
						specializationButtons.add(specItemButton);
						specPanel.add(specItemButton);
						verticalGroup.addComponent(specItemButton);
						horizontalGroup.addComponent(specItemButton);
					}
				}
				layout.setHorizontalGroup(horizontalGroup);
				layout.setVerticalGroup(verticalGroup);
				specPanel.setLayout(layout);
			}
		}

		/**
		 * Shows "Type - Spec" for the blueprint itself, not for the radio selection, with "null"
		 * when the blueprint has no type.
		 */
		private void reloadSpecLabel() {
			this.specializationLabel.setText(((print.getType() != null) ? print.getType().getText() : "null") + " - " + print.getSpecialization());
		}

		private final class SpecRadioButton extends JRadioButton {
			private static final long serialVersionUID = 1L;
			private final Specialization spec;

			public SpecRadioButton(final String text, final Specialization spec) {
				super(text);
				this.spec = spec;
			}

			public Specialization getSpec() {
				return spec;
			}
		}

		/**
		 * Copies the blueprint into the Basics widgets and recomputes the displayed cost and the
		 * four relation lists. The `isUpdating` guard makes the change events from these setters
		 * return early in `storeToPrint`.
		 */
		public void updateFromPrint() {
			boolean wasUpdating = isUpdating;
			if (!isUpdating) {
				isUpdating = true;
				if (print != null) {
					// Rewriting the text while the user is typing or while the field has focus
					// would move the caret and fight the edit.
					if (!isTypingName && !nameField.hasFocus()) {
						nameField.setText(print.getName());
					}
					speedField.setValue(print.getSpeed());
					Cost productionCost = print.computeProductionCost();
					costField.setText(productionCost.getMaterials() + "");
					// These two planet powers change which resource a unit costs; ore and iridium
					// costs are always hidden here.
					boolean singularEconomy = print.planet.hasPower(PlanetPower.SINGULAR_ECONOMY);
					boolean pureEnergy = print.planet.hasPower(PlanetPower.PURE_ENERGY);
					iridiumCostField.setVisible(false);
					oreCostField.setVisible(false);
					lblIridiumCost.setVisible(false);
					lblOreCost.setVisible(false);
					// with pure energy or a singular economy, cost is in Power or Unimass instead of materials
					lblCost.setText(pureEnergy ? "Power Cost" : singularEconomy ? "Unimass Cost:" : "Materials Cost:");
					lblCost.setIcon(pureEnergy ? powerIcon : singularEconomy ? unimassIcon : materialsIcon);

					// Selecting the matching hidden class radio keeps `getSelectedType` in step
					// with the blueprint before the spec buttons are rebuilt.
					switch (print.getType()) {
						case SHIP:
							shipBtn.setSelected(true);
							break;
						case SATELLITE:
							sateBtn.setSelected(true);
							break;
						case STRUCTURE:
							structBtn.setSelected(true);
							break;
					}
					if (print.getSpriteRef() != null) {
						// Shows the blueprint's sprite at 64 pixels in the planet's palette in
						// place of the button text.
						setSprite.setIcon(new ImageIcon(spriteManager.getBufferedImage(print.getSpriteRef(), 64, colorPalette)));
						setSprite.setText(null);
					}
					else {
						setSprite.setIcon(null);
						setSprite.setText("Set Sprite");
					}

					// Rebuilds the buttons only if the type changed, then marks the blueprint's
					// specialization.
					rebuildSpecializationButtons();
					setSelectedSpec(print.getSpecialization());

					unitsBuiltModel.clear();
					upgradesIntoModel.clear();
					for (AbilityTypeProduction production : print
							.getAbilities(AbilityTypeProduction.class)) {
						// Only one entry per product is listed, even if several abilities produce
						// the same blueprint.
						if ((production.product != null) && !unitsBuiltModel.contains(production.product)) {
							unitsBuiltModel.addElement(production.product);
						}
					}
					for (AbilityTypeUpgrade production : print.getAbilities(AbilityTypeUpgrade.class)) {
						if ((production.product != null) && !upgradesIntoModel.contains(production.product)) {
							upgradesIntoModel.addElement(production.product);
						}
					}
					unitsBuildingThisModel.clear();
					upgradesFromModel.clear();
					// The reverse relations are found by scanning every blueprint on the planet
					// for production or upgrade abilities whose product is this exact blueprint
					// (compared by identity).
					for (UnitType other : print.planet.blueprints) {
						for (AbilityTypeProduction production : other.getAbilities(AbilityTypeProduction.class)) {
							if ((production.product != null) && (production.product == print) && !unitsBuildingThisModel.contains(other)) {
								unitsBuildingThisModel.addElement(other);
							}
						}
						for (AbilityTypeUpgrade production : other.getAbilities(AbilityTypeUpgrade.class)) {
							if ((production.product != null) && (production.product == print) && !upgradesFromModel.contains(other)) {
								upgradesFromModel.addElement(other);
							}
						}
					}
				}
				isUpdating = wasUpdating;
			}
		}

		/**
		 * Selects the button whose spec equals `specialization`; when none matches, every button
		 * ends up unselected.
		 */
		private void setSelectedSpec(final Specialization specialization) {
			for (SpecRadioButton button : specializationButtons) {
				button.setSelected(button.getSpec() == specialization);
			}
			reloadSpecLabel();
		}

		/**
		 * Sets the class radios to `specialization`, a Type despite its name, and refreshes the
		 * label.
		 */
		private void setSelectedUnitTypeClass(final Type specialization) {
			for (UnitTypeRadioButton button : this.classButtonsList) {
				button.setSelected(button.getType() == specialization);
			}
			reloadSpecLabel();
		}

		/**
		 * Writes the name, speed, type and specialization from the widgets to the blueprint. A
		 * type or specialization change is accepted only if every existing ability can still be
		 * learned. `doSpeed` is true only when the speed spinner itself fired.
		 */
		public void storeToPrint(boolean doSpeed) {
			boolean wasUpdating = isUpdating;
			if (!isUpdating) {
				isUpdating = true;
				if (print != null) {
					print.setName(nameField.getText());
					print.setSpeed((int) speedField.getValue(), doSpeed);
					// Null when no class radio is selected, in which case the type is left as it
					// is.
					Type newType = getSelectedType();
					if ((newType != null) && (newType != print.getType())) {
						// Any accepted change of type or specialization resets speed to 0.
						int oldSpeed = print.getSpeed();
						print.setSpeed(0);
						Type oldType = print.getType();
						print.setType(newType);
						String err = null;
						// Stops at the first ability that reports an error; `canBeLearned` returns
						// null for an ability that is allowed.
						for (int i = 0; (i < print.getAbilityCount() && (err == null)); i++) {
							err = print.getAbility(i).canBeLearned(planet, print);
						}
						// Rejected: speed is restored and both the old type and its radio button
						// are put back.
						if (err != null) {
							print.setSpeed(oldSpeed);
							JOptionPane.showMessageDialog(ShipEditorPanel.this, err, "Error", JOptionPane.WARNING_MESSAGE);
							switch (oldType) {
								case SHIP:
									newType = Type.SHIP;
									shipBtn.setSelected(true);
									break;
								case SATELLITE:
									newType = Type.SATELLITE;
									sateBtn.setSelected(true);
									break;
								case STRUCTURE:
									newType = Type.STRUCTURE;
									structBtn.setSelected(true);
									break;
							}
						}
						print.setType(newType);
					}

					// `getSelectedSpec` falls back to the blueprint's default specialization when
					// no button is selected, so a type change that leaves no matching button can
					// still change the specialization here.
					Specialization newSpec = getSelectedSpec();
					if (newSpec != print.getSpecialization()) {
						int oldSpeed = print.getSpeed();
						print.setSpeed(0);
						Specialization oldSpec = print.getSpecialization();
						print.setSpecialization(newSpec);
						String err = null;
						for (int i = 0; (i < print.getAbilityCount() && (err == null)); i++) {
							err = print.getAbility(i).canBeLearned(planet, print);
						}
						// Rejected: the old specialization and speed are restored and the buttons
						// are re-marked.
						if (err != null) {
							newSpec = oldSpec;
							print.setSpeed(oldSpeed);
							print.setSpecialization(newSpec);

							JOptionPane.showMessageDialog(ShipEditorPanel.this, err, "Error", JOptionPane.WARNING_MESSAGE);
							setSelectedSpec(newSpec);
						}
						print.setSpecialization(newSpec);
					}
					// Refreshes the other tabs; the flag is still set, so this panel's own
					// `updateFromPrint` is skipped.
					updateFromBlueprint();
					Cost productionCost = print.computeProductionCost();
					costField.setText(productionCost.getMaterials() + "");
					getRootPane().repaint();
				}
				isUpdating = wasUpdating;
			}
		}

		/**
		 * Reads the class radios in the order Ship, Satellite, Structure; returns null when none
		 * is selected.
		 */
		private Type getSelectedType() {
			Type newType = null;
			if (shipBtn.isSelected()) {
				newType = Type.SHIP;
			}
			else if (sateBtn.isSelected()) {
				newType = Type.SATELLITE;
			}
			else if (structBtn.isSelected()) {
				newType = Type.STRUCTURE;
			}
			return newType;
		}

		/**
		 * Returns the spec of the first selected button, or the blueprint's default when none is
		 * selected.
		 */
		private Specialization getSelectedSpec() {
			for (SpecRadioButton button : specializationButtons) {
				if (button.isSelected()) {
					return button.getSpec();
				}
			}
			return print.getDefaultSpecialization(); // Fall back to the default when no button is selected
		}

		@Override
		public void stateChanged(final ChangeEvent e) {
			// Only the speed spinner passes `true` for `doSpeed`; changes from the class radios
			// pass `false`.
			storeToPrint(e.getSource() == speedField);
		}

		@Override
		public void changedUpdate(final DocumentEvent e) {
			// Saving and restoring the flag instead of clearing it keeps it correct if these
			// notifications nest.
			boolean wasTypingName = isTypingName;
			isTypingName = true;
			storeToPrint(false);
			isTypingName = wasTypingName;
		}

		@Override
		public void insertUpdate(final DocumentEvent e) {
			boolean wasTypingName = isTypingName;
			isTypingName = true;
			storeToPrint(false);
			isTypingName = wasTypingName;
		}

		@Override
		public void removeUpdate(final DocumentEvent e) {
			boolean wasTypingName = isTypingName;
			isTypingName = true;
			storeToPrint(false);
			isTypingName = wasTypingName;
		}

		@Override
		public void actionPerformed(final ActionEvent e) {
			// Offers the planet's sprites in a confirm dialog; on OK, the selected sprite is
			// stored on the blueprint and the button icon is refreshed.
			if (e.getSource() == setSprite) {
				JList<GameSpriteFrame> sprites = new JList<GameSpriteFrame>(planet.getSprites());
				sprites.setCellRenderer(new SpriteRenderer(spriteManager, colorPalette));
				int x = JOptionPane.showConfirmDialog(this, new JScrollPane(sprites), "Set Sprite", JOptionPane.OK_CANCEL_OPTION);
				if (x == JOptionPane.OK_OPTION) {
					GameSpriteFrame sprite = sprites.getSelectedValue();
					print.setSprite(sprite);
					updateFromPrint();
				}
			}
		}

		JList<UnitType> unitsBuilt;
		JList<UnitType> unitsBuildingThis;
		JList<UnitType> upgradesInto;
		JList<UnitType> upgradesFrom;
		private final DefaultListModel<UnitType> unitsBuiltModel;
		private final DefaultListModel<UnitType> unitsBuildingThisModel;
		private final DefaultListModel<UnitType> upgradesIntoModel;
		private final DefaultListModel<UnitType> upgradesFromModel;
		private final ImageIcon materialsIcon, unimassIcon, powerIcon;
		JLabel specializationLabel;
	}

	/**
	 * Lets a `DefBarHandler` see the other armor sliders and the current total cap without holding
	 * the panel's lists itself.
	 */
	abstract private interface BarSumLookup {
		public int barSum(final JSlider barsOtherThanThis);

		public double getSumMax();
	}

	/**
	 * Keeps one armor slider and its percent spinner equal, at 25 percent per step, and clamps
	 * both to a per-type limit. The limit is the smaller of 3 steps and the steps left under the
	 * total cap after the other sliders.
	 */
	public static class DefBarHandler implements ChangeListener {

		JSlider bar;
		JSpinner spinner;
		/**
		 * Set while this handler updates its own widgets, so the change events those updates fire
		 * return at once instead of recursing.
		 */
		boolean isAdjusting = false;
		private final BarSumLookup sumLookup;

		public DefBarHandler(final JSlider slider, final JSpinner spinner, final BarSumLookup sumLookup) {
			bar = slider;
			this.spinner = spinner;
			this.sumLookup = sumLookup;
		}

		@Override
		public void stateChanged(final ChangeEvent e) {
			if (!isAdjusting) {
				double sumCap = sumLookup.getSumMax();
				// Converts the total cap to steps: 50 gives 2 and 75 gives 3.
				int sumLimit = (int) (sumCap / 25);
				int externalArmorSum = sumLookup.barSum(bar);
				// For example, with a cap of 50 and the other bars at 1 step in total, the limit
				// is min(2 - 1, 3) = 1, so a drag to 3 snaps back to 1 and the spinner shows 25.
				int limit = Math.min(sumLimit - externalArmorSum, 3);
				if (e.getSource() == bar) {
					isAdjusting = true;
					if (bar.getValue() > limit) {
						bar.setValue(limit);
					}
					// Slider steps become percent for the spinner; for example, step 2 becomes 50.
					spinner.setValue(bar.getValue() * 25);
					isAdjusting = false;
				}
				else if (e.getSource() == spinner) {
					isAdjusting = true;
					// Compares the spinner's value in truncated steps; for example, 75.0 is 3
					// steps, which with a limit of 2 resets the spinner to 50.
					if ((int) (((Number) spinner.getValue()).doubleValue() / 25.0) > limit) {
						spinner.setValue(limit * 25);
					}
					// Copies the possibly clamped spinner value back to the slider in steps.
					bar.setValue((int) (((Number) spinner.getValue()).doubleValue() / 25.0));
					isAdjusting = false;
				}
			}
		}

	}

	/**
	 * Shows editors for the selected ability's public fields, chosen by matching each field's name
	 * to `FieldMetaData`, and writes edits back by reflection. `setAbility` rebuilds the editors,
	 * `updateFromAbility` refreshes their values, and `storeToAbility` writes them to the ability.
	 */
	public static class AbilityStatsPanel extends JPanel implements ChangeListener, DocumentListener, ItemListener {
		/**
		 * Maps an ability's public field name (key) to a display label, an editor kind and a
		 * tooltip. Fields whose names have no entry get no editor in `setAbility`.
		 */
		enum FieldMetaData {
			HOTKEY("hotKey", "Hotkey", FieldType.CHAR,
					"Specifies the key on the keyboard that will act as a shortcut for this ability in-game"),
			AREADAMAGE("areaDamage", "Area Damage", FieldType.INT_UNSIGNED,
					"Specifies the damage this ability will deal to everything in its area of effect."),
			AREA("area", "Area", FieldType.INT_UNSIGNED,
					"Specifies the radius of the area in which this ability will take place."),
			TARGETCOUNT("targetCount", "Max Number of Targets", FieldType.INT_UNSIGNED,
					"Specifies the number of enemies that can be struck by one use of this ability."),
			PRODUCT("product", "Blueprint to Produce", FieldType.BLUEPRINT,
					"Specifies the blueprint used by this ability to produce other units."),
			MAXMPCOST("maxMpCost", "Maximum Production Cost", FieldType.INT_UNSIGNED,
					"Specifies the maximum production cost that can be targeted by this ability. Units costing more than this amount cannot be targeted by this ability."),
			REPAIR("damageRepaired", "Damage Repaired", FieldType.INT_UNSIGNED,
					"Specifies the amount of damage repaired by each use of this ability."),
			MAXRANGE("maxRange", "Maximum Range", FieldType.INT_LOCKED,
					"Specifies the maximum range from which this ability can be used."),
			SHIELDHP("shieldHp", "Shield Hit Points", FieldType.INT_UNSIGNED,
					"Specifies the maximum number of hit points for shields created by this ability."),
			SHIELDRATE("shieldRate", "Shield Regeration Rate", FieldType.INT_UNSIGNED,
					"Specifies the number of hit points gained per turn for this shield."),
			FIELDSTRENGTH("fieldStrength", "Field Strength", FieldType.INT_UNSIGNED,
					"The damage blocked in a particular area before the field is surpassed"),
			FIELDRECHARGE("fieldRecharge", "Recharge Rate", FieldType.INT_UNSIGNED,
					"The rate at which the field recharges in strength per turn."),
			DAMAGEAMOUNT("damageAmount", "Damage Dealt", FieldType.INT_UNSIGNED,
					"Specifies the amount of damage dealt by each use of this ability."),
			SPEED("speed", "Speed", FieldType.INT_LOCKED,
					"Specifies rate of motion of units or projectiles moved by this ability."),
			REFINERY("mpPerTurn", "Material Points Generated", FieldType.INT_UNSIGNED,
					"Specifies the number of Material Points generated per turn."),
			UNIMASSPERTURN("unimassPerTurn", "Unimass Points Generated", FieldType.INT_UNSIGNED,
					"Specifies the number of Unimass Points generated per turn."),
			POWERPLANT("ecPerTurn", "Power Generated", FieldType.INT_UNSIGNED,
					"Specifies the amount of power generated per turn."),
			OREPERTURN("orePerTurn", "Ore Extracted", FieldType.INT_UNSIGNED,
					"Specifies the amount of ore that can be extracted per turn."),
			IRIDIUMPERTURN("iridiumPerTurn", "Iridium Mined", FieldType.INT_UNSIGNED,
					"Specifies the amount of iridium that can be mined per turn."),
			MPCOST("mpCost", "Materials Cost Increase", FieldType.INT_LOCKED,
					"The number of additional Material Points required to build the unit because of this ability"),
			/**
			 * This key and the next contain a hyphen, which no Java field name can, so name lookup
			 * never returns these two; they are only reached by replacing MPCOST in `setAbility`.
			 */
			UNIMASSCOST("mpCost-notused", "Unimass Cost Increase", FieldType.INT_LOCKED,
					"The number of additional Unimass required to build the unit because of this ability"),
			PURENERGYCOST("mpCost-notused", "Power Cost Increase", FieldType.INT_LOCKED,
					"The number of additional Power required to build the unit because of this ability"),
			ORECOST("oreCost", "Ore Cost Increase", FieldType.INT_LOCKED,
					"The amount of additional Ore required to build the unit because of this ability"),
			IRIDIUMCOST("iridiumCost", "Iridium Cost Increase", FieldType.INT_LOCKED,
					"The amount of additional Iridium required to build the unit because of this ability"),
			ECUSECOST("ecUseCost", "Power Activation Cost", FieldType.INT_LOCKED,
					"The number of Electricity Charges required to activate this ability"),
			MPUSECOST("mpUseCost", "Material Activation Cost", FieldType.INT_LOCKED,
					"The number of Material Points required to activate this ability"),
			OREUSECOST("oreUseCost", "Ore Activation Cost", FieldType.INT_LOCKED,
					"The amount of Ore required to activate this ability"),
			IRIDIUMUSECOST("iridiumUseCost", "Iridium Activation Cost", FieldType.INT_LOCKED,
					"The amount of Iridium required to activate this ability"),
			MPBURNED("mpBurned", "Materials Burned", FieldType.INT_LOCKED,
					"The number of Material Points burned each turn by leaving this ability active."),
			POWERDRAIN("powerDrain", "Power Drained", FieldType.INT_LOCKED,
					"The amount of power drained per turn by keeping this ability active."),
			STRENGTH("strength", "Weapon Strength", FieldType.INT_UNSIGNED,
					"The strength of the projectile, which determines damage and health."),
			DURATION("duration", "Duration", FieldType.INT_UNSIGNED,
					"The number of turns this ability's effect will continue."),
			GRAVITYPOWER("gravityPower", "Gravity Power", FieldType.INT_UNSIGNED,
					"The amount that the target's movement will be slowed.");
			String key;
			String name;
			FieldType type;
			String tooltip;

			FieldMetaData(final String key, final String name, final FieldType type, final String tooltip) {
				this.key = key;
				this.name = name;
				this.type = type;
				this.tooltip = tooltip;
			}

			/**
			 * A linear scan over all constants in which the last matching key wins; returns null
			 * when no key matches.
			 */
			public static FieldMetaData getDataFor(final String label) {
				FieldMetaData output = null;
				for (FieldMetaData meta : values()) {
					if (meta.getKey().equals(label)) {
						output = meta;
					}
				}
				return output;
			}

			public String getKey() {
				return key;
			}

			public String getName() {
				return name;
			}

			public FieldType getType() {
				return type;
			}

			public String getToolTip() {
				return tooltip;
			}
		}

		/**
		 * Editor kinds: CHAR is a one-character text field, INT_UNSIGNED a spinner from 1 to
		 * `MAX_FIELD_VALUE`, INT_LOCKED a read-only field filled after `validate`, and BLUEPRINT a
		 * combo box of the planet's unit types.
		 */
		enum FieldType {
			CHAR, INT_UNSIGNED, INT_LOCKED, BLUEPRINT
		}

		/**
		 * A document that rejects any insert that would push its length past `limit`; nothing is
		 * truncated.
		 */
		static class LimitedLengthField extends PlainDocument {
			int limit;

			public LimitedLengthField(final int n) {
				super();
				limit = n;
			}

			@Override
			public void insertString(final int offset, final String str, final AttributeSet attr) throws BadLocationException {
				if (str == null) {
					return;
				}
				// For example, with a limit of 1, typing into a field holding "Q" is refused, and
				// pasting "AB" into an empty field is refused as a whole.
				if ((getLength() + str.length()) <= limit) {
					super.insertString(offset, str, attr);
				}
			}
		}

		/**
		 * Renders each blueprint by name, and null as "Unspecified", so the combo box can show an
		 * unset product.
		 */
		static class BlueprintComboBoxRenderer extends BasicComboBoxRenderer {
			@Override
			public Component getListCellRendererComponent(final JList list, final Object value, final int index,
					final boolean isSelected, final boolean cellHasFocus) {
				UnitType bp = (UnitType) value;
				Object newValue = null;
				if (bp == null) {
					newValue = "Unspecified";
				}
				else {
					newValue = bp.getName();
				}
				super.getListCellRendererComponent(list, newValue, index, isSelected, cellHasFocus);
				return this;
			}
		}

		BlueprintComboBoxRenderer bpRenderer = new BlueprintComboBoxRenderer();
		JLabel hintNoFields;
		ShipEditorPanel parent;
		AbilityType abil;
		boolean isUpdating = false;
		/**
		 * Editors and labels in the same order as their fields, front to back, so code can look
		 * them up by position.
		 */
		List<JComponent> fieldLabels = new ArrayList<JComponent>();
		List<JComponent> fieldEditors = new ArrayList<JComponent>();

		public AbilityStatsPanel(final AbilityType abil, final ShipEditorPanel parent) {
			super();
			this.parent = parent;
			setMinimumSize(new Dimension(400, 200));
			setMaximumSize(new Dimension(99999, 99999));
			setBackground(parent.background);
			setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), "Ability Stats", TitledBorder.LEADING,
					TitledBorder.TOP, TITLE_FONT, new Color(0, 255, 255)));
			setAbility(abil);
		}

		/**
		 * Replaces the editors with ones for `abil`. The outgoing ability's edits are stored
		 * first, then every component is removed and a new GroupLayout is built: one label/editor
		 * row per recognised field, or a hint when there are no fields or no ability.
		 */
		public void setAbility(final AbilityType abil) {
			// Called before `this.abil` changes, so pending edits go to the ability that was shown
			// until now.
			storeToAbility();
			if (!isUpdating) {
				isUpdating = true;
				this.abil = abil;
				for (JComponent comp : fieldLabels) {
					remove(comp);
				}
				for (JComponent comp : fieldEditors) {
					remove(comp);
				}
				if (hintNoFields != null) {
					remove(hintNoFields);
				}

				fieldLabels.clear();
				fieldEditors.clear();
				GroupLayout layout = new GroupLayout(this);
				Group vertGroup = layout.createSequentialGroup();
				Group hLabelsGroup = layout.createParallelGroup();
				Group hEditorsGroup = layout.createParallelGroup(Alignment.TRAILING);

				if (abil != null) {
					// `getFields` returns public fields, inherited ones included; the order
					// depends on the reflection implementation.
					Field[] fields = abil.getClass().getFields();
					vertGroup.addGap(8);
					if (fields.length == 0) {
						hintNoFields = new JLabel("This abilities does not contain any customizable fields.");
						hintNoFields.setFont(ITALIC_FONT);
						hintNoFields.setForeground(new Color(0, 255, 255));
						vertGroup.addComponent(hintNoFields);
						vertGroup.addGap(8);
						layout.setHorizontalGroup(layout.createSequentialGroup().addGap(15).addComponent(hintNoFields).addGap(15));
					}
					else {
						layout.setHorizontalGroup(
								layout.createSequentialGroup().addGap(15).addGroup(hLabelsGroup).addGap(15).addGroup(hEditorsGroup).addGap(15));
					}
					layout.setVerticalGroup(vertGroup);

					// Walking backwards and inserting at index 0 leaves `fieldLabels` and
					// `fieldEditors` in `getFields` order.
					for (int i = fields.length - 1; i >= 0; i--) {
						Field field = fields[i];
						FieldMetaData meta = FieldMetaData.getDataFor(field.getName());
						if (meta != null) {
							// Under these powers the build-cost field is labelled in Unimass or
							// Power instead of Material Points; the field itself stays `mpCost`.
							if ((meta == FieldMetaData.MPCOST) && parent.print.planet.hasPower(PlanetPower.SINGULAR_ECONOMY)) {
								meta = FieldMetaData.UNIMASSCOST;
							}
							else if ((meta == FieldMetaData.MPCOST) && parent.print.planet.hasPower(PlanetPower.PURE_ENERGY)) {
								meta = FieldMetaData.PURENERGYCOST;
							}
							JLabel label = new JLabel(meta.getName() + ":");
							label.setFont(PLAIN_FONT);
							label.setForeground(new Color(0, 255, 255));
							JComponent editor = null;

							try {
								switch (meta.getType()) {
									case CHAR:
										JTextField charEditor = new JTextField();
										charEditor.setHorizontalAlignment(JTextField.TRAILING);
										charEditor.setDocument(new LimitedLengthField(1));
										charEditor.getDocument().addDocumentListener(this);
										// No hotkey (char 0) shows as an empty field, so a key can be typed.
										charEditor.setText(field.getChar(abil) == 0 ? "" : field.getChar(abil) + "");
										editor = charEditor;
										break;
									case INT_UNSIGNED:
										// The starting value is clamped into the spinner's range;
										// for example, a stored 0 shows as 1 and 70000 shows as
										// 50000.
										JSpinner spinner = new JSpinner(
												new SpinnerNumberModel(Math.max(1, Math.min(MAX_FIELD_VALUE, field.getInt(abil))), 1, MAX_FIELD_VALUE, 1));
										spinner.addChangeListener(this);
										editor = spinner;
										break;
									case INT_LOCKED:
										// Locked fields are derived values, so the ability
										// recomputes them for this planet and blueprint before one
										// is read.
										abil.validate(parent.planet, parent.print);
										JTextField lockEditor = new JTextField();
										lockEditor.setEditable(false);
										lockEditor.setText(field.getInt(abil) + "");
										lockEditor.setForeground(new Color(0, 255, 255));
										lockEditor.setBackground(parent.background);
										lockEditor.setHorizontalAlignment(JTextField.TRAILING);
										editor = lockEditor;
										break;
									case BLUEPRINT:
										UnitType[] prints = parent.getAvailableBlueprints();
										JComboBox<UnitType> printSelector = new JComboBox<UnitType>(prints);
										// `indexOf` gives -1 when the product is not among the
										// planet's unit types, which leaves the combo box with no
										// selection.
										printSelector.setSelectedIndex(Arrays.asList(prints).indexOf(field.get(abil)));
										printSelector.addItemListener(this);
										printSelector.setEditable(false);
										printSelector.setRenderer(bpRenderer);
										editor = printSelector;
										break;
								}
							}
							catch (IllegalArgumentException e1) {
								e1.printStackTrace();
							}
							catch (IllegalAccessException e1) {
								e1.printStackTrace();
							}
							editor.setToolTipText(meta.getToolTip());
							label.setToolTipText(meta.getToolTip());
							// Under these powers, ore and iridium cost fields are hidden, not
							// removed, so the editor lists keep one entry per field.
							if (parent.print.planet.hasPower(PlanetPower.SINGULAR_ECONOMY)) {
								if ((meta == FieldMetaData.ORECOST) || (meta == FieldMetaData.IRIDIUMCOST)
										|| (meta == FieldMetaData.OREUSECOST) || (meta == FieldMetaData.IRIDIUMUSECOST)) {
									editor.setVisible(false);
									label.setVisible(false);
								}
								if ((meta == FieldMetaData.OREPERTURN) || (meta == FieldMetaData.IRIDIUMPERTURN)
										|| (meta == FieldMetaData.REFINERY)) {
									label.setText("Unimass Per Turn");
								}
								if (meta == FieldMetaData.MPUSECOST) {
									label.setText("Unimass Activation Cost");
								}
							}
							if (parent.print.planet.hasPower(PlanetPower.PURE_ENERGY)) {
								if ((meta == FieldMetaData.ORECOST) || (meta == FieldMetaData.IRIDIUMCOST)
										|| (meta == FieldMetaData.OREUSECOST) || (meta == FieldMetaData.IRIDIUMUSECOST)) {
									editor.setVisible(false);
									label.setVisible(false);
								}
								if (meta == FieldMetaData.MPUSECOST) {
									label.setText("Power Activation Cost");
								}
							}
							fieldLabels.add(0, label); // Fields are walked backwards, so insert at the front to keep their order
							fieldEditors.add(0, editor);
							hLabelsGroup.addComponent(label);
							hEditorsGroup.addComponent(editor);
							vertGroup.addGroup(layout.createParallelGroup(Alignment.CENTER).addComponent(label).addComponent(editor));
							vertGroup.addGap(8);
						}
					}
				}
				else {
					hintNoFields = new JLabel("No ability is currently selected to display.");
					hintNoFields.setFont(ITALIC_FONT);
					hintNoFields.setForeground(new Color(0, 255, 255));
					vertGroup.addComponent(hintNoFields);
					vertGroup.addGap(8);
					layout.setHorizontalGroup(layout.createSequentialGroup().addGap(15).addComponent(hintNoFields).addGap(15));
					layout.setVerticalGroup(vertGroup);
				}
				setLayout(layout);
				isUpdating = false;
			}
		}

		public AbilityType getAbility() {
			return abil;
		}

		/**
		 * Writes the ability's current field values into the existing editors by position, without
		 * rebuilding them; the flag keeps the editors' change events from storing back.
		 */
		public void updateFromAbility() {
			if ((abil != null) && !isUpdating) {
				isUpdating = true;
				Field[] fields = abil.getClass().getFields();
				for (int i = 0; i < fields.length; i++) {
					Field field = fields[i];
					FieldMetaData meta = FieldMetaData.getDataFor(field.getName());
					if (meta == null) {
						JOptionPane.showMessageDialog(this, "Critical error loading information for field: " + field.toString());
					}
					try {
						switch (meta.getType()) {
							// A hotkey of char 0 is shown as an empty field, as in `setAbility`.
							case CHAR:
								((JTextField) fieldEditors.get(i)).setText(field.getChar(abil) == 0 ? "" : field.getChar(abil) + "");
								break;
							case INT_UNSIGNED:
								((JSpinner) fieldEditors.get(i)).setValue(field.getInt(abil));
								break;
							case INT_LOCKED:
								abil.validate(parent.planet, parent.print);
								((JTextField) fieldEditors.get(i)).setText("" + field.getInt(abil));
								break;
							case BLUEPRINT:
								UnitType[] prints = parent.getAvailableBlueprints();
								((JComboBox) fieldEditors.get(i)).setSelectedIndex(Arrays.asList(prints).indexOf(field.get(abil)));
								break;
						}
					}
					catch (IllegalArgumentException e1) {
						e1.printStackTrace();
					}
					catch (IllegalAccessException e1) {
						e1.printStackTrace();
					}
				}
				isUpdating = false;
			}
		}

		public void updateExtrasFromAbility() {
		}

		/**
		 * Reads each editor back into its field by reflection, re-derives and shows locked values,
		 * then refreshes the whole editor. It is skipped while `isUpdating` is set, which covers
		 * the events fired while editors are built or refreshed.
		 */
		public void storeToAbility() {
			// An ability of the unit shown before is skipped: its derived fields would be
			// validated against this unit.
			if (!isUpdating && (abil != null) && parent.print.getAbilities().contains(abil)) {
				isUpdating = true;
				Field[] fields = abil.getClass().getFields();
				for (int i = 0; i < fields.length; i++) {
					Field field = fields[i];
					FieldMetaData meta = FieldMetaData.getDataFor(field.getName());
					try {
						switch (meta.getType()) {
							case CHAR:
								String newText = ((JTextField) fieldEditors.get(i)).getText();
								// An empty hotkey field is stored as char 0.
								char newVal = 0;
								if (newText.length() > 0) {
									newVal = newText.charAt(0);
								}
								field.set(abil, newVal);
								break;
							case INT_UNSIGNED:
								int newInt = (int) ((JSpinner) fieldEditors.get(i)).getValue();
								field.set(abil, newInt);
								break;
							case INT_LOCKED:
								// Locked fields are not stored; they are recomputed from the other
								// fields just written, and their displays are updated.
								abil.validate(parent.planet, parent.print);
								((JTextField) fieldEditors.get(i)).setText("" + field.getInt(abil));
								break;
							case BLUEPRINT:
								UnitType newPrint = (UnitType) ((JComboBox) fieldEditors.get(i)).getSelectedItem();
								field.set(abil, newPrint);
								break;
						}
					}
					catch (IllegalArgumentException e1) {
						e1.printStackTrace();
					}
					catch (IllegalAccessException e1) {
						e1.printStackTrace();
					}
				}
				// Costs and other tabs depend on ability fields, so the whole editor is refreshed;
				// the flag keeps that refresh from re-entering this method.
				parent.updateFromBlueprint();
				getRootPane().repaint();
				isUpdating = false;
			}
		}

		/**
		 * Every editor event (spinner, text or combo) funnels into `storeToAbility`.
		 */
		@Override
		public void stateChanged(final ChangeEvent e) {
			storeToAbility();
			updateExtrasFromAbility();
		}

		@Override
		public void changedUpdate(final DocumentEvent e) {
			storeToAbility();
			updateExtrasFromAbility();
		}

		@Override
		public void insertUpdate(final DocumentEvent e) {
			storeToAbility();
			updateExtrasFromAbility();
		}

		@Override
		public void removeUpdate(final DocumentEvent e) {
			storeToAbility();
			updateExtrasFromAbility();
		}

		@Override
		public void itemStateChanged(final ItemEvent e) {
			// A combo box change fires item events for both the old and new item; the repeated
			// store is harmless because it writes the same selection.
			storeToAbility();
			updateExtrasFromAbility();
			getRootPane().repaint();
		}
	}

	/**
	 * The popup chooser: a split pane holding the ability tree and a tooltip pane, rebuilt by
	 * `refreshAbilityPopupChooser`. The last three fields record the blueprint type,
	 * specialization and planet powers it was built for.
	 */
	private JSplitPane abilityPopupSplitPane;
	private AbilityTree abilityTree;
	Type abilityPopupBlueprintType;
	Specialization abilityPopupBlueprintSpecialization;
	List<PlanetPower> abilityPopupPlanetPowers;

	/**
	 * Handles Add Ability and Remove. Both keep the previously shown ability selected when it is
	 * still in the list, then refresh the whole editor and repaint.
	 */
	@Override
	public void actionPerformed(final ActionEvent e) {
		if (e.getSource() == addAbility) {
			AbilityType lastAbility = abilityStats.getAbility();
			refreshAbilityPopupChooser(false);
			int x = JOptionPane.showConfirmDialog(this, abilityPopupSplitPane, "Add Ability", JOptionPane.OK_CANCEL_OPTION);
			if (x == JOptionPane.OK_OPTION) {
				if (abilityTree.getSelectedAbility() != null) {
					// Adds a copy so that the template in `defaultAbilitiesList` is never shared
					// between blueprints.
					final AbilityType newAbility = (AbilityType) abilityTree.getSelectedAbility().copy();
					String err = newAbility.canBeLearned(planet, print);
					if (err != null) {
						JOptionPane.showMessageDialog(this, err, "Error", JOptionPane.WARNING_MESSAGE);
					}
					else {
						if (newAbility instanceof ActiveAbilityType) {
							// Hotkeys already taken by this blueprint's active abilities.
							Set<Character> hotkeys = new HashSet<>();
							for (AbilityType ability : print.abilities) {
								if (ability instanceof ActiveAbilityType) {
									ActiveAbilityType existingAbilityWithHotkey = (ActiveAbilityType) ability;
									hotkeys.add(existingAbilityWithHotkey.hotKey);
								}
							}

							ActiveAbilityType activeAbility = (ActiveAbilityType) newAbility;
							// Candidate hotkeys in order of preference; the first one not in use
							// is taken. For example, with Q and W used, E is assigned; if all 26
							// are used, the copy keeps its own hotkey.
							String hKeys = "QWERASDFZXCVTYUIOPGHJKLBNM";
							for (int i = 0; i < hKeys.length(); i++) {
								char suggestedHotKey = hKeys.charAt(i);
								if (!hotkeys.contains(suggestedHotKey)) {
									activeAbility.hotKey = suggestedHotKey;
									break;
								}
							}
						}

						// Added before `validate`, so the ability is validated as part of this
						// blueprint.
						print.add(newAbility);
						// Derives its locked fields (range, costs) for this unit, as loading does.
						newAbility.validate(planet, print);
						updateAbilityList(lastAbility);
					}
				}
			}
		}
		else if (e.getSource() == removeAbility) {
			// Both captured before removal; if the removed ability was the one shown,
			// `updateAbilityList` falls back to the clamped old index.
			AbilityType lastAbility = abilityStats.getAbility();
			AbilityType selection = abilityList.getSelectedValue();
			if (selection != null) {
				print.remove(selection);
			}
			updateAbilityList(lastAbility);
		}
		updateFromBlueprint();
		getRootPane().repaint();
	}

	/**
	 * Builds a new ability tree for the current blueprint from the template list, with a pane that
	 * shows the full tooltip of whatever is selected. Expanded nodes and selection are carried
	 * over from the previous tree so that the popup reopens where it was left.
	 */
	private void refreshAbilityPopupChooser(final boolean force) {
		AbilityTree lastAbilityTree = this.abilityTree;
		this.abilityTree = new AbilityTree(defaultAbilitiesList, print);
		JTextPane tooltipPane = new JTextPane();
		tooltipPane.setPreferredSize(new Dimension(340, 480));
		JScrollPane abilityScrollPane = new JScrollPane(this.abilityTree);
		abilityScrollPane.setPreferredSize(new Dimension(350, 480));
		abilityPopupSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, abilityScrollPane, tooltipPane);
		tooltipPane.setFont(PLAIN_FONT);
		abilityTree.setFont(PLAIN_FONT);
		abilityTree.setCellRenderer(abilityRendererA);
		abilityTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		abilityTree.addTreeSelectionListener(new TreeSelectionListener() {
			@Override
			public void valueChanged(final TreeSelectionEvent e) {
				AbilityType selectedAbility = abilityTree.getSelectedAbility();
				if (selectedAbility != null) {
					tooltipPane.setText(selectedAbility.getUberTip());
				}
			}
		});
		// Snapshots of the planet powers, specialization and type the tree was built for; the
		// powers are copied into a new list.
		abilityPopupPlanetPowers = new ArrayList<PlanetPower>(print.planet.getPowers());
		abilityPopupBlueprintSpecialization = print.getSpecialization();
		abilityPopupBlueprintType = print.getType();

		if (lastAbilityTree != null) {
			lastAbilityTree.transferExpandedNodesAndSelectionTo(this.abilityTree);
		}
	}

	/**
	 * Shows the newly selected ability in the stats panel, storing the outgoing one first; this is
	 * ignored while the list is being rebuilt.
	 */
	@Override
	public void valueChanged(final ListSelectionEvent e) {
		if (!abilityListIsUpdating) {
			abilityStats.setAbility(abilityList.getSelectedValue());
		}
	}

	/**
	 * Exposes the Basics tab so callers can reach its cost labels and fields through the getters.
	 */
	public BasicsPanel getBasics() {
		return basics;
	}

}

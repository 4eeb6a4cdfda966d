/*
 * Swing editor for a planet's techtree, built as a split pane. The left side lists the planet's
 * unit types above their cost fields, and the right side holds a ShipEditorPanel showing the unit
 * chosen in the list. Arrow keys drag the selected unit through the planet's own array, and
 * swapStartingUnits keeps starting-unit slot indices pointing at the same units. All menu items
 * from createMenuBar report to actionPerformed, which saves, loads, resets or renames the shared
 * planet and hands new planets to the parent PlanetEditor. refreshBlueprintHighlights sets each
 * unit's editorApproved flag on every selection change and paint.
 */
package game.spacewar.planet;

import com.normerel.spacewar.sprites.ColorPalette;
import com.normerel.spacewar.sprites.ConvertUtils;
import com.normerel.spacewar.sprites.renderers.AWTSpriteManager;

import game.spacewar.FileNameExtensionFilter;
import game.spacewar.planet.abilities.AbilityType;
import game.spacewar.planet.abilities.impl.AbilityTypeProduction;
import game.spacewar.planet.abilities.impl.AbilityTypeUpgrade;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JColorChooser;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;

/**
 * Listens to its own menu items, to the unit list and to a tree; the constructor builds both sides
 * of the split pane.
 */
public class PlanetEditorPanel extends JSplitPane implements TreeSelectionListener, ListSelectionListener,
		ActionListener {
	/**
	 * Right-hand editor for one unit type; its basics panel also supplies the cost labels and
	 * fields laid out on the left.
	 */
	ShipEditorPanel sep;
	/**
	 * Rows are the planet's unit types in array order, so a row index is also a slot index in
	 * planet.getUnitTypes().
	 */
	JList<UnitType> prints;
	JTree printsTree;
	/**
	 * The techtree being edited; New, Open and setPlanet replace it whole, and every handler reads
	 * it at call time.
	 */
	PlanetType planet;
	Vector<Vector<UnitType>> data = new Vector<Vector<UnitType>>();

	/**
	 * These anonymous Vector subclasses exist only to give each group a display name through
	 * toString.
	 */
	Vector<UnitType> ships = new Vector<UnitType>() {

		public String toString() {
			return "Ships";
		}
	};

	Vector<UnitType> satellites = new Vector<UnitType>() {

		public String toString() {
			return "Satellites";
		}
	};

	Vector<UnitType> structures = new Vector<UnitType>() {

		public String toString() {
			return "Structures";
		}
	};

	JMenuBar menuBar;
	JMenu fileMenu;
	JMenu planetMenu;
	JMenuItem newButton;
	JMenuItem open;
	JMenuItem save;
	JMenuItem saveAs;
	JMenuItem setPlanetName;
	JMenuItem setPlanetColor;
	JMenuItem returnToMenu;
	/**
	 * One chooser is kept across dialogs, so its directory and selected file carry from one save
	 * or open to the next.
	 */
	JFileChooser jfc = new JFileChooser();
	PlanetEditor parent;
	BlueprintRenderer bpr;
	private final AWTSpriteManager spriteManager;
	private final ColorPalette colorPalette;

	/**
	 * Builds a new bar on each call and rebinds the item fields, so actionPerformed only matches
	 * items from the latest call; every item reports to this panel.
	 */
	public JMenuBar createMenuBar() {

		menuBar = new JMenuBar();
		fileMenu = new JMenu("File");
		fileMenu.setMnemonic(KeyEvent.VK_F);
		menuBar.add(fileMenu);

		planetMenu = new JMenu("Techtree");
		planetMenu.setMnemonic(KeyEvent.VK_P);
		menuBar.add(planetMenu);

		newButton = new JMenuItem("New Techtree (Erase all)");
		newButton.setAccelerator(KeyStroke.getKeyStroke("control N"));
		newButton.setMnemonic(KeyEvent.VK_N);
		newButton.addActionListener(this);
		fileMenu.add(newButton);

		open = new JMenuItem("Open");
		open.setAccelerator(KeyStroke.getKeyStroke("control O"));
		open.setMnemonic(KeyEvent.VK_O);
		open.addActionListener(this);
		fileMenu.add(open);

		save = new JMenuItem("Save");
		save.setAccelerator(KeyStroke.getKeyStroke("control S"));
		save.setMnemonic(KeyEvent.VK_S);
		save.addActionListener(this);
		fileMenu.add(save);

		saveAs = new JMenuItem("Save as");
		saveAs.setAccelerator(KeyStroke.getKeyStroke("control Q"));
		saveAs.setMnemonic(KeyEvent.VK_Q);
		saveAs.addActionListener(this);;
		fileMenu.add(saveAs);

		returnToMenu = new JMenuItem("Return to main menu");
		returnToMenu.setAccelerator(KeyStroke.getKeyStroke("control R"));
		returnToMenu.setMnemonic(KeyEvent.VK_R);
		returnToMenu.addActionListener(this);;
		fileMenu.add(returnToMenu);

		setPlanetName = new JMenuItem("Set Planet Name");
		setPlanetName.setAccelerator(KeyStroke.getKeyStroke("control shift N"));
		setPlanetName.setMnemonic(KeyEvent.VK_P);
		setPlanetName.addActionListener(this);;
		planetMenu.add(setPlanetName);

		setPlanetColor = new JMenuItem("Set Planet Color");
		setPlanetColor.setAccelerator(KeyStroke.getKeyStroke("control shift C"));
		setPlanetColor.setMnemonic(KeyEvent.VK_C);
		setPlanetColor.addActionListener(this);;
		planetMenu.add(setPlanetColor);

		return menuBar;
	}

	/**
	 * The list and its reorder key handler are wired before planet is assigned; the handler reads
	 * planet only when a key is released, and refreshBlueprintHighlights is called after the
	 * assignment because it walks planet's arrays.
	 */
	public PlanetEditorPanel(final PlanetType p, PlanetEditor parent, final AWTSpriteManager spriteManager,
			final ColorPalette colorPalette) {
		this.parent = parent;
		this.spriteManager = spriteManager;
		this.colorPalette = colorPalette;
		prints = new JList<UnitType>(p.getUnitTypes());
		prints.setCellRenderer(bpr = new BlueprintRenderer(spriteManager, colorPalette));
		prints.addKeyListener(new KeyListener() {
			// Selection index seen at key press, compared at release to tell whether the list
			// really moved.
			int pressedIndex = -1;

			public void keyTyped(KeyEvent e) {
			}

			public void keyReleased(KeyEvent e) {
				// Moves the selected unit one step in the planet's array and redraws the list. The
				// bound check keeps selectedIndex + 1 inside the array. At either end the list did
				// not move the selection, so nothing is swapped.
				if (prints.getSelectedIndex() == pressedIndex) {
					return;
				}
				// Example: with row 3 selected, Up moves the list selection to 2; on release 2
				// differs from 3, so slots 2 and 3 are swapped and the unit that was in 3 now sits
				// in 2 with the selection still on it.
				if (e.getKeyCode() == KeyEvent.VK_UP) {
					int selectedIndex = prints.getSelectedIndex();
					if ((selectedIndex >= 0) && (selectedIndex < (planet.getUnitTypes().length - 1))) {
						UnitType[] blueprints = planet.getUnitTypes();
						final UnitType temp = blueprints[selectedIndex];
						blueprints[selectedIndex] = blueprints[selectedIndex + 1];
						blueprints[selectedIndex + 1] = temp;
						swapStartingUnits(selectedIndex, selectedIndex + 1);
						// setListData installs a fresh model from the changed array, which clears
						// the selection, so the selection is set again after it.
						prints.setListData(blueprints);
						prints.setSelectedIndex(selectedIndex);
					}
				}
				else if (e.getKeyCode() == KeyEvent.VK_DOWN) {
					int selectedIndex = prints.getSelectedIndex();
					if ((selectedIndex > 0)) {
						UnitType[] blueprints = planet.getUnitTypes();
						final UnitType temp = blueprints[selectedIndex];
						blueprints[selectedIndex] = blueprints[selectedIndex - 1];
						blueprints[selectedIndex - 1] = temp;
						swapStartingUnits(selectedIndex, selectedIndex - 1);
						prints.setListData(blueprints);
						prints.setSelectedIndex(selectedIndex);
					}
				}
			}

			public void keyPressed(KeyEvent e) {
				// Runs before the list's own key binding moves the selection.
				pressedIndex = prints.getSelectedIndex();
			}
		});
		planet = p;
		refreshBlueprintHighlights();

		// Save and Open start in the techtrees directory, relative to the working directory, and
		// filter on the pw-techtree extension.
		jfc.setFileFilter(new FileNameExtensionFilter("Glimmerfall Techtrees \"-.pw-techtree\"", "pw-techtree"));
		jfc.setCurrentDirectory(new File("techtrees/"));

		// The editor opens on blueprint 0, while the list starts with nothing selected.
		sep = new ShipEditorPanel(p, p.getBlueprint(0), this, spriteManager, colorPalette);
		final JScrollPane printsTreePane = new JScrollPane(prints);
		prints.setMinimumSize(new Dimension(230, 500));
		prints.setMaximumSize(new Dimension(99999, 99999));
		prints.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		prints.addListSelectionListener(this);
		printsTreePane.setMinimumSize(new Dimension(230, 500));
		printsTreePane.setMaximumSize(new Dimension(99999, 99999));
		// The four cost label and field pairs from the editor's basics panel sit in rows on a dark
		// blue panel below the list. Each horizontal row is label, a 4 pixel gap, then field, and
		// the vertical group stacks the rows with a 4 pixel gap at the bottom.
		final JPanel costs = new JPanel();
		final GroupLayout costsLayout = new GroupLayout(costs);
		final JLabel lblCost = sep.getBasics().getLblCost();
		final JLabel lblIridiumCost = sep.getBasics().getLblIridiumCost();
		final JLabel lblOreCost = sep.getBasics().getLblOreCost();
		final JLabel lblSupplyCost = sep.getBasics().getLblSupplyCost();
		final JTextField costField = sep.getBasics().getCostField();
		final JTextField iridiumCostField = sep.getBasics().getIridiumCostField();
		final JTextField oreCostField = sep.getBasics().getOreCostField();
		final JTextField supplyCostField = sep.getBasics().getSupplyCostField();
		costsLayout.setHorizontalGroup(costsLayout.createParallelGroup()
				.addGroup(costsLayout.createSequentialGroup().addComponent(lblCost).addGap(4).addComponent(costField))
				.addGroup(costsLayout.createSequentialGroup().addComponent(lblIridiumCost).addGap(4)
						.addComponent(iridiumCostField))
				.addGroup(costsLayout.createSequentialGroup().addComponent(lblOreCost).addGap(4)
						.addComponent(oreCostField))
				.addGroup(costsLayout.createSequentialGroup().addComponent(lblSupplyCost).addGap(4)
						.addComponent(supplyCostField)));
		costsLayout.setVerticalGroup(costsLayout.createSequentialGroup()
				.addGroup(costsLayout.createParallelGroup().addComponent(lblCost).addComponent(costField))
				.addGroup(costsLayout.createParallelGroup().addComponent(lblIridiumCost).addComponent(iridiumCostField))
				.addGroup(costsLayout.createParallelGroup().addComponent(lblOreCost).addComponent(oreCostField))
				.addGroup(costsLayout.createParallelGroup().addComponent(lblSupplyCost).addComponent(supplyCostField))
				.addGap(4));
		costs.setBackground(new Color(0, 0, 60));
		costs.setLayout(costsLayout);
		final JPanel left = new JPanel(new BorderLayout());
		left.add(printsTreePane, BorderLayout.CENTER);
		left.add(costs, BorderLayout.SOUTH);
		this.setLeftComponent(left);
		this.setRightComponent(sep);
	}

	/**
	 * Ignores events with no new lead path. A UnitType node is sent to the editor, and the tree
	 * model is then told to redraw that node. The node is cast to JTree.DynamicUtilTreeNode, so
	 * the tree's nodes must be of that type.
	 */
	public void valueChanged(TreeSelectionEvent e) {
		if ((e.getNewLeadSelectionPath() == null) || (e.getNewLeadSelectionPath().getLastPathComponent() == null))
			return;
		final JTree.DynamicUtilTreeNode selection = (JTree.DynamicUtilTreeNode) e.getNewLeadSelectionPath()
				.getLastPathComponent();
		if (selection.getUserObject() instanceof UnitType) {
			final UnitType print = (UnitType) selection.getUserObject();
			sep.setBlueprint(print);
			((DefaultTreeModel) printsTree.getModel()).nodeChanged(selection);
		}
	}

	public void updateTree() {
	}

	/**
	 * Arrays.asList gives a fixed-size view backed by the planet's array, so in-place swaps show
	 * through. A planet with a new array needs another call, and paintComponent also rebuilds the
	 * list when the length changes.
	 */
	public void renewList() {
		prints.setModel(new ShipEditorPanel.WrapperListModel<UnitType>(Arrays.asList(planet.getUnitTypes())));
	}

	/**
	 * Nodes holding a Vector or String render as usual. UnitType nodes show their name, or
	 * Incomplete Unit when the unit is null or its name is empty.
	 */
	public class BlueprintTreeCellRenderer extends DefaultTreeCellRenderer {
		@Override
		public Component getTreeCellRendererComponent(JTree tree, Object node, boolean selected, boolean expanded,
				boolean leaf, int row, boolean hasFocus) {
			final Object value = ((DefaultMutableTreeNode) node).getUserObject();
			if ((value instanceof Vector) || (value instanceof String))
				super.getTreeCellRendererComponent(tree, node, selected, expanded, leaf, row, hasFocus);
			else {
				final UnitType print = (UnitType) value;
				super.getTreeCellRendererComponent(tree,
						(print == null) || (print.getName().equals("")) ? "Incomplete Unit" : print.getName(), selected,
						expanded, leaf, row, hasFocus);
			}
			return this;
		}
	}

	/**
	 * Shows the unit name on a red background when editorApproved is false and on the inherited
	 * background when it is true; a null entry shows Unspecified on black.
	 */
	static class BlueprintListRenderer extends DefaultListCellRenderer {

		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
				boolean cellHasFocus) {
			final UnitType bp = (UnitType) value;
			Object newValue = null;
			if (bp == null) {
				newValue = "Unspecified";
				setBackground(Color.black);
			}
			else {
				newValue = bp.getName();
				setBackground(bp.editorApproved ? null : Color.red);
			}
			// The superclass call resets the background for the selection state, so the colour is
			// set again afterwards to keep approval visible on the selected row too.
			super.getListCellRendererComponent(list, newValue, index, isSelected, cellHasFocus);
			if (bp == null) {
				setBackground(Color.black);
			}
			else {
				setBackground(bp.editorApproved ? null : Color.red);
			}
			return this;
		}
	}

	// Starting units name their unit type by its slot, so they follow a unit that is moved.
	void swapStartingUnits(final int a, final int b) {
		// a + b - index maps a to b and b to a: with a = 2 and b = 3, a starting unit on slot 2
		// moves to 3 and one on slot 3 moves to 2, while other slots are untouched.
		for (final StartingUnit startingUnit : planet.getStartingUnits()) {
			if ((startingUnit.getUnitTypeIndex() == a) || (startingUnit.getUnitTypeIndex() == b)) {
				startingUnit.setUnitTypeIndex(a + b - startingUnit.getUnitTypeIndex());
			}
		}
	}

	/**
	 * Runs on every selection event, adjusting ones included. It loads the selected unit into the
	 * editor, which is null when the selection is cleared, then recomputes approval and repaints.
	 */
	public void valueChanged(ListSelectionEvent e) {
		sep.setBlueprint(prints.getSelectedValue());
		refreshBlueprintHighlights();
		repaint();
	}

	// A unit type is approved if it is a starting unit or some unit type can produce or upgrade into it.
	public void refreshBlueprintHighlights() {
		// Starting units whose slot index falls outside the blueprint array are skipped rather
		// than failing.
		final Set<UnitType> startingUnitTypes = new HashSet<UnitType>();
		for (final StartingUnit startingUnit : planet.startingUnits) {
			final int unitTypeIndex = startingUnit.getUnitTypeIndex();
			if ((unitTypeIndex >= 0) && (unitTypeIndex < planet.blueprints.length)) {
				final UnitType unitType = planet.blueprints[unitTypeIndex];
				startingUnitTypes.add(unitType);
			}
		}

		// For each unit, scans every unit's production and upgrade abilities for one whose product
		// is this same object, and the labelled break stops at the first hit. A unit that produces
		// itself counts as built. The work grows with units times abilities, and it runs on every
		// paint.
		for (final UnitType bp : planet.blueprints) {
			if (!startingUnitTypes.contains(bp)) {
				boolean built = false;
				builderLoop: for (final UnitType builder : planet.blueprints) {
					for (final AbilityTypeProduction production : builder
							.getAbilities(AbilityTypeProduction.class)) {
						if (production.product == bp) {
							built = true;
							break builderLoop;
						}
					}
					for (final AbilityTypeUpgrade upgrade : builder
							.getAbilities(AbilityTypeUpgrade.class)) {
						if (upgrade.product == bp) {
							built = true;
							break builderLoop;
						}
					}
				}

				bp.editorApproved = built;
			}
			else {
				bp.editorApproved = true;
			}
		}
	}

	/**
	 * Before painting, recomputes approval and rebuilds the list model when its size no longer
	 * matches the blueprint array, so units added or removed elsewhere appear. The old selection
	 * index comes back only if it is still in range: with five rows and row 4 selected, removing
	 * one unit leaves four rows and no selection.
	 */
	public void paintComponent(Graphics g) {
		refreshBlueprintHighlights();
		if (prints.getModel().getSize() != planet.blueprints.length) {
			final DefaultListModel<UnitType> model = new DefaultListModel<UnitType>();
			for (final UnitType bp : planet.blueprints) {
				model.addElement(bp);
			}
			final int index = prints.getSelectedIndex();
			prints.setModel(model);
			if (index < prints.getModel().getSize())
				prints.setSelectedIndex(index);
		}
		super.paintComponent(g);
	}

	/**
	 * File used by plain Save; while it is null, Save behaves like Save as. Save as and Open set
	 * it, and New clears it.
	 */
	File currentFile = null;

	/**
	 * Dispatches on the item that fired. Any exception from a branch is printed and shown in two
	 * dialogs; the second passes the stack trace array, whose elements JOptionPane shows as
	 * stacked lines.
	 */
	public void actionPerformed(ActionEvent e) {
		try {
			if ((e.getSource() == saveAs) || ((e.getSource() == save) && (currentFile == null))) {
				// Design warnings are only shown; they do not stop the save.
				checkAndWarnPlanetErrors();
				int ans = jfc.showSaveDialog(parent);
				File temp = jfc.getSelectedFile();
				if ((ans == JFileChooser.APPROVE_OPTION) && (temp != null)) {
					final String name = temp.getName();
					// Forces the pw-techtree extension: tree.txt becomes tree.pw-techtree, a name
					// with no dot gets the extension appended, and a name already ending in
					// .pw-techtree is kept.
					if (name.lastIndexOf('.') != -1) {
						if (!name.substring(name.lastIndexOf('.'), name.length()).equals(".pw-techtree")) {
							temp = new File(temp.getAbsolutePath().substring(0,
									temp.getAbsolutePath().lastIndexOf('.'))
									+ ".pw-techtree");
						}
					}
					else {
						temp = new File(temp.getAbsolutePath() + ".pw-techtree");
					}
					// currentFile is set before writing, so later plain saves go to this path.
					currentFile = temp;
					planet.saveTo(temp);
				}
			}
			else if (e.getSource() == save) {
				checkAndWarnPlanetErrors();
				planet.saveTo(currentFile);
			}
			else if (e.getSource() == newButton) {
				// The dialog's Yes answer has the same value as OK_OPTION, so Yes goes ahead,
				// while No, Cancel or closing the dialog leave the planet alone.
				int result = JOptionPane.showConfirmDialog(this,
						"This will erase all current data. Are you sure?");
				if (result == JOptionPane.OK_OPTION) {
					final PlanetType newPlanet = new PlanetType(1);
					newPlanet.setName("My Techtree");
					planet = newPlanet;
					currentFile = null;
					renewList();
					parent.setPlanet(newPlanet);
					// Points the chooser at newplanet.pw-techtree in the last used directory, so
					// the next save dialog does not offer the old file.
					if (jfc.getSelectedFile() != null) {
						jfc.setSelectedFile(new File(jfc.getSelectedFile().getParent() + "/newplanet.pw-techtree"));
					}
				}
			}
			else if (e.getSource() == open) {
				final int ans = jfc.showOpenDialog(parent);
				final File file = jfc.getSelectedFile();
				if ((ans == JFileChooser.APPROVE_OPTION) && (file != null)) {
					// The loaded planet replaces the current one, and its file becomes the Save
					// target. A load that throws goes to the catch below and leaves both
					// unchanged.
					final PlanetType newPlanet = PlanetType.loadFrom(file, true);
					planet = newPlanet;
					currentFile = file;
					renewList();
					parent.setPlanet(planet);
				}
			}
			else if (e.getSource() == setPlanetName) {
				// A cancelled dialog returns null and changes nothing; an empty string is taken as
				// a name.
				final String s = JOptionPane.showInputDialog("Enter a Planet Name", planet.name);
				if (s != null) {
					planet.setName(s);
					// The Settings tab shows the name too, and writes its own text back.
					parent.powersPanel.setPlanet(planet);
				}
			}
			else if (e.getSource() == setPlanetColor) {
				final Color c = JColorChooser.showDialog(parent, "Choose Planet Color", planet.getColor());
				if (c != null) {
					planet.setColor(c);
					// As in the Settings tab, the shared palette takes the color for every tab.
					colorPalette.setPlanetColor(ConvertUtils.convert(c));
				}
			}
			else if (e.getSource() == returnToMenu) {
				parent.returnToMenu();
			}
		}
		catch (final Exception exc) {
			exc.printStackTrace();
			JOptionPane.showMessageDialog(parent, "Error with base report of this: " + exc.getMessage()
					+ "\n (next message will report more details.)");
			JOptionPane.showMessageDialog(parent, exc.getStackTrace());
		}
	}

	/**
	 * Counts units whose sprite reference is null and shows one combined warning naming the first;
	 * for example, three such units give the first name followed by "and 2 other ships". Each
	 * production or upgrade ability with a null product gets its own error dialog.
	 */
	private void checkAndWarnPlanetErrors() {
		int numBadSprites = 0;
		String firstBadSpriteName = null;
		for (final UnitType blueprint : planet.getUnitTypes()) {
			if (blueprint.getSpriteRef() == null) {
				if (firstBadSpriteName == null) {
					firstBadSpriteName = blueprint.getName();
				}
				numBadSprites++;
			}
		}
		for (final UnitType blueprint : planet.getUnitTypes()) {
			for (final AbilityType ability : blueprint.getAbilities()) {
				if (ability instanceof AbilityTypeProduction) {
					final AbilityTypeProduction production = (AbilityTypeProduction) ability;
					if (production.product == null) {
						JOptionPane
								.showMessageDialog(
										this.getRootPane(),
										blueprint.getName() + " has " + production.getToolTip()
												+ " with a null or unspecified reference. This will crash the game.",
										"Design Errors", JOptionPane.ERROR_MESSAGE);
					}
				}
				if (ability instanceof AbilityTypeUpgrade) {
					final AbilityTypeUpgrade production = (AbilityTypeUpgrade) ability;
					if (production.product == null) {
						JOptionPane
								.showMessageDialog(
										this.getRootPane(),
										blueprint.getName() + " has " + production.getToolTip()
												+ " with a null or unspecified reference. This will crash the game.",
										"Design Errors", JOptionPane.ERROR_MESSAGE);
					}
				}
			}
		}

		if (numBadSprites > 0) {
			final StringBuilder warningMessage = new StringBuilder();
			warningMessage.append(firstBadSpriteName);
			if (numBadSprites > 1) {
				warningMessage.append(" and ");
				// The first one is named, so the others are one fewer.
				warningMessage.append(numBadSprites - 1);
				warningMessage.append(" other ships are using unspecified sprite files.");
			}
			else {
				warningMessage.append(" is using an unspecified sprite file.");
			}
			warningMessage.append(" This may crash the game on startup.");
			JOptionPane.showMessageDialog(this.getRootPane(), warningMessage.toString(), "Design Errors",
					JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Takes the given planet, renews the unit list, points the ship editor at the planet and its
	 * blueprint 0, then recomputes the approval highlights.
	 */
	public void setPlanet(PlanetType planet) {
		this.planet = planet;
		renewList();
		this.sep.setPlanet(planet);
		this.sep.setBlueprint(planet.getBlueprint(0));
		this.refreshBlueprintHighlights();
		repaint();
	}
}

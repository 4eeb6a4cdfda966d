/*
 * Builds a Swing tree that groups the abilities a unit blueprint can learn into labelled category
 * folders under an unlabelled root. The static builder runs before the JTree exists, filtering by
 * learnability and picking each ability's folder from its concrete type. Callers read the chosen
 * ability back from the selection. When a tree is rebuilt, the old tree can copy its expanded
 * folders and its selected ability onto the new one.
 */
package game.spacewar.planet;

import game.spacewar.planet.abilities.AbilityType;
import game.spacewar.planet.abilities.impl.AbilityTypeAttackGravity;
import game.spacewar.planet.abilities.impl.AbilityTypeAttackPsionic;
import game.spacewar.planet.abilities.impl.AbilityTypeExtractOre;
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
import game.spacewar.planet.abilities.impl.AbilityTypePowerGeothermal;
import game.spacewar.planet.abilities.impl.AbilityTypePowerMassConversion;
import game.spacewar.planet.abilities.impl.AbilityTypePowerSolar;
import game.spacewar.planet.abilities.impl.AbilityTypeProduction;
import game.spacewar.planet.abilities.impl.AbilityTypeRefinery;
import game.spacewar.planet.abilities.impl.AbilityTypeRepair;
import game.spacewar.planet.abilities.impl.AbilityTypeShield;
import game.spacewar.planet.abilities.impl.AbilityTypeStrafeGuns;
import game.spacewar.planet.abilities.impl.AbilityTypeTimeJump;
import game.spacewar.planet.abilities.impl.AbilityTypeUnimassConverter;
import game.spacewar.planet.abilities.impl.AbilityTypeUpgrade;
import game.spacewar.planet.abilities.templates.AttackAbilityType;
import game.spacewar.util.IconUtils;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class AbilityTree extends JTree {
	public AbilityTree(List<AbilityType> abilities, UnitType blueprint) {
		// The model has to come from a static helper because the call to super must be the
		// constructor's first statement, before any instance code can run.
		super(makeRoot(abilities, blueprint));
		IconUtils.expandAllNodes(this, 0, getRowCount());
	}

	/**
	 * Returns null when nothing is selected, and also when the selected node is a folder (String
	 * user object) or the root (no user object), so callers get an ability only for leaf picks.
	 */
	public AbilityType getSelectedAbility() {
		TreePath selectedNode = getSelectionPath();
		if (selectedNode == null) return null;
		Object o = selectedNode.getLastPathComponent();
		if (o instanceof DefaultMutableTreeNode) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode)o;
			Object userObj = node.getUserObject();
			if (userObj instanceof AbilityType) {
				return (AbilityType)node.getUserObject();
			}
		}
		return null;
	}

	/**
	 * Folders are matched by label text and the selection by object identity, so the other tree
	 * must hold the same AbilityType instances for the selection to carry over. Only the root's
	 * children and grandchildren are visited, which fits the two-level shape that makeRoot builds.
	 */
	public void transferExpandedNodesAndSelectionTo(AbilityTree other) {
		List<String> expandedFolders = new ArrayList<String>();
		
		AbilityType selection = this.getSelectedAbility();
		// JTree returns null here when the root path is not expanded, which is why the loop also
		// checks for null.
		Enumeration<TreePath> expandedDescendants = this.getExpandedDescendants(new TreePath(this.getModel().getRoot()));
		while (expandedDescendants != null && expandedDescendants.hasMoreElements()) {
			TreePath nextElement = expandedDescendants.nextElement();
			Object o = nextElement.getLastPathComponent();
			if (o instanceof DefaultMutableTreeNode) {
				DefaultMutableTreeNode node = (DefaultMutableTreeNode)o;
				// Only String user objects, meaning folder labels, are collected; the root's null
				// user object fails the check, so a root that appears in the enumeration is
				// skipped.
				if (node.getUserObject() instanceof String) {
					expandedFolders.add(node.getUserObject().toString());
				}
			}
		}
		DefaultMutableTreeNode otherRoot = (DefaultMutableTreeNode) other.getModel().getRoot();
		for (int i = 0; i < otherRoot.getChildCount(); i++) {
			DefaultMutableTreeNode otherFolder = ((DefaultMutableTreeNode)otherRoot.getChildAt(i));
			// A folder is expanded only if one with the same label was open before; a folder that
			// is new in the other tree keeps that tree's default state.
			if (expandedFolders.contains(otherFolder.getUserObject().toString())) {
				other.expandPath(new TreePath(new Object[] {otherRoot, otherFolder}));
			}
			for (int j = 0; j < otherFolder.getChildCount(); j++) {
				DefaultMutableTreeNode otherAbilityNode = (DefaultMutableTreeNode) otherFolder.getChildAt(j);
				// A null selection matches no node here, because every ability node holds a
				// non-null ability taken from the list.
				if (otherAbilityNode.getUserObject() == selection) {
					TreePath otherSelectionPath = new TreePath(new Object[] {otherRoot, otherFolder, otherAbilityNode});
					other.setSelectionPath(otherSelectionPath);
					other.scrollPathToVisible(otherSelectionPath);
				}
			}
		}
	}

	/**
	 * Six category folders are built, but only the ones that receive at least one ability get
	 * attached to the root.
	 */
	private static DefaultMutableTreeNode makeRoot(List<AbilityType> abilities, UnitType blueprint) {
		DefaultMutableTreeNode root = new DefaultMutableTreeNode();
		DefaultMutableTreeNode attacksFolder = new DefaultMutableTreeNode("Offensive");
		DefaultMutableTreeNode defensiveFolder = new DefaultMutableTreeNode("Defensive");
		DefaultMutableTreeNode techtreeFolder = new DefaultMutableTreeNode("Techtree");
		DefaultMutableTreeNode economyFolder = new DefaultMutableTreeNode("Economy");
		DefaultMutableTreeNode planetPowerFolder = new DefaultMutableTreeNode("Planet Power");
		DefaultMutableTreeNode otherFolder = new DefaultMutableTreeNode("Other");

		for (AbilityType ability: abilities) {
			// Any non-null result from canBeLearned leaves the ability out of the tree completely;
			// only a null result lets it through.
			if (ability.canBeLearned(blueprint.planet, blueprint) != null) continue;
			
			DefaultMutableTreeNode abilityNode = new DefaultMutableTreeNode(ability);
			
			DefaultMutableTreeNode folder;
			// The first matching branch wins, so the order sets precedence: a type that matched
			// both the Planet Power group and the attack group would end up under Planet Power.
			// Anything that matches no listed type falls through to Other.
			if (ability instanceof AbilityTypeKamikazeStrike
					|| ability instanceof AbilityTypeTimeJump
					|| ability instanceof AbilityTypeAttackPsionic)
				folder = planetPowerFolder;
			else if (ability instanceof AbilityTypeShield
					|| ability instanceof AbilityTypePassiveShield
					|| ability instanceof AbilityTypeForceField
					|| ability instanceof AbilityTypePassiveDetection
					|| ability instanceof AbilityTypePassiveLightningRod
					|| ability instanceof AbilityTypeRepair)
				folder = defensiveFolder;
			else if (ability instanceof AbilityTypeProduction
					|| ability instanceof AbilityTypeUpgrade)
				folder = techtreeFolder;
			else if (ability instanceof AbilityTypeRefinery
					|| ability instanceof AbilityTypeUnimassConverter
					|| ability instanceof AbilityTypePowerSolar
					|| ability instanceof AbilityTypePowerGeothermal
					|| ability instanceof AbilityTypePowerMassConversion
					|| ability instanceof AbilityTypeIridiumDustCollector
					|| ability instanceof AbilityTypeExtractOre
					|| ability instanceof AbilityTypeExtractOrePassively
					|| ability instanceof AbilityTypeLogistics)
				folder = economyFolder;
			else if (ability instanceof AttackAbilityType
					|| ability instanceof AbilityTypeAttackGravity
					|| ability instanceof AbilityTypeMassAccelerator
					|| ability instanceof AbilityTypePlaceMine
					|| ability instanceof AbilityTypeStrafeGuns)
				folder = attacksFolder;
			else
				folder = otherFolder;
			
			folder.add(abilityNode);
		}
		
		// DefaultMutableTreeNode.isLeaf is true for a node with no children, so empty categories
		// are dropped. The order of these adds fixes the order in which folders appear, for
		// example Offensive before Defensive.
		if (!attacksFolder.isLeaf()) root.add(attacksFolder);
		if (!defensiveFolder.isLeaf()) root.add(defensiveFolder);
		if (!techtreeFolder.isLeaf()) root.add(techtreeFolder);
		if (!economyFolder.isLeaf()) root.add(economyFolder);
		if (!planetPowerFolder.isLeaf()) root.add(planetPowerFolder);
		if (!otherFolder.isLeaf()) root.add(otherFolder);
		
		return root;
	}
}

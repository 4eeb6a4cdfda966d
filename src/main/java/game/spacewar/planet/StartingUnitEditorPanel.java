/*
 * Assembles the starting-unit editor as a horizontal split pane, with the drawing canvas on the
 * left and a chooser column on the right. The column holds a button that clears the list
 * selection, a list of non-structure unit types, and a radius combo box. The list and the combo
 * are handed to the display panel, which reads both while handling mouse presses and painting.
 * Clearing the list selection switches the canvas from placing units to selecting and modifying
 * them. setTechtree and refresh rebuild the list first and then forward the change to the display
 * panel.
 */
package game.spacewar.planet;

import com.normerel.spacewar.sprites.ColorPalette;
import com.normerel.spacewar.sprites.renderers.AWTSpriteManager;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

import net.miginfocom.swing.MigLayout;

public class StartingUnitEditorPanel extends JPanel {
	private PlanetType techtree;
	private final AWTSpriteManager spriteManager;
	private final ColorPalette colorPalette;
	private final StartingUnitDisplayPanel displayPanel;
	private final DefaultListModel<UnitType> unitTypeModel;
	private final JList<UnitType> unitChooser;

	public StartingUnitEditorPanel(final PlanetType techtree, final AWTSpriteManager spriteManager,
			final ColorPalette colorPalette) {
		super(new BorderLayout());
		this.techtree = techtree;
		this.spriteManager = spriteManager;
		this.colorPalette = colorPalette;
		final JPanel unitChooserPanel = new JPanel(new MigLayout("", "[grow, fill]", "[][][][]"));
		final JButton selectNoneButton = new JButton("Select and Modify");
		unitChooserPanel.add(selectNoneButton, "cell 0 0");
		unitTypeModel = new DefaultListModel<>();
		refreshUnitTypeList(techtree);
		unitChooser = new JList<>(unitTypeModel);
		unitChooser.setCellRenderer(new BlueprintRenderer(spriteManager, colorPalette));
		unitChooserPanel.add(unitChooser, "cell 0 1");
		selectNoneButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				unitChooser.clearSelection();
			}
		});

		JLabel radiusPreviewerLabel = new JLabel("Radius Previewer:");
		// The leading "None" string is not an Integer, so picking it turns the display panel's
		// radius preview off.
		JComboBox<Object> radiusPreviewer = new JComboBox<>(new Object[]{"None",1,2,3,4,5,6,7,8,9,10});
		radiusPreviewer.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Repainting this container also redraws the display panel, so the preview follows
				// the new combo value at once.
				repaint();
			}
		});
		unitChooserPanel.add(radiusPreviewerLabel, "cell 0 2");
		unitChooserPanel.add(radiusPreviewer, "cell 0 3");

		displayPanel = new StartingUnitDisplayPanel(techtree, spriteManager, colorPalette, unitChooser, radiusPreviewer);
		final JSplitPane jSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, displayPanel, unitChooserPanel);
		add(jSplitPane, BorderLayout.CENTER);
	}

	public void setTechtree(final PlanetType techtree) {
		this.techtree = techtree;
		refreshUnitTypeList(techtree);
		displayPanel.setTechtree(techtree);
		repaint();
	}

	private void refreshUnitTypeList(final PlanetType techtree) {
		unitTypeModel.clear();
		for (final UnitType item : techtree.getUnitTypes()) {
			// Structures are kept out of the chooser, so they cannot be placed as starting units
			// from this editor.
			if (item.getType() != UnitType.Type.STRUCTURE) {
				unitTypeModel.addElement(item);
			}
		}
	}

	public void refresh() {
		// Unit types may have changed class since, so structures are left out again.
		refreshUnitTypeList(techtree);
		displayPanel.refresh();
	}

	/**
	 * Must run for the Delete key binding on the display panel to exist.
	 */
	public void doOnLoad() {
		displayPanel.doOnLoad();
	}
}

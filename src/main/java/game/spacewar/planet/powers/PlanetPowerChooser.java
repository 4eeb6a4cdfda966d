package game.spacewar.planet.powers;

import java.awt.Component;

import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * Modal list of every planet power to pick one from.
 */
public final class PlanetPowerChooser {
	private PlanetPowerChooser() {
	}

	/**
	 * Returns the chosen power, or null if the dialog was cancelled or nothing was selected.
	 */
	public static PlanetPower showDialog(final Component parent) {
		final JList<PlanetPower> list = new JList<PlanetPower>(PlanetPower.values());
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		list.setVisibleRowCount(16);
		final int choice = JOptionPane.showConfirmDialog(parent, new JScrollPane(list), "Add Planet Power",
				JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
		if (choice != JOptionPane.OK_OPTION) {
			return null;
		}
		return list.getSelectedValue();
	}
}

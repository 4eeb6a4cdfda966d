/*
 * Shows a GameOptions as form fields and builds a fresh GameOptions from them. User edits to any
 * field call onChange, while setOptions fills the fields with the setting flag raised so that the
 * events it causes are not reported. getOptions and setOptions cover the same nine values, so
 * options pass through the panel unchanged apart from what it lacks, such as the random seed.
 */
package game.spacewar;

import game.spacewar.engine.game.GameOptions;
import game.spacewar.engine.game.mapgeneration.MapGeneratorType;
import game.spacewar.engine.game.mapgeneration.MapSize;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import net.miginfocom.swing.MigLayout;

/**
 * Edits the game options of a setup screen. The random seed is not shown; it is drawn when the
 * game starts.
 */
public class GameOptionsPanel extends JPanel {

    private final JComboBox<MapSize> mapSize = new JComboBox<>(MapSize.values());
    private final JComboBox<MapGeneratorType> mapGenerator = new JComboBox<>(MapGeneratorType.values());
    /**
     * The starting materials begin at the game default, materials per turn at 1, and every other
     * spinner at 0.
     */
    private final JSpinner startingMaterials = spinner(GameOptions.DEFAULT_STARTING_MATS);
    private final JSpinner startingPower = spinner(0);
    private final JSpinner startingOre = spinner(0);
    private final JSpinner startingIridium = spinner(0);
    private final JSpinner materialsPerTurn = spinner(1);
    private final JSpinner powerPerTurn = spinner(0);
    private final JCheckBox lockTeams = new JCheckBox("Lock teams");
    private final Runnable onChange;
    /** True while setOptions fills the fields, so that no change is reported. */
    private boolean setting = false;

    /**
     * onChange runs after every edit made by the user.
     */
    public GameOptionsPanel(final Runnable onChange) {
        super(new MigLayout("", "[][grow, fill]"));
        this.onChange = onChange;
        this.setBorder(BorderFactory.createTitledBorder("Game options"));
        // Selected before the listeners are attached further down, so building the panel reports
        // no change.
        this.mapSize.setSelectedItem(MapSize.MEDIUM);
        this.addRow("Map size:", this.mapSize);
        this.addRow("Map type:", this.mapGenerator);
        this.addRow("Starting materials:", this.startingMaterials);
        this.addRow("Starting power:", this.startingPower);
        this.addRow("Starting ore:", this.startingOre);
        this.addRow("Starting iridium:", this.startingIridium);
        this.addRow("Materials per turn:", this.materialsPerTurn);
        this.addRow("Power per turn:", this.powerPerTurn);
        this.add(this.lockTeams, "span 2");
        this.mapSize.addActionListener(e -> this.changed());
        this.mapGenerator.addActionListener(e -> this.changed());
        this.lockTeams.addActionListener(e -> this.changed());
        // Every spinner reports a model change through changed, like the combo boxes and the check
        // box.
        for (final JSpinner s : new JSpinner[] { this.startingMaterials, this.startingPower, this.startingOre, this.startingIridium,
                this.materialsPerTurn, this.powerPerTurn }) {
            s.addChangeListener(e -> this.changed());
        }
    }

    private static JSpinner spinner(final int value) {
        // Whole numbers from 0 to 50000 in steps of 1; the model holds Integers, which getOptions
        // casts back.
        return new JSpinner(new SpinnerNumberModel(value, 0, 50000, 1));
    }

    private void addRow(final String label, final Component field) {
        this.add(new JLabel(label));
        this.add(field, "wrap");
    }

    private void changed() {
        // Skipped while setOptions runs; otherwise filling in the server's values would send them
        // straight back as a new edit.
        if (!this.setting) {
            this.onChange.run();
        }
    }

    /**
     * A new GameOptions holding the values shown.
     */
    public GameOptions getOptions() {
        // Fields the panel does not show, such as the random seed, keep whatever a new GameOptions
        // starts with.
        final GameOptions opts = new GameOptions();
        opts.setMapSize((MapSize) this.mapSize.getSelectedItem());
        opts.setMapGeneratorType((MapGeneratorType) this.mapGenerator.getSelectedItem());
        opts.setStartingMaterialPoints((Integer) this.startingMaterials.getValue());
        opts.setStartingPower((Integer) this.startingPower.getValue());
        opts.setStartingOre((Integer) this.startingOre.getValue());
        opts.setStartingIridium((Integer) this.startingIridium.getValue());
        opts.setMpPerTurn((Integer) this.materialsPerTurn.getValue());
        opts.setEcPerTurn((Integer) this.powerPerTurn.getValue());
        opts.setLockTeams(this.lockTeams.isSelected());
        return opts;
    }

    public void setOptions(final GameOptions opts) {
        // Setting a combo box's item fires an action event and a spinner's value can fire a change
        // event, so the flag must be up before the first field is set.
        this.setting = true;
        this.mapSize.setSelectedItem(opts.getMapSize());
        this.mapGenerator.setSelectedItem(opts.getMapGeneratorType());
        this.startingMaterials.setValue(opts.getStartingMaterialPoints());
        this.startingPower.setValue(opts.getStartingPower());
        this.startingOre.setValue(opts.getStartingOre());
        this.startingIridium.setValue(opts.getStartingIridium());
        this.materialsPerTurn.setValue(opts.getMaterialsPerTurn());
        this.powerPerTurn.setValue(opts.getPowerPerTurn());
        this.lockTeams.setSelected(opts.isLockTeams());
        // Lowered only after the last field, so no event from this fill reaches onChange.
        this.setting = false;
    }

    @Override
    public void setEnabled(final boolean enabled) {
        super.setEnabled(enabled);
        // Each child is switched as well, labels included, because enabling or disabling a Swing
        // container does not pass on to its children.
        for (final Component c : this.getComponents()) {
            c.setEnabled(enabled);
        }
    }
}

package game.spacewar;

import game.spacewar.engine.game.Player;

import java.awt.Component;
import java.awt.Graphics;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

/**
 * The slots of a game setup screen, one row each: who holds it, the player's name, the tech tree,
 * the team and the colour. The rows only show what the screen tells them; a choice made in a row
 * goes to the SlotListener, and the screen shows the result back with Slot.display.
 */
public class SlotsPanel extends JPanel {

    /** The type a free slot shows; getNext finds the first one. */
    public static final String OPEN = "Open";
    /** Team ordinals 0-14 play; the last one, 15, watches. */
    public static final int SPECTATOR_TEAM = 15;

    /**
     * Receives the choices the user makes in the rows.
     */
    public interface SlotListener {
        void typeChosen(int index, String type);

        void planetChosen(int index, File techtree);

        void teamChosen(int index, int team);

        void colorChosen(int index, int color);
    }

    private final List<Slot> slots = new ArrayList<>();
    private final List<String> choosableTypes;
    private final SlotListener listener;

    /**
     * types are all the types a slot can show; only the choosable ones may be picked by the user,
     * and a slot showing another type keeps its type.
     */
    public SlotsPanel(final int size, final String[] types, final List<String> choosableTypes, final SlotListener listener) {
        super(new MigLayout("", "[][120!][grow, fill][][]"));
        this.choosableTypes = choosableTypes;
        this.listener = listener;
        this.add(new JLabel("Player"));
        this.add(new JLabel("Name"));
        this.add(new JLabel("Techtree"));
        this.add(new JLabel("Team"));
        this.add(new JLabel("Color"), "wrap");
        for (int i = 0; i < size; i++) {
            this.slots.add(new Slot(i, types));
        }
    }

    public List<Slot> getSlots() {
        return this.slots;
    }

    public Slot getSlot(final int index) {
        return this.slots.get(index);
    }

    /**
     * The first free slot, or null when all are taken.
     */
    public Slot getNext() {
        for (final Slot slot : this.slots) {
            if (OPEN.equals(slot.getType())) {
                return slot;
            }
        }
        return null;
    }

    /**
     * One row of the panel.
     */
    public final class Slot {
        private final int index;
        private final JComboBox<String> type;
        private final JLabel name = new JLabel();
        private final JButton planet = new JButton();
        private final JComboBox<String> team = new JComboBox<>();
        private final JComboBox<Integer> color = new JComboBox<>();
        private String shownType;
        private boolean locked = false;
        /** True while display sets the controls, so that no choice is reported. */
        private boolean displaying = false;

        Slot(final int index, final String[] types) {
            this.index = index;
            this.type = new JComboBox<>(types);
            for (int t = 0; t < SPECTATOR_TEAM; t++) {
                this.team.addItem("Team " + (t + 1));
            }
            this.team.addItem("Spectator");
            for (int c = 0; c < Player.Util.DEFAULT_COLORS.length; c++) {
                this.color.addItem(c);
            }
            this.color.setRenderer(new ColorRenderer());
            this.type.addActionListener(e -> {
                final String chosen = (String) this.type.getSelectedItem();
                if (!this.displaying && !chosen.equals(this.shownType)) {
                    if (SlotsPanel.this.choosableTypes.contains(chosen)) {
                        SlotsPanel.this.listener.typeChosen(this.index, chosen);
                    }
                    else {
                        this.type.setSelectedItem(this.shownType);
                    }
                }
            });
            this.planet.addActionListener(e -> {
                final JFileChooser chooser = new JFileChooser(new File("techtrees/"));
                chooser.setFileFilter(new FileNameExtensionFilter("Techtrees (*.pw-techtree)", "pw-techtree"));
                if (chooser.showOpenDialog(SlotsPanel.this) == JFileChooser.APPROVE_OPTION) {
                    SlotsPanel.this.listener.planetChosen(this.index, chooser.getSelectedFile());
                }
            });
            this.team.addActionListener(e -> {
                if (!this.displaying) {
                    SlotsPanel.this.listener.teamChosen(this.index, this.team.getSelectedIndex());
                }
            });
            this.color.addActionListener(e -> {
                if (!this.displaying) {
                    SlotsPanel.this.listener.colorChosen(this.index, this.color.getSelectedIndex());
                }
            });
            SlotsPanel.this.add(this.type, "growx");
            SlotsPanel.this.add(this.name);
            SlotsPanel.this.add(this.planet);
            SlotsPanel.this.add(this.team);
            SlotsPanel.this.add(this.color, "wrap");
        }

        /**
         * Shows what the slot holds. Call it on the Swing thread.
         */
        public void display(final String type, final String name, final String planetName, final int team, final int color) {
            this.displaying = true;
            this.shownType = type;
            this.type.setSelectedItem(type);
            this.name.setText(name);
            this.planet.setText(planetName == null ? "Choose..." : planetName);
            this.team.setSelectedIndex(team);
            this.color.setSelectedIndex(color);
            this.displaying = false;
            this.updateEnabled();
        }

        public String getType() {
            return this.shownType;
        }

        /**
         * A locked slot belongs to someone else, so none of its controls can be used.
         */
        public void setLocked(final boolean locked) {
            this.locked = locked;
            this.updateEnabled();
        }

        private void updateEnabled() {
            this.type.setEnabled(!this.locked && SlotsPanel.this.choosableTypes.contains(this.shownType));
            this.planet.setEnabled(!this.locked);
            this.team.setEnabled(!this.locked);
            this.color.setEnabled(!this.locked);
        }
    }

    /**
     * Shows a colour index as a swatch of that player colour.
     */
    private static final class ColorRenderer extends DefaultListCellRenderer {
        @Override
        public Component getListCellRendererComponent(final JList<?> list, final Object value, final int index, final boolean isSelected,
                final boolean cellHasFocus) {
            super.getListCellRendererComponent(list, "", index, isSelected, cellHasFocus);
            final com.badlogic.gdx.graphics.Color c = Player.Util.DEFAULT_COLORS[(Integer) value];
            this.setIcon(new Icon() {
                @Override
                public void paintIcon(final Component comp, final Graphics g, final int x, final int y) {
                    g.setColor(new java.awt.Color(c.r, c.g, c.b));
                    g.fillRect(x, y, 40, 14);
                }

                @Override
                public int getIconWidth() {
                    return 40;
                }

                @Override
                public int getIconHeight() {
                    return 14;
                }
            });
            return this;
        }
    }
}

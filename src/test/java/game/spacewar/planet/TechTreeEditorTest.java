/*
 * Drives the tech-tree editor as a user would, through the main menu, its tabs and the modal
 * dialogs they open, to check that a saved tree reopens unchanged and that reordering blueprints
 * and removing a sprite survive a Save and Open. All Swing work runs on the event thread through
 * onEdt, while answer starts actions that open dialogs and answers each dialog from the test
 * thread by polling for showing windows. The frame and editor fields are set in the first
 * event-thread step and read by every later step and by menuItem. The find, all and button helpers
 * walk component trees depth-first to reach the widgets that the panels do not expose.
 */
package game.spacewar.planet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Files;

import game.spacewar.MainFrame;
import game.spacewar.planet.abilities.AbilityType;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A tree made in the editor, entered from the main menu, through its own panels and dialogs:
 * saved with Save as, cleared with New, and opened again, it is the tree that was saved.
 */
class TechTreeEditorTest {
    /**
     * Set on the event thread in the first step; menuItem reads its menu bar, and the last step
     * disposes it.
     */
    private MainFrame frame;
    private PlanetEditor editor;

    @Test
    void treeMadeInTheEditorOpensAgainAsSaved(@TempDir final File dir) throws Exception {
        // The libGDX file access is installed before the frame is built, so any code that reads
        // Gdx.files finds it set.
        Gdx.files = new Lwjgl3Files();
        onEdt(() -> {
            this.frame = new MainFrame();
            button(this.frame.getPWMainMenu(), "Tech-tree editor").doClick();
            this.editor = (PlanetEditor) this.frame.getContentPane();
        });
        final PlanetEditorPanel units = this.editor.planetPanel;
        final ShipEditorPanel ship = units.sep;

        onEdt(() -> this.editor.setSelectedIndex(2));
        // With the third tab shown, the first menu item asks for a name; "Hull" is the sprite
        // later written as test_sprites/Hull.pw-sprite.
        answer(() -> menuItem(0, 0).doClick(), d -> {
            find(d, JTextField.class).setText("Hull");
            button(d, UIManager.getString("OptionPane.okButtonText")).doClick();
        });

        // Blueprint 1 becomes the fighter; armour bar value 2 is read back after Open as armour
        // 50.0.
        onEdt(() -> {
            this.editor.setSelectedIndex(1);
            units.prints.setSelectedIndex(1);
            ship.basics.nameField.setText("Fighter");
            ship.defenses.hpField.setValue(10);
            ship.defenses.defBars.get(0).setValue(2);
        });
        // The sprite list holds only Hull at this point, so index 0 is the sprite that the
        // reopened fighter refers to.
        answer(() -> ship.basics.setSprite.doClick(), d -> ok(d, () -> find(d, JList.class).setSelectedIndex(0)));
        answer(() -> ship.addAbility.doClick(), d -> ok(d, () -> pickAbility(find(d, AbilityTree.class), "Laser Attack")));

        onEdt(() -> {
            units.prints.setSelectedIndex(0);
            ship.basics.nameField.setText("Station");
        });
        answer(() -> ship.basics.setSpecialization.doClick(),
                d -> ok(d, () -> find(d, JList.class).setSelectedValue(UnitType.Specialization.COMMAND_CENTER, false)));
        answer(() -> ship.addAbility.doClick(), d -> ok(d, () -> pickAbility(find(d, AbilityTree.class), "Production")));
        onEdt(() -> {
            ship.abilityList.setSelectedIndex(0);
            // The second entry of the production's combo box makes the fighter its product, as the
            // "Produce: Fighter" tooltip shows after Open.
            find(ship.abilityStats, JComboBox.class).setSelectedIndex(1);
            this.editor.powersPanel.planetName.setText("Test Tree");
            this.editor.setSelectedIndex(3);
            // The chooser leaves the station out; a click right of and above the centre places a
            // fighter there, at twice the distance.
            find(this.editor.startingUnitPanel, JList.class).setSelectedIndex(0);
            final StartingUnitDisplayPanel view = find(this.editor.startingUnitPanel, StartingUnitDisplayPanel.class);
            // An offset of +50, -25 pixels from the centre is stored as 100, -50.
            view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_PRESSED, 0, 0, (view.getWidth() / 2) + 50,
                    (view.getHeight() / 2) - 25, 1, false, MouseEvent.BUTTON1));
            this.editor.setSelectedIndex(1);
        });

        // Save as warns once about the units without a sprite, then asks for the file.
        answer(() -> menuItem(0, 3).doClick(), d -> button(d, UIManager.getString("OptionPane.okButtonText")).doClick(),
                d -> save(d, new File(dir, "test")));
        final File file = new File(dir, "test.pw-techtree");
        assertTrue(new File(dir, "test_sprites/Hull.pw-sprite").isFile());
        final PlanetType saved = units.planet;
        final List<String> savedSprites = spriteNames(saved);

        // New is confirmed with Yes; the fresh tree has the default name, which shows the saved
        // tree is really gone.
        answer(() -> menuItem(0, 0).doClick(), d -> button(d, UIManager.getString("OptionPane.yesButtonText")).doClick());
        assertEquals("My Techtree", units.planet.getName());
        // Open uses the same chooser helper as Save as, since both only set the file and approve
        // it.
        answer(() -> menuItem(0, 1).doClick(), d -> save(d, file));
        final PlanetType opened = units.planet;

        // Opening validates the tree, as the game does; the tree in the editor is compared the same way.
        saved.validate();
        assertEquals(PlanetType.xstream.toXML(saved), PlanetType.xstream.toXML(opened));
        assertEquals(savedSprites, spriteNames(opened));
        assertEquals("Test Tree", opened.getName());
        // The sprite is referenced by name, so a match shows that the reference was rebuilt from
        // the sprite file.
        assertEquals("Hull", opened.getBlueprint(1).getSpriteRef().getName());
        assertEquals(UnitType.Specialization.COMMAND_CENTER, opened.getBlueprint(0).getSpecialization());
        assertEquals("Q: Produce: Fighter", opened.getBlueprint(0).getAbility(0).getToolTip());
        assertEquals(List.of("Q: Laser Attack: 1 dmg, 20 rng"), tips(opened.getBlueprint(1)));
        assertEquals(10, opened.getBlueprint(1).getHp());
        assertEquals(50.0, opened.getBlueprint(1).getArmor(0));
        assertEquals(100, opened.getStartingUnits().get(0).getX());
        assertEquals(-50, opened.getStartingUnits().get(0).getY());

        // Up on the fighter moves it above the station; its starting unit stays a fighter.
        onEdt(() -> {
            units.prints.setSelectedIndex(1);
            // Calling the key listeners directly, without dispatching, leaves out the list's own
            // arrow-key bindings, so the selection moves only where the test sets it between press
            // and release.
            final KeyEvent up = new KeyEvent(units.prints, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED);
            for (final KeyListener listener : units.prints.getKeyListeners()) {
                listener.keyPressed(up);
            }
            units.prints.setSelectedIndex(0);
            for (final KeyListener listener : units.prints.getKeyListeners()) {
                listener.keyReleased(up);
            }
        });
        // After the fighter is moved up, the starting unit's blueprint index is remapped and still
        // points to the fighter.
        assertEquals("Fighter", opened.getBlueprint(opened.getStartingUnits().get(0).getUnitTypeIndex()).getName());
        // A sprite removed before Save is gone after Open.
        onEdt(() -> {
            this.editor.setSelectedIndex(2);
            find(this.editor.spritePanel, JList.class).setSelectedIndex(0);
        });
        // Save is the third item of the first menu; it shows one dialog, acknowledged with OK, on
        // the sprite tab and again on the units tab.
        answer(() -> menuItem(0, 2).doClick(), d -> button(d, UIManager.getString("OptionPane.okButtonText")).doClick());
        onEdt(() -> this.editor.setSelectedIndex(1));
        answer(() -> menuItem(0, 2).doClick(), d -> button(d, UIManager.getString("OptionPane.okButtonText")).doClick());
        // Reopening reads what the two Saves wrote: no sprites, the fighter first, and its
        // starting unit at index 0.
        answer(() -> menuItem(0, 1).doClick(), d -> save(d, file));
        assertEquals(List.of(), spriteNames(units.planet));
        assertEquals("Fighter", units.planet.getBlueprint(0).getName());
        assertEquals(0, units.planet.getStartingUnits().get(0).getUnitTypeIndex());
        onEdt(() -> this.frame.dispose());
    }

    /**
     * Sorted, so the comparison does not depend on the order in which sprites are stored.
     */
    private static List<String> spriteNames(final PlanetType planet) {
        final List<String> names = new ArrayList<>();
        for (int i = 0; i < planet.getSprites().size(); i++) {
            names.add(planet.getSprites().get(i).getName());
        }
        Collections.sort(names);
        return names;
    }

    private static List<String> tips(final UnitType unitType) {
        final List<String> tips = new ArrayList<>();
        for (final AbilityType ability : unitType.getAbilities()) {
            tips.add(ability.getToolTip());
        }
        return tips;
    }

    private AbstractButton menuItem(final int menu, final int item) {
        return this.frame.getJMenuBar().getMenu(menu).getItem(item);
    }

    /**
     * Only visible rows are walked, so an ability under a collapsed node is never found; when
     * several rows match, the last one stays selected.
     */
    private static void pickAbility(final AbilityTree tree, final String name) {
        for (int row = 0; row < tree.getRowCount(); row++) {
            final TreePath path = tree.getPathForRow(row);
            if (String.valueOf(((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject()).equals(name)) {
                tree.setSelectionPath(path);
            }
        }
    }

    /**
     * The choice runs before OK, so the dialog closes with the choice already made.
     */
    private static void ok(final Container dialog, final Runnable choice) {
        choice.run();
        button(dialog, UIManager.getString("OptionPane.okButtonText")).doClick();
    }

    /**
     * Used for both Save as and Open: approveSelection closes the chooser as if its approve button
     * had been pressed.
     */
    private static void save(final Container dialog, final File file) {
        final JFileChooser chooser = find(dialog, JFileChooser.class);
        chooser.setSelectedFile(file);
        chooser.approveSelection();
    }

    /**
     * Starts the action on the event thread and answers, in turn, each modal dialog it opens.
     */
    @SafeVarargs
    private static void answer(final Runnable action, final Consumer<JDialog>... answers) throws Exception {
        // invokeLater, not invokeAndWait, because the action blocks inside the modal dialog until
        // that dialog is answered, and waiting for it here would hang.
        SwingUtilities.invokeLater(action);
        for (final Consumer<JDialog> answer : answers) {
            JDialog dialog = null;
            // Polls every 20 ms, with no time limit, until a JDialog is showing; if several are
            // showing, the last one returned by getWindows is taken.
            while (dialog == null) {
                Thread.sleep(20);
                for (final Window window : Window.getWindows()) {
                    if ((window instanceof JDialog) && window.isShowing()) {
                        dialog = (JDialog) window;
                    }
                }
            }
            final JDialog shown = dialog;
            onEdt(() -> answer.accept(shown));
            // Waits for the dialog to close, so the next answer cannot be given to this same
            // dialog.
            while (shown.isShowing()) {
                Thread.sleep(20);
            }
        }
        // Two round trips on the event thread let work queued by the finished action, and the work
        // that this queues in turn, run before the test reads state.
        onEdt(() -> {
        });
        onEdt(() -> {
        });
    }

    private static void onEdt(final Runnable runnable) throws Exception {
        SwingUtilities.invokeAndWait(runnable);
    }

    /**
     * Matches the exact text; callers pass UIManager's labels, so the match follows the look and
     * feel's locale.
     */
    private static JButton button(final Container container, final String text) {
        for (final JButton button : all(container, JButton.class)) {
            if (text.equals(button.getText())) {
                return button;
            }
        }
        throw new AssertionError("No button " + text);
    }

    /**
     * Returns the first match in depth-first pre-order and throws IndexOutOfBoundsException when
     * there is none.
     */
    private static <T extends Component> T find(final Container container, final Class<T> type) {
        return all(container, type).get(0);
    }

    /**
     * A container is added before its children, which keeps pre-order and makes find return the
     * outermost match.
     */
    private static <T extends Component> List<T> all(final Container container, final Class<T> type) {
        final List<T> found = new ArrayList<>();
        for (final Component component : container.getComponents()) {
            if (type.isInstance(component)) {
                found.add(type.cast(component));
            }
            if (component instanceof Container) {
                found.addAll(all((Container) component, type));
            }
        }
        return found;
    }
}

/*
 * A Swing panel that edits one PlanetType's sprites: the left list shows them as icons with names,
 * and the centre panel draws the selected one as large as fits. The list's model is the planet's
 * own sprite model, so planet.add and removeElement change the list directly, and setPlanet swaps
 * in another planet's model. createMenuBar must run before the menu items exist; their actions,
 * and the Delete key bound by doOnLoad, all end in planet.add or remove. Removing a sprite first
 * clears every unit type's reference to it, after a confirmation when any unit type uses it.
 */
package game.spacewar.spriteworkshop;

import com.normerel.spacewar.sprites.ColorPalette;
import com.normerel.spacewar.sprites.GameSpriteFrame;
import com.normerel.spacewar.sprites.GameSpriteFrame.SpriteShape;
import com.normerel.spacewar.sprites.renderers.AWTSpriteManager;
import com.normerel.spacewar.sprites.renderers.XStreamSpriteLoader;

import game.spacewar.FileNameExtensionFilter;
import game.spacewar.planet.PlanetType;
import game.spacewar.planet.UnitType;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;

/**
 * The editor's Sprites tab: the planet's sprites on the left, the selected one large on the right.
 * The list shows the planet's own sprite model, so the unit editor sees every change at once.
 */
public class SpriteWorkshop extends JPanel implements ActionListener {
    /**
     * Replaced by setPlanet; every add, remove and unit type lookup goes through the current
     * planet.
     */
    private PlanetType planet;
    private final AWTSpriteManager spriteManager;
    private final ColorPalette colorPalette;
    private final JList<GameSpriteFrame> sprites;
    /**
     * One chooser is kept for every import, so a later import opens in the directory the previous
     * one left.
     */
    private final JFileChooser jfc = new JFileChooser();
    /**
     * These stay null until createMenuBar runs; actionPerformed matches the event source against
     * them by identity.
     */
    private JMenuItem newSprite;
    private JMenuItem importSprites;
    private JMenuItem removeSprite;

    public SpriteWorkshop(final PlanetType planet, final AWTSpriteManager spriteManager,
            final ColorPalette colorPalette) {
        super(new BorderLayout());
        this.spriteManager = spriteManager;
        this.colorPalette = colorPalette;
        this.sprites = new JList<GameSpriteFrame>();
        this.sprites.setCellRenderer(new SpriteRenderer(spriteManager, colorPalette));
        this.sprites.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Repaints the whole panel on each selection change, so the centre panel draws the newly
        // selected sprite.
        this.sprites.addListSelectionListener(e -> this.repaint());
        final JScrollPane listPane = new JScrollPane(this.sprites);
        listPane.setPreferredSize(new Dimension(260, 500));
        this.add(listPane, BorderLayout.WEST);
        this.add(new JPanel() {
            @Override
            public void paintComponent(final Graphics g) {
                super.paintComponent(g);
                final GameSpriteFrame sprite = SpriteWorkshop.this.sprites.getSelectedValue();
                // Leaves a 16 px margin on each side of the shorter edge: in a 400 x 300 panel,
                // size is 268, drawn at (66, 16); a panel 32 px or less across draws nothing.
                final int size = Math.min(this.getWidth(), this.getHeight()) - 32;
                if ((sprite != null) && (size > 0)) {
                    // Drawn on every paint, so a new planet colour shows at once.
                    g.drawImage(SpriteWorkshop.this.spriteManager.getBufferedImage(sprite, size,
                            SpriteWorkshop.this.colorPalette), (this.getWidth() - size) / 2,
                            (this.getHeight() - size) / 2, null);
                }
            }
        }, BorderLayout.CENTER);
        // Index 1 is the centre panel only because it was added after the scroll pane at index 0;
        // changing the order of the adds would colour the list instead.
        this.getComponent(1).setBackground(new Color(0, 0, 60));
        this.jfc.setFileFilter(new FileNameExtensionFilter("Sprites \"-.pw-sprite\"", "pw-sprite"));
        // Lets one import read several files, which getSelectedFiles then returns.
        this.jfc.setMultiSelectionEnabled(true);
        this.jfc.setCurrentDirectory(new File("sprites/SpriteLibrary/"));
        // Runs last, because setPlanet needs the list built above in order to install the planet's
        // model.
        this.setPlanet(planet);
    }

    /**
     * Binds Delete on the list to remove the selected sprite. Call it once, after construction.
     */
    public void doOnLoad() {
        // The key "Delete" ties this action to the input map entry below; both must use the same
        // string.
        this.sprites.getActionMap().put("Delete", new AbstractAction() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                // No selection gives null, which remove ignores.
                SpriteWorkshop.this.remove(SpriteWorkshop.this.sprites.getSelectedValue());
            }
        });
        // getInputMap() with no argument is the list's when-focused map, so Delete acts only while
        // the list has the keyboard focus.
        this.sprites.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), "Delete");
    }

    public void setPlanet(final PlanetType planet) {
        this.planet = planet;
        // JList.setModel clears the selection, so the centre panel is blank until a sprite of the
        // new planet is picked.
        this.sprites.setModel(planet.getSprites());
        this.repaint();
    }

    /**
     * Builds the Sprites menu. Every item reports to actionPerformed, which tells them apart by
     * event source.
     */
    public JMenuBar createMenuBar() {
        final JMenuBar menuBar = new JMenuBar();
        final JMenu spriteMenu = new JMenu("Sprites");
        spriteMenu.setMnemonic(KeyEvent.VK_S);
        menuBar.add(spriteMenu);

        this.newSprite = new JMenuItem("New Sprite");
        this.newSprite.setAccelerator(KeyStroke.getKeyStroke("control N"));
        this.newSprite.setMnemonic(KeyEvent.VK_N);
        this.newSprite.addActionListener(this);
        spriteMenu.add(this.newSprite);

        this.importSprites = new JMenuItem("Import Sprites");
        this.importSprites.setAccelerator(KeyStroke.getKeyStroke("control I"));
        this.importSprites.setMnemonic(KeyEvent.VK_I);
        this.importSprites.addActionListener(this);
        spriteMenu.add(this.importSprites);

        this.removeSprite = new JMenuItem("Remove Sprite");
        this.removeSprite.setMnemonic(KeyEvent.VK_R);
        this.removeSprite.addActionListener(this);
        spriteMenu.add(this.removeSprite);
        return menuBar;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        if (e.getSource() == this.newSprite) {
            final String name = JOptionPane.showInputDialog(this, "Enter a Sprite Name");
            // A null result means the dialog was cancelled. PlanetType.add refuses a name in use.
            if ((name != null) && !name.isEmpty()) {
                this.planet.add(createDefaultSprite(name));
                // Selects the last entry of the planet's sprite model, so the centre panel shows
                // it.
                this.sprites.setSelectedIndex(this.planet.getSprites().size() - 1);
            }
        } else if (e.getSource() == this.importSprites) {
            if (this.jfc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
                for (final File file : this.jfc.getSelectedFiles()) {
                    // Each file has its own try, so one unreadable file shows its error dialog and
                    // the remaining files are still imported.
                    try {
                        this.planet.add(XStreamSpriteLoader.loadFrom(file));
                    } catch (final RuntimeException exc) {
                        exc.printStackTrace();
                        JOptionPane.showMessageDialog(this, "Could not read " + file.getName() + ": "
                                + exc.getMessage(), "Import Sprites", JOptionPane.ERROR_MESSAGE);
                    }
                }
            }
        } else if (e.getSource() == this.removeSprite) {
            this.remove(this.sprites.getSelectedValue());
        }
    }

    /**
     * Unit types that use the sprite lose it, after the user agrees.
     */
    private void remove(final GameSpriteFrame sprite) {
        // Reached with null when nothing is selected, from either the menu item or the Delete key.
        if (sprite == null) {
            return;
        }
        // Users are matched by identity (==), not equals, both here and when they are cleared
        // below.
        int users = 0;
        for (final UnitType unitType : this.planet.getUnitTypes()) {
            if (unitType.getSpriteRef() == sprite) {
                users++;
            }
        }
        // Asks only when some unit type uses the sprite; an unused sprite goes without a dialog.
        // With two users of "Scout", the text reads "2 unit types use Scout and will have no
        // sprite. Remove it?", and Cancel or closing the dialog leaves everything unchanged.
        if ((users > 0) && (JOptionPane.showConfirmDialog(this, users + " unit types use " + sprite.getName()
                + " and will have no sprite. Remove it?", "Remove Sprite",
                JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION)) {
            return;
        }
        // References are cleared before the sprite leaves the model, so no unit type is left
        // pointing at a sprite the planet no longer lists.
        for (final UnitType unitType : this.planet.getUnitTypes()) {
            if (unitType.getSpriteRef() == sprite) {
                unitType.setSprite(null);
            }
        }
        this.planet.getSprites().removeElement(sprite);
    }

    /**
     * A plain ship facing up: an arrowhead hull in the planet colour with a cockpit in the player
     * colour.
     */
    private static GameSpriteFrame createDefaultSprite(final String name) {
        final GameSpriteFrame sprite = new GameSpriteFrame(name);
        // The leading false keeps this shape in the planet colour; the next shape's true selects
        // the player colour, the flag that isPlayerColored reads back.
        sprite.getShapes().add(new SpriteShape(false, 1f, 0.5f, 0.06f, 0.9f, 0.9f, 0.5f, 0.7f, 0.1f, 0.9f));
        sprite.getShapes().add(new SpriteShape(true, 1f, 0.5f, 0.3f, 0.6f, 0.55f, 0.5f, 0.62f, 0.4f, 0.55f));
        return sprite;
    }
}

/*
 * Swing editor for one PlanetType's name, colour and power list, with a preview label that draws a
 * space background and, when a radius is picked, a translucent circle. The constructor builds the
 * widgets, nests the add/remove buttons and power list in a titled sub-panel, then calls setPlanet
 * to load the planet before laying everything out with GroupLayout. Edits go straight into the
 * current planet: document events rewrite its name on each edit, and button actions change its
 * colour or powers, then re-run validate and show any error as a warning. Static code loads shared
 * images at class load and offers two image recolouring helpers.
 */
package game.spacewar.planet;

import com.badlogic.gdx.Gdx;
import com.normerel.spacewar.sprites.ColorPalette;
import com.normerel.spacewar.sprites.ConvertUtils;
import com.normerel.spacewar.sprites.GameSpriteFrame;
import com.normerel.spacewar.sprites.renderers.AWTSpriteManager;

import game.spacewar.planet.powers.PlanetPower;
import game.spacewar.planet.powers.PlanetPowerChooser;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class PlanetPowerEditorPanel extends JPanel implements ActionListener, DocumentListener {
    PlanetType planet;
    PlanetEditor parent;
    JTextField planetName;
    JButton planetColor;
    JButton addPower;
    JButton removePower;
    ShipEditorPanel.WrapperListModel<PlanetPower> powersModel;
    JList<PlanetPower> powers;
    JComboBox<Object> radiusPreviewer;
    JLabel planetDisplay;
    /**
     * Public and static, so every panel shares the one array filled by the static initializer;
     * this class reads only index 0, for its width.
     */
    public static BufferedImage[] planetImgs;
    static BufferedImage spaceBackground;
    private final ColorPalette colorPalette;
    private final AWTSpriteManager spriteManager;

    static {
        // Runs once at class load and reads through libGDX internal file handles, so Gdx.files
        // must already be set up. On IOException only the stack trace is printed, leaving
        // spaceBackground and/or planetImgs null, and resetDisplay reads both.
        try {
            spaceBackground = readImage("game/spacewar/art/space.png");

            planetImgs = new BufferedImage[] {
                    readImage("game/spacewar/engine/world/planet2.png"),
                    readImage("game/spacewar/engine/world/asteroid2.png"),
                    readImage("game/spacewar/engine/world/asteroid3.png"),
                    readImage("game/spacewar/engine/world/asteroid4.png"),
                    readImage("game/spacewar/engine/world/planet3.png"),
                    readImage("game/spacewar/engine/world/planet4.png"),
                    readImage("game/spacewar/engine/world/planet5.png"),
                    readImage("game/spacewar/engine/world/planet6.png"),
                    readImage("game/spacewar/engine/world/planet7.png"),
                    readImage("game/spacewar/engine/world/planet8.png"),
                    readImage("game/spacewar/engine/world/planet9.png") };
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the internal asset as a stream and decodes it with ImageIO; try-with-resources closes
     * the stream even when decoding throws. ImageIO.read returns null rather than throwing when no
     * reader recognises the format.
     */
    private static BufferedImage readImage(String path) throws IOException {
        try (InputStream in = Gdx.files.internal(path).read()) {
            return ImageIO.read(in);
        }
    }

    public PlanetPowerEditorPanel(PlanetType planet, PlanetEditor parent, AWTSpriteManager spriteManager, ColorPalette colorPalette) {
        this.planet = planet;
        this.parent = parent;
        this.spriteManager = spriteManager;
        this.colorPalette = colorPalette;
        final JLabel planetNameLabel = new JLabel("Techtree Name:");
        this.planetName = new JTextField(planet.getName());
        // Both listeners push the text into the planet: the DocumentListener on every edit, and
        // the ActionListener when Enter is pressed, which reaches the name sync at the top of
        // actionPerformed.
        this.planetName.addActionListener(this);
        this.planetName.getDocument().addDocumentListener(this);
        this.planetName.setFont(ShipEditorPanel.PLAIN_FONT);
        this.planetName.setMinimumSize(new Dimension(400, 25));
        add(planetName);

        this.planetColor = new JButton("Techtree Color");
        this.planetColor.addActionListener(this);
        this.planetColor.setFont(ShipEditorPanel.PLAIN_FONT);
        add(planetColor);

        JLabel radiusPreviewerLabel = new JLabel("Radius Previewer:");
        // The first entry is a String so that "None" draws nothing; paintComponent previews a
        // circle only when the selection is an Integer from 1 to 10.
        this.radiusPreviewer = new JComboBox<Object>(new Object[] { "None", Integer.valueOf(1), Integer.valueOf(2),
                Integer.valueOf(3), Integer.valueOf(4), Integer.valueOf(5), Integer.valueOf(6), Integer.valueOf(7),
                Integer.valueOf(8), Integer.valueOf(9), Integer.valueOf(10) });
        // Only repaints: repainting this panel also repaints the child planetDisplay, which reads
        // the current selection while painting.
        this.radiusPreviewer.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                repaint();
            }

        });
        add(radiusPreviewer);

        this.planetDisplay = new JLabel() {
            @Override
            public void paintComponent(Graphics g) {
                super.paintComponent(g);

                // no command center sprite is currently available, so only the radius preview is drawn
                GameSpriteFrame commandCenter = null;
                if (commandCenter != null) {
                    final BufferedImage img = spriteManager.getBufferedImage(commandCenter, 128, colorPalette);
                    g.drawImage(img, (int) (this.getBounds().getCenterX() - 64), (int) (this.getBounds().getCenterY() - 64), null);
                }

                Object radiusToPreview = PlanetPowerEditorPanel.this.radiusPreviewer.getSelectedItem();
                if (radiusToPreview instanceof Integer) {
                    // Each step is 64 pixels, doubled when the planet has STARCRUISER: selecting 3
                    // gives 192, or 384 with it, so the oval is 768 pixels across, centred on the
                    // middle of the label's bounds.
                    int radius = 64 * ((Integer) radiusToPreview).intValue();
                    if (PlanetPowerEditorPanel.this.planet.hasPower(PlanetPower.STARCRUISER)) {
                        radius *= 2;
                    }
                    // Fill in cyan at alpha 100 of 255 so the background shows through, then
                    // outline in blue over the same square.
                    g.setColor(new Color(0, 255, 255, 100));
                    g.fillOval((int) this.getBounds().getCenterX() - radius, (int) this.getBounds().getCenterY() - radius,
                            radius * 2, radius * 2);
                    g.setColor(Color.BLUE);
                    g.drawOval((int) this.getBounds().getCenterX() - radius, (int) this.getBounds().getCenterY() - radius,
                            radius * 2, radius * 2);

                }
            }

        };
        add(planetDisplay);

        JPanel powerPanel = new JPanel();
        powerPanel.setBorder(BorderFactory.createTitledBorder("Techtree Specializations (Limit 3)"));
        // The power panel is fully laid out below and shown.
        powerPanel.setVisible(true);
        this.addPower = new JButton("Add");
        this.addPower.addActionListener(this);
        this.addPower.setFont(ShipEditorPanel.PLAIN_FONT);
        add(addPower);
        this.removePower = new JButton("Remove");
        this.removePower.addActionListener(this);
        this.removePower.setFont(ShipEditorPanel.PLAIN_FONT);
        add(removePower);
        // The model starts from the planet's power list; setPlanet refreshes it through copyFrom
        // whenever the planet is swapped.
        this.powersModel = new ShipEditorPanel.WrapperListModel<PlanetPower>(planet.getPowers());
        this.powers = new JList<PlanetPower>(powersModel);

        this.powers.setMinimumSize(new Dimension(300, 400));
        // A Swing component has only one parent, so adding the buttons here moves them out of this
        // panel, where they were added above.
        powerPanel.add(addPower);
        powerPanel.add(removePower);
        powerPanel.add(new JScrollPane(powers));

        GroupLayout pLayout = new GroupLayout(powerPanel);
        pLayout.setHorizontalGroup(pLayout.createSequentialGroup()
                .addGap(4)
                .addGroup(pLayout.createParallelGroup()
                        .addGroup(pLayout.createSequentialGroup().addComponent(addPower).addGap(4).addComponent(removePower))
                        .addComponent(powers))
                .addGap(4));

        pLayout.setVerticalGroup(pLayout.createSequentialGroup().addGap(4)
                .addGroup(pLayout.createParallelGroup().addComponent(addPower).addComponent(removePower))
                .addComponent(powers).addGap(4));

        powerPanel.setLayout(pLayout);

        // Must run after powersModel and planetDisplay exist, since setPlanet uses both; it also
        // sets the background icon before layout is computed.
        setPlanet(planet);

        GroupLayout layout = new GroupLayout(this);

        layout.setHorizontalGroup(
                layout.createSequentialGroup().addGap(16).addComponent(planetDisplay).addGroup(layout.createParallelGroup()
                        .addComponent(planetNameLabel).addComponent(planetName).addComponent(radiusPreviewerLabel)
                        .addComponent(radiusPreviewer).addComponent(planetColor).addComponent(powerPanel)).addGap(16));

        layout.setVerticalGroup(
                layout.createSequentialGroup()
                        .addGap(16).addGroup(layout.createParallelGroup().addComponent(planetDisplay).addGroup(layout
                                .createSequentialGroup().addGap(8)
                                .addComponent(planetNameLabel).addComponent(planetName).addGap(8).addComponent(radiusPreviewerLabel)
                                .addComponent(radiusPreviewer).addGap(8).addComponent(planetColor).addGap(8)
                                .addComponent(powerPanel).addGap(8)))
                        .addGap(16));

        this.setLayout(layout);
    }

    /**
     * Swaps the edited planet. this.planet is assigned before setText so the document events fired
     * by setText write the name into the new planet, not the previous one.
     */
    public void setPlanet(PlanetType planet) {
        this.planet = planet;
        this.planetName.setText(planet.getName());
        resetDisplay();
        powersModel.copyFrom(planet.getPowers());

    }

    /**
     * All three document callbacks copy the whole field text into the planet, so any insert,
     * removal or attribute change keeps the name in step.
     */
    @Override
    public void changedUpdate(DocumentEvent e) {
        this.planet.setName(this.planetName.getText());
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
        this.planet.setName(this.planetName.getText());
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        this.planet.setName(this.planetName.getText());
    }

    /**
     * Sizes the square background to the smaller of the screen's short side and the first planet
     * image's width, minus 40: on a 1920x1080 screen with a 512-pixel image that is 512 - 40 =
     * 472. Called on load and after each colour change.
     */
    public void resetDisplay() {
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        int planetSize = (int) (Math.min(Math.min(screenSize.getWidth(), screenSize.getHeight()), planetImgs[0].getWidth())
                - 40);
        this.planetDisplay.setIcon(new ImageIcon(spaceBackground.getScaledInstance(planetSize, planetSize, Image.SCALE_SMOOTH)));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Synced first for every action, so pressing Enter in the name field or clicking any
        // button commits the typed name.
        this.planet.setName(this.planetName.getText());
        if (e.getSource() == this.planetColor) {
            Color c = JColorChooser.showDialog(this.parent, "Choose Techtree Color", planet.getColor());
            // null means the dialog was cancelled and nothing changes; otherwise the colour goes
            // to the planet and, converted by ConvertUtils, to the shared palette before the
            // display is rebuilt.
            if (c != null) {
                this.planet.setColor(c);
                this.colorPalette.setPlanetColor(ConvertUtils.convert(c));
                resetDisplay();
            }
        } else if (e.getSource() == this.addPower) {
            PlanetPower power = PlanetPowerChooser.showDialog(this.parent);
            if (power != null) {
                this.planet.powers.add(power);
                // validate runs after the power is added and its error is only shown, so an
                // invalid power stays in the list until the user removes it.
                String err = planet.validate();
                powersModel.copyFrom();
                if (err != null) {
                    JOptionPane.showMessageDialog(this, err, "Error", JOptionPane.WARNING_MESSAGE);
                }
            }
        } else if (e.getSource() == this.removePower) {
            // Removes the selected power; with nothing selected getSelectedValue returns null. As
            // with adding, a validation error after removal only warns.
            this.planet.powers.remove(this.powers.getSelectedValue());
            String err = this.planet.validate();
            powersModel.copyFrom();
            if (err != null) {
                JOptionPane.showMessageDialog(this, err, "Error", JOptionPane.WARNING_MESSAGE);
            }
        }
    }

    /**
     * Returns a new ARGB image the size of loadImg, drawn in XOR mode with the given RGB at alpha
     * 0; loadImg is only read, not changed.
     */
    public static BufferedImage colorImage(BufferedImage loadImg, int red, int green, int blue) {
        BufferedImage img = new BufferedImage(loadImg.getWidth(), loadImg.getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = img.createGraphics();
        Color newColor = new Color(red, green, blue, 0);
        graphics.setXORMode(newColor);
        graphics.drawImage(loadImg, null, 0, 0);
        graphics.dispose();

        return img;
    }

    /**
     * Multiplies each RGB channel by the tint's channel over 255 and keeps the source pixel's
     * alpha: red 200 under tint red 128 becomes 200*128/255 = 100 after integer division. Alpha is
     * taken from the top byte separately because new Color(int) ignores it.
     */
    public static BufferedImage tint(BufferedImage input, Color color) {
        BufferedImage img = new BufferedImage(input.getWidth(), input.getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.drawImage(input, 0, 0, null);
        g.dispose();

        for (int y = 0; y < input.getHeight(); y++) {
            for (int x = 0; x < input.getWidth(); x++) {
                Color oldColor = new Color(input.getRGB(x, y));
                Color newColor = new Color(oldColor.getRed() * color.getRed() / 255,
                        oldColor.getGreen() * color.getGreen() / 255,
                        oldColor.getBlue() * color.getBlue() / 255,
                        (input.getRGB(x, y) >> 24) & 0xFF);
                img.setRGB(x, y, newColor.getRGB());
            }
        }

        return img;
    }
}

/*
 * Builds the tech-tree editor as a tab pane with four panels that share one sprite manager, one
 * color palette and a starting PlanetType. setPlanet pushes a loaded planet into every panel and
 * recolors the shared palette in place. Switching tabs refreshes the starting-unit panel and
 * installs the menu bar matching the selected tab on the parent frame. returnToMenu puts the main
 * menu back into the frame.
 */
package game.spacewar.planet;

import com.normerel.spacewar.sprites.ColorPalette;
import com.normerel.spacewar.sprites.ConvertUtils;
import com.normerel.spacewar.sprites.renderers.AWTSpriteManager;

import game.spacewar.MainFrame;
import game.spacewar.spriteworkshop.SpriteWorkshop;

import javax.swing.ImageIcon;
import javax.swing.JMenuBar;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class PlanetEditor extends JTabbedPane implements ChangeListener {
	
	ImageIcon planetIcon = new ImageIcon(PlanetEditor.class.getResource("planeticon.png"));
	ImageIcon techIcon = new ImageIcon(PlanetEditor.class.getResource("techicon.png"));
	ImageIcon spriteIcon = new ImageIcon(PlanetEditor.class.getResource("spriteicon.png"));
	PlanetPowerEditorPanel powersPanel;
	PlanetEditorPanel planetPanel;
	SpriteWorkshop spritePanel;
	StartingUnitEditorPanel startingUnitPanel;
	MainFrame parentFrame;
	AWTSpriteManager spriteManager;
	private final ColorPalette colorPalette;

	public PlanetEditor(MainFrame parentFrame) {
		super();
		this.parentFrame = parentFrame;
		this.spriteManager = new AWTSpriteManager();
		// Placeholder tech tree that every panel starts with until setPlanet supplies a loaded
		// one.
		final PlanetType pn = new PlanetType(1);
		pn.setName("My Techtree");
		this.colorPalette = new ColorPalette(ColorPalette.DEFAULT_PLANET_COLOR, ColorPalette.DEFAULT_PLAYER_COLOR);
		this.powersPanel = new PlanetPowerEditorPanel(pn, this, spriteManager, colorPalette);
		this.planetPanel = new PlanetEditorPanel(pn, this, spriteManager, colorPalette);
		this.spritePanel = new SpriteWorkshop(pn, this.spriteManager, this.colorPalette);
		this.startingUnitPanel = new StartingUnitEditorPanel(pn, this.spriteManager, this.colorPalette);
		// Tab order sets the indices that stateChanged tests: 0 Settings, 1 Unit Editor, 2
		// Sprites, 3 Starting Units. Reordering these calls would make stateChanged pick the wrong
		// panels.
		this.addTab("Settings", this.planetIcon, this.powersPanel);
		this.addTab("Unit Editor", this.techIcon, this.planetPanel);
		this.addTab("Sprites", this.spriteIcon, this.spritePanel);
		this.addTab("Starting Units", this.spriteIcon, this.startingUnitPanel);
		this.addChangeListener(this);
	}
	
	public void doOnLoad() {
		this.spritePanel.doOnLoad();
		this.startingUnitPanel.doOnLoad();
	}
	
	public void setPlanet(PlanetType planet) {
		// The palette instance handed to each panel at construction is changed in place, not
		// replaced, before the planet is passed on.
		this.colorPalette.setPlanetColor(ConvertUtils.convert(planet.getColor()));
		this.powersPanel.setPlanet(planet);
		this.planetPanel.setPlanet(planet);
		this.spritePanel.setPlanet(planet);
		startingUnitPanel.setTechtree(planet);
	}
	
	public void returnToMenu() {
		parentFrame.setContentPane(parentFrame.getPWMainMenu());
		parentFrame.setJMenuBar(null);
		parentFrame.revalidate();
		// A null argument centers the frame on screen after its content has changed.
		parentFrame.setLocationRelativeTo(null);
	}
	
	/**
	 * The planet panel's menu, which stateChanged also installs for the Settings and Starting
	 * Units tabs.
	 */
	public JMenuBar createMenuBar() {
		return this.planetPanel.createMenuBar();
	}

	@Override
	public void stateChanged(final ChangeEvent e) {
		// The Starting Units tab is refreshed each time it is selected, so it reflects edits made
		// in the other tabs.
		if (this.getSelectedIndex() == 3) {
			this.startingUnitPanel.refresh();
		}
		// Each tab switch builds a fresh menu bar instead of reusing one. Only the Sprites tab
		// gets its own menu.
		if ((this.getSelectedIndex() == 1) || (this.getSelectedIndex() == 0) || (this.getSelectedIndex() == 3)) {
			this.parentFrame.setJMenuBar(this.planetPanel.createMenuBar());
		} else if (this.getSelectedIndex() == 2) {
			this.parentFrame.setJMenuBar(this.spritePanel.createMenuBar());
		}
	}

}

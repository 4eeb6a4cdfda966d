/*
 * Provides the editor canvas for placing a planet type's starting units around a central circle
 * and checking them against a resource budget. Screen pixels are half the stored unit coordinates,
 * measured from the panel centre, so every conversion multiplies or divides by 2. A mouse press
 * either places the blueprint chosen in the shared list, rotates the selected unit with Ctrl, or
 * hit-tests existing units to select one. Dragging then moves or rotates that selection, and
 * Delete removes it once doOnLoad has bound the key. refresh must fill the image caches before
 * painting, which draws each unit as a sprite while the budget holds and as a red outline once it
 * is exceeded.
 */
package game.spacewar.planet;

import com.badlogic.gdx.Gdx;
import com.normerel.spacewar.sprites.ColorPalette;
import com.normerel.spacewar.sprites.GameSpriteFrame;
import com.normerel.spacewar.sprites.renderers.AWTSpriteManager;

import game.spacewar.engine.game.Unit;
import game.spacewar.planet.abilities.AbilityType;
import game.spacewar.planet.abilities.impl.AbilityTypeLogistics;
import game.spacewar.planet.abilities.impl.AbilityTypeProduction;
import game.spacewar.planet.abilities.impl.AbilityTypeUpgrade;
import game.spacewar.planet.abilities.prices.Cost;
import game.spacewar.planet.abilities.visitors.LogisticsAbilityTypeVisitor;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

public class StartingUnitDisplayPanel extends JPanel {
	/**
	 * Replaced by setTechtree, so every handler reads the current planet type through this field
	 * rather than a captured copy.
	 */
	private PlanetType techtree;
	private final AWTSpriteManager spriteManager;
	private final ColorPalette colorPalette;
	private final JList<UnitType> unitChooser;
	/**
	 * Last cursor position in screen pixels; mouseDragged needs it to turn each event into a
	 * delta.
	 */
	private Point lastMousePoint;
	private BufferedImage iridiumIcon;
	private BufferedImage oreIcon;
	private BufferedImage logisticsIcon;
	private BufferedImage materialsIcon;
	private BufferedImage spaceBackground;
	/**
	 * Reused on every paint: reset to the maximum total cost, then reduced by each starting unit's
	 * production cost in list order.
	 */
	private final Cost remainingResources = Cost.createZero();
	private final Map<UnitType, BufferedImage> unitTypeToImage = new HashMap<>();
	private final Map<UnitType, BufferedImage> unitTypeToOutlineImage = new HashMap<>();
	/**
	 * Holds one element of the planet type's starting-unit list by reference, so edits made
	 * through it change the stored unit directly.
	 */
	private StartingUnit selection = null;

	JComboBox<Object> radiusPreviewer;

	public StartingUnitDisplayPanel(final PlanetType techtree, final AWTSpriteManager spriteManager,
			final ColorPalette colorPalette, final JList<UnitType> unitChooser, final JComboBox<Object> radiusPreviewer) {
		this.radiusPreviewer = radiusPreviewer;
		setPreferredSize(new Dimension(1024, 1024));
		this.techtree = techtree;
		this.spriteManager = spriteManager;
		this.colorPalette = colorPalette;
		this.unitChooser = unitChooser;
		setFocusable(true);
		addMouseMotionListener(new MouseMotionListener() {

			@Override
			public void mouseMoved(final MouseEvent e) {
				lastMousePoint = e.getPoint();
				repaint();
			}

			@Override
			public void mouseDragged(final MouseEvent e) {
				if ((selection != null) && (lastMousePoint != null)) {
					if (e.isControlDown()) {
						rotateSelection(e);
					} else {
						// Stored coordinates are at twice screen scale, so a 5-pixel drag to the
						// right adds 10 to x.
						selection.setX(selection.getX() + ((e.getX() - lastMousePoint.x) * 2));
						selection.setY(selection.getY() + ((e.getY() - lastMousePoint.y) * 2));
					}
				}
				lastMousePoint = e.getPoint();
				repaint();
			}
		});
		addMouseListener(new MouseListener() {
			@Override
			public void mouseReleased(final MouseEvent e) {
			}

			@Override
			public void mousePressed(final MouseEvent e) {
				final UnitType selectedValue = unitChooser.getSelectedValue();
				if (selectedValue != null) {
					final Point clickPoint = e.getPoint();
					// Converts the click to stored coordinates relative to the centre: on a
					// 1024-wide panel a click at x=612 gives (612-512)*2 = 200.
					final int x = (clickPoint.x - (getWidth() / 2)) * 2;
					final int y = (clickPoint.y - (getHeight() / 2)) * 2;
					int unitTypeIndex = -1;
					// Looks up the index by identity, because starting units store an index into
					// the blueprint list, not the blueprint itself.
					for (int i = 0; i < StartingUnitDisplayPanel.this.techtree.getUnitTypeCount(); i++) {
						if (StartingUnitDisplayPanel.this.techtree.getBlueprint(i) == selectedValue) {
							unitTypeIndex = i;
						}
					}
					if (unitTypeIndex != -1) {
						// A new unit starts with facing 0; the chosen blueprint stays selected, so
						// each further click places another copy.
						StartingUnitDisplayPanel.this.techtree.getStartingUnits()
								.add(new StartingUnit(unitTypeIndex, x, y, 0));
					}
					repaint();
					refreshBlueprintHighlights();
				} else if ((selection != null) && e.isControlDown()) {
					rotateSelection(e);
					repaint();
				} else {
					final int centerX = getWidth() / 2;
					final int centerY = getHeight() / 2;
					// Every unit is tested, so when hit circles overlap the last one in list order
					// wins; a click that hits nothing leaves the previous selection in place.
					for (final StartingUnit startingUnit : StartingUnitDisplayPanel.this.techtree.getStartingUnits()) {
						final int unitTypeIndex = startingUnit.getUnitTypeIndex();
						if ((unitTypeIndex >= 0)
								&& (unitTypeIndex < StartingUnitDisplayPanel.this.techtree.getUnitTypeCount())) {
							final UnitType blueprint = StartingUnitDisplayPanel.this.techtree.getBlueprint(unitTypeIndex);
							final int size = Unit.getScaledSizeFor(blueprint) / 2;
							final int dx = e.getX() - ((startingUnit.getX() / 2) + centerX);
							final int dy = e.getY() - ((startingUnit.getY() / 2) + centerY);
							// The hit radius is half the drawn size: a scaled size of 128 draws at
							// 64 pixels, and the click must lie within 32 pixels (squared, 1024)
							// of the centre.
							if (((dx * dx) + (dy * dy)) <= ((size * size) / 4)) {
								selection = startingUnit;
							}
						}
					}
					// Focus is needed for the Delete key binding from doOnLoad to reach this
					// panel.
					requestFocusInWindow();
					lastMousePoint = e.getPoint();
					repaint();
					refreshBlueprintHighlights();
				}
			}

			@Override
			public void mouseExited(final MouseEvent e) {
			}

			@Override
			public void mouseEntered(final MouseEvent e) {
			}

			@Override
			public void mouseClicked(final MouseEvent e) {
			}
		});
		try {
			iridiumIcon = ImageIO.read(
					new ByteArrayInputStream(Gdx.files.internal("game/spacewar/assets/glyphs/glyph_iridium.png").readBytes()));
			oreIcon = ImageIO.read(
					new ByteArrayInputStream(Gdx.files.internal("game/spacewar/assets/glyphs/glyph_ore.png").readBytes()));
			logisticsIcon = ImageIO.read(new ByteArrayInputStream(
					Gdx.files.internal("game/spacewar/assets/icons/btn_personalteleporter.png").readBytes()));
			materialsIcon = ImageIO.read(new ByteArrayInputStream(
					Gdx.files.internal("game/spacewar/assets/glyphs/glyph_materials.png").readBytes()));
			spaceBackground = ImageIO
					.read(new ByteArrayInputStream(Gdx.files.internal("game/spacewar/art/space.png").readBytes()));
		} catch (final IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Updates the "editorApproved" flag of every blueprint in the techtree: a blueprint is approved if it is
	 * used by a starting unit, or if any blueprint in the techtree can produce it or upgrade into it.
	 */
	public void refreshBlueprintHighlights() {
		Set<UnitType> startingUnitTypes = new HashSet<>();
		for (final StartingUnit startingUnit : techtree.startingUnits) {
			final int unitTypeIndex = startingUnit.getUnitTypeIndex();
			// Out-of-range indices are skipped so a stale starting unit cannot throw here.
			if ((unitTypeIndex >= 0) && (unitTypeIndex < techtree.blueprints.length)) {
				final UnitType unitType = techtree.blueprints[unitTypeIndex];
				startingUnitTypes.add(unitType);
			}
		}

		for(UnitType bp : techtree.blueprints){
			if (startingUnitTypes.contains(bp)) {
				bp.editorApproved = true;
			} else {
				boolean built = false;
				// The labelled break stops the search at the first producer or upgrade found,
				// since one is enough to approve the blueprint.
				search:
				for(UnitType builder : techtree.blueprints){
					for(AbilityTypeProduction prod : builder.getAbilities(AbilityTypeProduction.class)){
						if(prod.product == bp){
							built = true;
							break search;
						}
					}

					for(AbilityTypeUpgrade up : builder.getAbilities(AbilityTypeUpgrade.class)){
						if(up.product == bp) {
							built = true;
							break search;
						}
					}
				}
				bp.editorApproved = built;
			}
		}


	}

	/**
	 * Binds the Delete key to removing the selected starting unit; the binding goes in the default
	 * input map, which only fires while this panel has focus.
	 */
	public void doOnLoad() {
		// hotkey
		this.getActionMap().put("Delete", new AbstractAction() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				if (selection != null) {
					techtree.getStartingUnits().remove(selection);
					// Nothing is selected any more, so no radius preview is drawn for it.
					selection = null;
					repaint();
				}
			}
		});
		this.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), "Delete");
	}

	/**
	 * Points the selected ship at the cursor; other unit types are left unrotated, though a unit
	 * whose index is out of range is still rotated.
	 */
	private void rotateSelection(final MouseEvent e) {
		final int unitTypeIndex = selection.getUnitTypeIndex();
		if ((unitTypeIndex >= 0) && (unitTypeIndex < techtree.getUnitTypeCount())) {
			final UnitType blueprint = techtree.getBlueprint(unitTypeIndex);
			if (blueprint.getType() != UnitType.Type.SHIP) {
				return;
			}
		}
		final int centerX = getWidth() / 2;
		final int centerY = getHeight() / 2;
		final int dx = e.getX() - ((selection.getX() / 2) + centerX);
		final int dy = e.getY() - ((selection.getY() / 2) + centerY);
		final double angle = Math.atan2(dy, dx);
		// Adding a quarter turn makes facing 0 mean "pointing up": with the cursor straight above,
		// dx is 0 and dy negative, atan2 gives -π/2, and the sum is 0.
		selection.setFacing((float) angle + (float) Math.PI / 2);
	}

	/**
	 * Rebuilds both sprite caches at half the scaled unit size, matching the screen scale, and
	 * clears the selection because it may belong to a replaced planet type.
	 */
	public void refresh() {
		unitTypeToImage.clear();
		unitTypeToOutlineImage.clear();
		for (final UnitType unitType : techtree.getUnitTypes()) {
			final int size = Unit.getScaledSizeFor(unitType) / 2;
			final GameSpriteFrame spriteRef = unitType.getSpriteRef();
			if (spriteRef != null) {
				// Types without a sprite reference get no cache entry.
				unitTypeToImage.put(unitType, spriteManager.getBufferedImage(spriteRef, size, colorPalette));
				unitTypeToOutlineImage.put(unitType,
						colorImage(spriteManager.getOutlineBufferedImage(spriteRef, size, colorPalette), 255, 0, 0));
			}
		}
		selection = null;
	}

	public void setTechtree(final PlanetType techtree) {
		this.techtree = techtree;
		refresh();
		repaint();
	}

	public static void applyQualityRenderingHints(final Graphics2D g2d) {
		g2d.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_QUALITY);
		g2d.setRenderingHint(RenderingHints.KEY_DITHERING, RenderingHints.VALUE_DITHER_ENABLE);
		g2d.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
		g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		g2d.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE);
	}

	/**
	 * Makes a solid-colour silhouette of an image: the source is drawn first, and then SRC_IN
	 * keeps only its alpha while the filled rectangle supplies the colour.
	 */
	public BufferedImage colorImage(final BufferedImage loadImg, final int red, final int green, final int blue) {
		final BufferedImage img = getGraphicsConfiguration().createCompatibleImage(loadImg.getWidth(),
				loadImg.getHeight(), Transparency.TRANSLUCENT);
		img.coerceData(true);

		final Graphics2D graphics = img.createGraphics();
		applyQualityRenderingHints(graphics);

		final Color newColor = new Color(red, green, blue);

		graphics.drawImage(loadImg, null, 0, 0);
		graphics.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_IN, 1.0f));
		graphics.setColor(newColor);
		graphics.fillRect(0, 0, loadImg.getWidth(), loadImg.getHeight());
		graphics.dispose();
		return img;
	}

	@Override
	protected void paintComponent(final Graphics g) {
		super.paintComponent(g);
		g.drawImage(spaceBackground, 0, 0, getWidth(), getHeight(), null);
		g.setColor(Color.WHITE);
		g.setFont(g.getFont().deriveFont(27f));
		final int centerX = getWidth() / 2;
		final int centerY = getHeight() / 2;
		// The 1024-pixel circle matches the preferred panel size and spans 2048 in stored
		// coordinates.
		g.drawOval(centerX - 512, centerY - 512, 1024, 1024);

		remainingResources.setTo(PlanetType.STARTING_UNIT_MAX_TOTAL_COST);
		final int logisticsPerUnit = 20;
		int totalSupplyMax = 0;
		for (final StartingUnit startingUnit : techtree.getStartingUnits()) {
			final int unitTypeIndex = startingUnit.getUnitTypeIndex();
			if ((unitTypeIndex >= 0) && (unitTypeIndex < techtree.getUnitTypeCount())) {
				final UnitType blueprint = techtree.getBlueprint(unitTypeIndex);
				for (final AbilityType abilityType : blueprint.getAbilities()) {
					final AbilityTypeLogistics logistics = abilityType
							.visit(LogisticsAbilityTypeVisitor.getInstance());
					if (logistics != null) {
						totalSupplyMax += logisticsPerUnit;
					}
				}
			}
		}
		for (final StartingUnit startingUnit : techtree.getStartingUnits()) {
			final int unitTypeIndex = startingUnit.getUnitTypeIndex();
			if ((unitTypeIndex >= 0) && (unitTypeIndex < techtree.getUnitTypeCount())) {
				final UnitType blueprint = techtree.getBlueprint(unitTypeIndex);
				// Costs are subtracted cumulatively in list order, so once materials or power fall
				// below zero, that unit and every later one draw as outlines.
				blueprint.computeProductionCost().expend(remainingResources);
				final int size = Unit.getScaledSizeFor(blueprint) / 2;
				final BufferedImage unitImage;
				// Only ships within budget get their full sprite; every other type always draws as
				// the red outline.
				if ((remainingResources.getMaterials() >= 0) && (remainingResources.getPower() >= 0)
						&& (blueprint.getType() == UnitType.Type.SHIP)) {
					unitImage = unitTypeToImage.get(blueprint);
				} else {
					unitImage = unitTypeToOutlineImage.get(blueprint);
				}
				((Graphics2D) g).rotate(startingUnit.getFacing(), (startingUnit.getX() / 2) + centerX,
						(startingUnit.getY() / 2) + centerY);
				g.drawImage(unitImage, (startingUnit.getX() / 2) + centerX - (size / 2),
						(startingUnit.getY() / 2) + centerY - (size / 2), null);
				((Graphics2D) g).rotate(-startingUnit.getFacing(), (startingUnit.getX() / 2) + centerX,
						(startingUnit.getY() / 2) + centerY);

				if (startingUnit == selection) {
					g.setColor(Color.GREEN);
					// The green ring uses the drawn sprite size, which is twice the radius the hit
					// test in mousePressed accepts.
					g.drawOval((startingUnit.getX() / 2) + centerX - (size / 2),
							(startingUnit.getY() / 2) + centerY - (size / 2), size, size);
				}
			}
		}
		g.setColor(Color.WHITE);
		g.drawImage(materialsIcon, 0, 0, 48, 48, null);
		// The baseline at (48 + ascent) / 2 roughly centres the text beside the 48-pixel icon.
		g.drawString(Integer.toString(remainingResources.materials), 52, (48 + g.getFontMetrics().getAscent()) / 2);
		final UnitType selectedBlueprint = unitChooser.getSelectedValue();
		if ((lastMousePoint != null) && (selectedBlueprint != null)) {
			((Graphics2D) g).setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, .5f));
			final int size = Unit.getScaledSizeFor(selectedBlueprint) / 2;
			final BufferedImage unitImage = spriteManager.getBufferedImage(selectedBlueprint.getSpriteRef(), size,
					colorPalette);
			g.drawImage(unitImage, lastMousePoint.x - (size / 2), lastMousePoint.y - (size / 2), null);
		}

		Object radiusToPreview = radiusPreviewer.getSelectedItem();
		// The combo also holds the string "None", so only Integer entries draw a preview.
		if(radiusToPreview instanceof Integer && selection != null){
			int fRadius = (int) radiusToPreview;
			int unitTypeIndex = selection.getUnitTypeIndex();
			if ((unitTypeIndex >= 0) && (unitTypeIndex < techtree.getUnitTypeCount())) {
				final UnitType blueprint = techtree.getBlueprint(unitTypeIndex);
				final int size = Unit.getScaledSizeFor(blueprint) / 2;
				// Precedence adds only size/2: a radius setting of 3 on a unit drawn at 64 pixels
				// gives 3*64 + 32 = 224 screen pixels.
				int radius = (fRadius * 64)+size / 2;
				g.setColor(new Color(0, 255, 255, 100));
				g.fillOval((centerX + selection.getX() / 2) - radius,
						(centerY + selection.getY() / 2) - radius, radius * 2, radius * 2);
				//draw outline
				g.setColor(Color.BLUE);
				g.drawOval((centerX + selection.getX() / 2) - radius,
						(centerY + selection.getY() / 2) - radius, radius * 2, radius * 2);


			}
		}
	}
}

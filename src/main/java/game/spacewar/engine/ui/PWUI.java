package game.spacewar.engine.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import game.spacewar.engine.PWGameState;
import game.spacewar.engine.PWSounds;
import game.spacewar.engine.game.Buff;
import game.spacewar.engine.game.LocalPlayer;
import game.spacewar.engine.game.Player;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.game.abilities.Ability;
import game.spacewar.engine.game.abilities.UpdatableAbility;
import game.spacewar.engine.game.abilities.receivers.BooleanAbilityActivationReceiver;
import game.spacewar.engine.game.abilities.visitors.HotkeyAbilityVisitor;
import game.spacewar.engine.game.abilities.visitors.LibGDXTextureAbilityVisitor;
import game.spacewar.engine.game.ordersignals.OrderBatchBuilder;
import game.spacewar.engine.renderers.PWGraphics;
import game.spacewar.engine.ui.commandcard.ActiveCommand;
import game.spacewar.engine.ui.commandcard.ActiveCommandAbilityVisitor;
import game.spacewar.engine.ui.commandcard.FullAttackActiveCommand;
import game.spacewar.engine.ui.commandcard.MinimapPingActiveCommand;
import game.spacewar.engine.ui.commandcard.MutableBoolean;
import game.spacewar.engine.ui.commandcard.buttons.AbilityIcon;
import game.spacewar.engine.ui.selection.SelectableWorldObject;
import game.spacewar.engine.ui.selection.SpaceSurfaceSelectionAdapter;
import game.spacewar.engine.world.ResourcesNode;
import game.spacewar.engine.world.SpaceSurface;
import game.spacewar.engine.world.Universe;

import java.awt.Point;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The in-game UI and input processor. It joins the minimap, the selection panel (plate or bubble),
 * the unit icons of a multi-selection and the command card, turns mouse and keys into selections
 * and orders, and shows errors, chat and server messages. Screen y points up here, as in drawing;
 * mouse input is flipped on arrival.
 * <p>
 * Mouse: left click selects (SHIFT adds or removes) and a left drag selects a box of own units;
 * while a command is targeting, a left click (also on the minimap) issues it and a right click
 * cancels it. A right click on a command button cancels that ability. The wheel zooms and the
 * middle button drags the view. Keys: arrows or the screen edge move the camera, SPACE returns to
 * the home planet, 0-9 recall a control group (twice quickly: the camera follows), CTRL+digit sets
 * it, SHIFT+digit adds it. TAB cycles the sub-selection through the unit types. Letters are the
 * command card hotkeys; CTRL+A targets with every weapon. ENTER opens and sends chat, ESCAPE
 * cancels. F1 ends the turn or takes that back, F3/F4 toggle the team and health highlights, F5
 * cycles the minimap colours, F6/F7 ping the allies/everyone, F8 switches between plate and
 * bubble, F12 toggles debug mode.
 */
public class PWUI implements InputProcessor, GameInterface {

    public static BitmapFont titleFont;
    public static BitmapFont bigLetters;
    public static boolean debugMode = false;

    public static final Color BUILD_TINT = new Color(1f, 1f, 1f, 0.5f);
    public static final Color COLOR_TITLE_TEXT = new Color(1f, 0.8f, 0.3f, 1f);
    public static final Color SHIELDS_TEXT_COLOR = new Color(0.4f, 0.7f, 1f, 1f);

    /**
     * Design pixels are given for a screen this wide; see convertPixels.
     */
    private static final float REFERENCE_WIDTH = 1920f;
    private static final String FONT = "fnt/FranklingGothicMedCond16";
    private static final int INDENT = 7;
    private static final int BUTTON_SIZE = 64;
    private static final int BUTTON_GAP = 4;
    private static final int CARD_COLUMNS = 4;
    private static final int CARD_ROWS = 3;
    private static final int ICON_SIZE = 48;
    private static final int ICONS_PER_ROW = 12;
    private static final int SELECTION_MARGIN = 8;
    private static final int DRAG_THRESHOLD = 4;
    private static final double ZOOM_STEP = 0.1;
    private static final long MESSAGE_TIME = 10000;
    private static final int MAX_MESSAGES = 8;
    private static final long GROUP_DOUBLE_TAP = 400;
    private static final float REFRESH_TIME = 0.5f;
    private static final float GAME_OVER_DELAY = 5f;

    /**
     * Camera keys and edge scrolling work only in SELECTION (see PWGameState.update).
     */
    public enum State {
        SELECTION, BOX_SELECT, MINIMAP_DRAG, CHAT
    }

    /**
     * A command card button for one ability of the sub-selected unit.
     */
    private final class CommandButton implements AbilityIcon {
        final Rectangle bounds;
        final UpdatableAbility ability;
        final Texture icon;
        final Character hotkey;

        CommandButton(final Rectangle bounds, final UpdatableAbility ability) {
            this.bounds = bounds;
            this.ability = ability;
            this.icon = ability.visit(PWUI.this.textureVisitor);
            this.hotkey = ability.visit(HotkeyAbilityVisitor.getInstance());
        }

        @Override
        public void render(final PWGraphics g) {
            final BooleanAbilityActivationReceiver receiver = BooleanAbilityActivationReceiver.getInstance().reset();
            this.ability.checkCanUse(PWUI.this.game, PWUI.this.player.getSelection(), receiver);
            g.getShapeRenderer().setColor(Color.BLACK);
            g.fillRect(this.bounds.x, this.bounds.y, this.bounds.width, this.bounds.height);
            if (this.icon != null) {
                g.drawImage(this.icon, this.bounds.x, this.bounds.y, this.bounds.x + this.bounds.width, this.bounds.y + this.bounds.height,
                        receiver.isUseOk() ? Color.WHITE : UIIcon.COLOR_DISABLED);
            }
            g.drawImage(PWImages.iconBorder, this.bounds.x, this.bounds.y, this.bounds.x + this.bounds.width, this.bounds.y + this.bounds.height, Color.WHITE);
            if (this.ability == PWUI.this.activeAbility) {
                g.getSpriteBatch().setColor(Color.WHITE);
                g.getSpriteBatch().begin();
                g.getSpriteBatch().draw(UIIcon.UIButtonActiveHighlight, this.bounds.x, this.bounds.y, this.bounds.width, this.bounds.height);
                g.getSpriteBatch().end();
            }
            if (this.hotkey != null) {
                g.getFont().setColor(Color.WHITE);
                g.drawString(String.valueOf(this.hotkey), this.bounds.x + convertPixels(6), this.bounds.y + this.bounds.height - convertPixels(4));
            }
        }

        @Override
        public boolean hitTest(final float x, final float y) {
            return this.bounds.contains(x, y);
        }
    }

    /**
     * A line in the message area: an error, chat or a server message.
     */
    private static final class Message {
        final String text;
        final Color color;
        final long time = System.currentTimeMillis();

        Message(final String text, final Color color) {
            this.text = text;
            this.color = color;
        }
    }

    private final PWGameState game;
    private LocalPlayer player;
    private State state = State.SELECTION;
    private MapColorMode mapColorMode = MapColorMode.NORMAL;

    private Minimap minimap;
    private LibGDXTextureAbilityVisitor textureVisitor;
    private UIUnitInfoPlate plate;
    private UIUnitInfoBubble bubble;
    private boolean bubbleLayout = false;
    private final List<UIUnitIcon> unitIcons = new ArrayList<>();
    private final List<CommandButton> buttons = new ArrayList<>();
    private Rectangle endTurnBounds;

    /**
     * The targeting command waiting for its click, and the ability it belongs to (null for the
     * full attack and the pings).
     */
    private ActiveCommand activeCommand;
    private Ability activeAbility;
    /**
     * Cleared before every prerender of the active command; FullAttackActiveCommand sets it when
     * it drew a weapon range.
     */
    private final MutableBoolean drewAttacks = new MutableBoolean(false);

    /**
     * The selection the panel, icons and buttons were last built for.
     */
    private final List<Unit> shownSelection = new ArrayList<>();
    private Unit shownSub;
    private float refreshTimer;

    private SpaceSurface selectedSurface;
    private ResourcesNode selectedNode;

    private int dragStartX, dragStartY, lastX, lastY, dragButton;
    private int lastGroup = -1;
    private long lastGroupTime;

    private final StringBuilder chatText = new StringBuilder();
    /**
     * Filled from the game and AI threads as well, so every access holds its lock.
     */
    private final List<Message> messages = new ArrayList<>();

    private float gameOverTime;

    public PWUI(final PWGameState game) {
        this.game = game;
    }

    /**
     * Scales design pixels to the screen width. At the 1920 pixel reference width it is the
     * identity; at 1280 pixels 48 becomes 32.
     */
    public static float convertPixels(final int pixels) {
        return pixels * Gdx.graphics.getWidth() / REFERENCE_WIDTH;
    }

    /**
     * Draws the range ring of an ability around the unit, in world space. The range counts in
     * steps of Universe.UNIT_OF_TRAVEL from the unit's edge: range 3 on a unit of size 40 gives a
     * radius of 404.
     */
    public static void drawBasicAoE(final PWGraphics g, final int maxRange, final Unit unit) {
        g.getShapeRenderer().setColor(Color.GREEN);
        g.getShapeRenderer().begin(ShapeRenderer.ShapeType.Line);
        g.getShapeRenderer().circle((float) unit.getPoint().x, (float) unit.getPoint().y, maxRange * Universe.UNIT_OF_TRAVEL + unit.getSize() / 2f);
        g.getShapeRenderer().end();
    }

    /**
     * Draws the orbit a satellite would take around the surface, in world space.
     */
    public static void drawOrbital(final PWGraphics g, final SpaceSurface surface, final double distance) {
        g.getShapeRenderer().setColor(ColorUtils.darker(Color.YELLOW));
        g.getShapeRenderer().begin(ShapeRenderer.ShapeType.Line);
        g.getShapeRenderer().circle((float) surface.getCenter().x, (float) surface.getCenter().y, (float) distance);
        g.getShapeRenderer().end();
    }

    /**
     * Tint of the HEALTH highlight mode, with the thresholds of UIUnitIcon: half the hit points or
     * more is green, then yellow from 40%, orange from 25%, red below.
     */
    public static Color healthColorForUnit(final Unit unit) {
        final float hpRatio = (float) unit.getHp() / (float) unit.getBlueprint().getHp();
        if (hpRatio >= 0.5) {
            return Color.GREEN;
        } else if (hpRatio >= 0.4) {
            return Color.YELLOW;
        } else if (hpRatio >= 0.25) {
            return Color.ORANGE;
        }
        return Color.RED;
    }

    public void setCurrentPlayer(final LocalPlayer player) {
        this.player = player;
    }

    /**
     * Loads the fonts, then, when there is a local player, builds the minimap, both selection
     * panels and the icon visitor. Runs after setCurrentPlayer and on the GL thread.
     */
    public void init() {
        final PWGraphics g = this.game.getGraphics();
        this.game.setDefaultFont(g.getFont());
        titleFont = loadFont(2f);
        bigLetters = loadFont(3f);
        if (this.player == null) {
            return;
        }
        this.textureVisitor = new LibGDXTextureAbilityVisitor(this.game.getPlayersEx(), this.game.getLibgdxFormatSpriteManager(), g);
        // One icon per UnitType.ArmorType, in its order: beam, energy, collision.
        final Texture[] uiArmor = { new Texture("game/spacewar/assets/icons/btn_bluelaser.png"),
                new Texture("game/spacewar/assets/icons/btn_greenlaser.png"), new Texture("game/spacewar/assets/icons/btn_railgun.png") };
        final int mapRight = (int) (convertPixels(INDENT) + convertPixels(Minimap.DEFAULT_MAPSIZE));
        final float step = convertPixels(BUTTON_SIZE + BUTTON_GAP);
        final float cardX = Gdx.graphics.getWidth() - convertPixels(INDENT) - CARD_COLUMNS * step;
        this.plate = new UIUnitInfoPlate(new Rectangle(mapRight + convertPixels(16), 0, cardX - mapRight - convertPixels(32), convertPixels(260)), null,
                this.textureVisitor, uiArmor);
        this.bubble = new UIUnitInfoBubble(new Rectangle(0, 0, convertPixels(400), convertPixels(400)), null, this.textureVisitor, uiArmor);
        this.plate.init();
        this.bubble.init();
        this.endTurnBounds = new Rectangle(cardX, convertPixels(INDENT) + CARD_ROWS * step, CARD_COLUMNS * step - convertPixels(BUTTON_GAP), convertPixels(40));
        this.minimap = new Minimap(this.game.getWorld(), this, this::getCamPoint);
        layout();
    }

    private static BitmapFont loadFont(final float scale) {
        final BitmapFont font = new BitmapFont(Gdx.files.internal(FONT + ".fnt"), Gdx.files.internal(FONT + ".png"), false);
        font.getData().setScale(scale);
        return font;
    }

    /**
     * The plate sits between the minimap and the command card. The bubble takes the lower left
     * corner, so the minimap moves to the upper left.
     */
    private void layout() {
        if (this.bubbleLayout) {
            final int mapSize = (int) convertPixels(Minimap.DEFAULT_MAPSIZE);
            this.minimap.initInject(new Rectangle(convertPixels(INDENT), Gdx.graphics.getHeight() - convertPixels(INDENT) - mapSize, mapSize, mapSize));
        } else {
            this.minimap.init();
        }
        rebuild();
    }

    private UIElement panel() {
        return this.bubbleLayout ? this.bubble : this.plate;
    }

    private Rectangle panelBounds() {
        return this.bubbleLayout ? this.bubble.getBounds() : this.plate.getBounds();
    }

    /**
     * Builds the unit icons and the command card for the current selection and resets the panels.
     * A targeting command is dropped when the sub-selection changes to another unit type.
     */
    private void rebuild() {
        final Unit sub = this.player.getSelection();
        if (this.activeAbility != null && (sub == null || this.shownSub == null || sub.getBlueprint() != this.shownSub.getBlueprint())) {
            cancelCommand();
        }
        this.shownSelection.clear();
        this.shownSelection.addAll(this.player.getFullSelection());
        this.shownSub = sub;
        resetPanels();

        this.unitIcons.clear();
        if (this.shownSelection.size() > 1) {
            final Rectangle panel = panelBounds();
            final float size = convertPixels(ICON_SIZE);
            for (int i = 0; i < this.shownSelection.size() && i < ICONS_PER_ROW * 2; i++) {
                final Unit unit = this.shownSelection.get(i);
                final UIUnitIcon icon = new UIUnitIcon(new Rectangle(panel.x + (i % ICONS_PER_ROW) * size, panel.y + panel.height + (i / ICONS_PER_ROW) * size, size,
                        size), Unit.getScaledImageFor(this.game.getLibgdxFormatSpriteManager(), unit.getBlueprint(), unit.getPlayer()), unit);
                icon.setHighlighted(unit == sub);
                this.unitIcons.add(icon);
            }
        }

        this.buttons.clear();
        if (sub != null && sub.getPlayer() == this.player) {
            final float size = convertPixels(BUTTON_SIZE);
            final float step = convertPixels(BUTTON_SIZE + BUTTON_GAP);
            final List<UpdatableAbility> abilities = sub.getAbilities();
            for (int i = 0; i < abilities.size() && i < CARD_COLUMNS * CARD_ROWS; i++) {
                this.buttons.add(new CommandButton(new Rectangle(this.endTurnBounds.x + (i % CARD_COLUMNS) * step,
                        convertPixels(INDENT) + (CARD_ROWS - 1 - i / CARD_COLUMNS) * step, size, size), abilities.get(i)));
            }
        }
    }

    private void resetPanels() {
        this.refreshTimer = REFRESH_TIME;
        this.plate.reset(this.shownSub, this.shownSelection.size());
        this.bubble.reset(this.shownSub, this.shownSelection.size());
    }

    public LocalPlayer getPlayer() {
        return this.player;
    }

    @Override
    public LocalPlayer getCurrentPlayer() {
        return this.player;
    }

    @Override
    public Vector2 getCamPoint() {
        return this.player.getCamPoint();
    }

    @Override
    public double getZoom() {
        return this.player.getZoom();
    }

    /**
     * Minimap dots grow with the world, so units stay visible on big maps: 2 on the default 24000
     * wide world, 8 on the huge one.
     */
    @Override
    public int dotSizeMultiplier() {
        return Math.max(1, Math.round(this.game.getWorld().getMinimapScaleWorldWidth() / PWGameState.DEFAULT_WORLD_BOUNDS.width * 2));
    }

    @Override
    public MapColorMode getMapColorMode() {
        return this.mapColorMode;
    }

    @Override
    public Background getBackground() {
        return this.game.getBackground();
    }

    public State getState() {
        return this.state;
    }

    /**
     * World space: selection rings, the ring of a selected surface or node, then the active
     * command's preview.
     */
    public void prerender(final PWGraphics g) {
        if (this.player == null) {
            return;
        }
        syncSelection();
        final ShapeRenderer shapes = g.getShapeRenderer();
        shapes.begin(ShapeRenderer.ShapeType.Line);
        for (final Unit unit : this.player.getFullSelection()) {
            shapes.setColor(this.player.isAlliedWith(unit.getPlayer()) ? Color.GREEN : Color.RED);
            shapes.circle((float) unit.getPoint().x, (float) unit.getPoint().y, unit.getSize() / 2f + SELECTION_MARGIN);
        }
        shapes.setColor(Color.CYAN);
        if (this.selectedSurface != null) {
            shapes.circle((float) this.selectedSurface.getCenter().x, (float) this.selectedSurface.getCenter().y,
                    this.selectedSurface.getDiameter() / 2f + SELECTION_MARGIN);
        }
        if (this.selectedNode != null) {
            shapes.circle((float) this.selectedNode.getCenter().x, (float) this.selectedNode.getCenter().y, (float) this.selectedNode.getRadius() + SELECTION_MARGIN);
        }
        shapes.end();

        if (this.activeCommand != null) {
            this.drewAttacks.setValue(false);
            this.activeCommand.prerender(g, this.game.screenCoords2Vector2f(mouseX(), mouseY()), this.game, this.player, this.player.getSelection());
            if (this.activeCommand instanceof FullAttackActiveCommand && !this.drewAttacks.getValue()) {
                cancelCommand();
                this.player.traceError("The selected units have no weapons.");
            }
        }
    }

    /**
     * Screen space, after the world and the phase overlays.
     */
    public void render(final PWGraphics g) {
        g.setFont(this.game.getDefaultFont());
        if (this.player == null) {
            return;
        }
        final int mx = mouseX();
        final int my = mouseY();
        if (this.activeCommand != null) {
            this.activeCommand.render(g, mx, my, this.game.screenCoords2Point(mx, my), this.game, this.player, this.player.getSelection());
        }
        this.minimap.render(g);

        final Rectangle panelBounds = panelBounds();
        if (!this.bubbleLayout) {
            Gdx.gl.glEnable(GL20.GL_BLEND);
            g.getShapeRenderer().setColor(0, 0, 0, 0.6f);
            g.fillRect(panelBounds.x, panelBounds.y, panelBounds.width, panelBounds.height);
            Gdx.gl.glDisable(GL20.GL_BLEND);
        }
        panel().render(g);
        renderSelectionExtras(g, panelBounds);
        for (final UIUnitIcon icon : this.unitIcons) {
            icon.render(g);
        }
        for (final CommandButton button : this.buttons) {
            button.render(g);
        }
        renderEndTurn(g);
        renderMessages(g);

        if (this.state == State.BOX_SELECT && (Math.abs(mx - this.dragStartX) >= DRAG_THRESHOLD || Math.abs(my - this.dragStartY) >= DRAG_THRESHOLD)) {
            g.getShapeRenderer().setColor(Color.GREEN);
            g.getShapeRenderer().begin(ShapeRenderer.ShapeType.Line);
            g.getShapeRenderer().rect(this.dragStartX, this.dragStartY, mx - this.dragStartX, my - this.dragStartY);
            g.getShapeRenderer().end();
        }
        renderTooltip(g, mx, my);
    }

    /**
     * The buff icons of the sub-selected unit along the top of the panel, or the facts about a
     * selected surface or resource node.
     */
    private void renderSelectionExtras(final PWGraphics g, final Rectangle panel) {
        final float size = convertPixels(24);
        if (this.shownSub != null && this.shownSelection.size() == 1) {
            float x = panel.x + panel.width - size;
            for (final Buff buff : this.shownSub.buffs()) {
                final Texture icon = this.textureVisitor.getTextureFor(buff);
                if (icon != null) {
                    g.drawImage(icon, x - size, panel.y + panel.height - size * 2, x, panel.y + panel.height - size, Color.WHITE);
                    x -= size;
                }
            }
        }
        String text = null;
        if (this.selectedSurface != null) {
            text = this.selectedSurface.getName() + "\nStructures: " + this.selectedSurface.structCount() + "/" + this.selectedSurface.maxStructs();
        } else if (this.selectedNode != null) {
            text = "Ore: " + this.selectedNode.getOreAmount() + "\nMaterials: " + this.selectedNode.getMaterialsAmount() + "\nIridium: "
                    + this.selectedNode.getIridiumAmount();
        }
        if (text != null) {
            g.getFont().setColor(COLOR_TITLE_TEXT);
            g.drawString(text, panel.x + convertPixels(24), panel.y + panel.height - convertPixels(24));
        }
    }

    private void renderEndTurn(final PWGraphics g) {
        final PWGameState.Phase phase = this.game.getPhase();
        final boolean finished = this.player.isTurnFinished(phase);
        final String label;
        if (phase.isGraphics() || !this.game.getPlayers().contains(this.player) || this.player.isDead()) {
            label = phase.toString().replace("Graphics", "") + " in progress";
        } else {
            label = finished ? "Cancel End Turn" : "End " + phase + " Phase (F1)";
        }
        final Rectangle b = this.endTurnBounds;
        g.getShapeRenderer().setColor(finished ? ColorUtils.darker(Color.GREEN) : Color.DARK_GRAY);
        g.fillRect(b.x, b.y, b.width, b.height);
        g.getFont().setColor(Color.WHITE);
        g.drawString(label, b.x + (b.width - g.getTextWidth(label)) / 2, b.y + (b.height + g.getFont().getCapHeight()) / 2);
        final String resources = "Materials: " + this.player.getMaterials() + "   Power: " + this.player.getPower();
        g.drawString(resources, b.x, b.y + b.height + g.getFont().getLineHeight());
    }

    private void renderMessages(final PWGraphics g) {
        final float x = convertPixels(INDENT);
        float y = Gdx.graphics.getHeight() * 0.7f;
        synchronized (this.messages) {
            final long now = System.currentTimeMillis();
            this.messages.removeIf(message -> now - message.time > MESSAGE_TIME);
            for (final Message message : this.messages) {
                g.getFont().setColor(message.color);
                g.drawString(message.text, x, y);
                y -= g.getFont().getLineHeight();
            }
        }
        if (this.state == State.CHAT) {
            g.getFont().setColor(Color.WHITE);
            g.drawString("Say: " + this.chatText + "_", x, y);
        }
    }

    /**
     * The short and the long tip of whatever the mouse is over, beside the mouse and kept on the
     * screen.
     */
    private void renderTooltip(final PWGraphics g, final int mx, final int my) {
        String tip = null;
        String uberTip = null;
        if (panel().hitTest(mx, my)) {
            tip = panel().getTooltip(mx, my);
            uberTip = panel().getUberTip(mx, my);
        }
        for (final UIUnitIcon icon : this.unitIcons) {
            if (icon.hitTest(mx, my)) {
                tip = icon.getTooltip(mx, my);
                uberTip = icon.getUberTip(mx, my);
            }
        }
        for (final CommandButton button : this.buttons) {
            if (button.hitTest(mx, my)) {
                tip = button.ability.getToolTip();
                uberTip = button.ability.getUberTip();
            }
        }
        if (tip == null) {
            return;
        }
        final String text = uberTip == null ? tip : tip + "\n" + uberTip;
        final float width = g.getTextWidth(text);
        final float x = mx + convertPixels(16) + width > Gdx.graphics.getWidth() ? mx - convertPixels(16) - width : mx + convertPixels(16);
        g.getFont().setColor(Color.WHITE);
        g.drawString(text, x, my + convertPixels(48));
    }

    public void update(final float seconds) {
        if (this.game.isGameOver() && this.gameOverTime < GAME_OVER_DELAY) {
            // The Victorious/Defeat banner shows for a while before the scores.
            this.gameOverTime += seconds;
            if (this.gameOverTime >= GAME_OVER_DELAY) {
                this.game.quitToScores();
            }
        }
        if (this.player == null) {
            return;
        }
        this.minimap.update(seconds);
        panel().update(seconds);
        syncSelection();
        this.refreshTimer -= seconds;
        if (this.refreshTimer <= 0) {
            resetPanels();
        }
    }

    /**
     * Drops units that can no longer be selected (dead, or out of sight) and rebuilds when the
     * selection changed. Runs before the selection is drawn or used, so the card always belongs
     * to the current sub-selection.
     */
    private void syncSelection() {
        for (final Unit unit : new ArrayList<>(this.player.getFullSelection())) {
            if (!unit.isSelectable()) {
                this.player.deselect(unit);
            }
        }
        if (!this.shownSelection.equals(this.player.getFullSelection()) || this.shownSub != this.player.getSelection()) {
            rebuild();
        }
    }

    private static int mouseX() {
        return Gdx.input.getX();
    }

    private static int mouseY() {
        return Gdx.graphics.getHeight() - Gdx.input.getY();
    }

    private static boolean shiftDown() {
        return Gdx.input.isKeyPressed(Keys.SHIFT_LEFT) || Gdx.input.isKeyPressed(Keys.SHIFT_RIGHT);
    }

    private static boolean ctrlDown() {
        return Gdx.input.isKeyPressed(Keys.CONTROL_LEFT) || Gdx.input.isKeyPressed(Keys.CONTROL_RIGHT);
    }

    private void cancelCommand() {
        this.activeCommand = null;
        this.activeAbility = null;
    }

    /**
     * Issues the active command at the given screen point. SHIFT keeps it for another target.
     */
    private void finishCommand(final int x, final int y) {
        if (this.activeCommand.finish(this.game, this.player, this.player.getSelection(), x, y) && !shiftDown()) {
            cancelCommand();
        }
    }

    /**
     * Own units of the sub-selected unit's type in the selection: the ones a button commands.
     */
    private List<Unit> commandedUnits() {
        final List<Unit> units = new ArrayList<>();
        for (final Unit unit : this.player.getFullSelection()) {
            if (unit.getPlayer() == this.player && unit.getBlueprint() == this.player.getSelection().getBlueprint()) {
                units.add(unit);
            }
        }
        return units;
    }

    /**
     * A targeting ability waits for its click; any other ability with a hotkey is used at once by
     * every commanded unit. Abilities without a hotkey are passive and only show.
     */
    private void activate(final CommandButton button) {
        final ActiveCommand command = button.ability.visit(ActiveCommandAbilityVisitor.getInstance().reset(this.player.getSelection().getBlueprint()));
        if (command != null) {
            PWSounds.play(PWSounds.BUTTON_CLICK);
            this.activeCommand = command;
            this.activeAbility = button.ability;
        } else if (button.hotkey != null) {
            PWSounds.play(PWSounds.BUTTON_CLICK);
            final OrderBatchBuilder builder = new OrderBatchBuilder(this.player);
            for (final Unit unit : commandedUnits()) {
                builder.unitUseAbility(unit, button.ability, null);
            }
            if (!builder.isEmpty()) {
                PWSounds.playUnitResponse(this.player, this.player.getSelection(), PWSounds.UnitResponseType.YES);
                builder.send();
            }
        }
    }

    private void cancelAbility(final CommandButton button) {
        if (!button.ability.canCancel()) {
            this.player.traceError("That ability cannot be cancelled.");
            return;
        }
        final OrderBatchBuilder builder = new OrderBatchBuilder(this.player);
        for (final Unit unit : commandedUnits()) {
            builder.unitCancelAbility(unit, button.ability);
        }
        if (!builder.isEmpty()) {
            PWSounds.play(PWSounds.BUTTON_CANCEL);
            builder.send();
        }
    }

    /**
     * Votes to end the current phase, or takes the vote back. Graphics phases end by themselves.
     */
    private void toggleEndTurn() {
        final PWGameState.Phase phase = this.game.getPhase();
        if (phase.isGraphics() || !this.game.getPlayers().contains(this.player) || this.player.isDead()) {
            return;
        }
        PWSounds.play(PWSounds.BUTTON_CLICK);
        if (this.player.isTurnFinished(phase)) {
            this.player.getController().cancelFinish(phase);
        } else {
            this.player.getController().finish(phase);
        }
    }

    private void selectDoodad(final SelectableWorldObject object, final SpaceSurface surface, final ResourcesNode node) {
        this.player.setDoodadSelection(object);
        this.selectedSurface = surface;
        this.selectedNode = node;
        if (object != null) {
            PWSounds.playClickResponse(this.player, object, PWSounds.UnitResponseType.WHAT);
        }
    }

    /**
     * After the selection changed, the most expensive unit becomes the sub-selection unless the
     * current one is still selected.
     */
    private void ensureSubSelection() {
        final List<Unit> full = this.player.getFullSelection();
        if (!full.isEmpty() && !full.contains(this.player.getSelection())) {
            this.player.setSubSelection(full.get(0));
        }
    }

    /**
     * A click selects the topmost unit under it (SHIFT adds or removes it). Without a unit it
     * selects a resource node, then a surface, or clears the selection.
     */
    private void clickSelect(final int x, final int y) {
        final Vector2 point = this.game.screenCoords2Vector2f(x, y);
        Unit hit = null;
        for (final Unit unit : this.game.getWorld()) {
            if (unit.isSelectable() && unit.hitTest(point)) {
                hit = unit;
            }
        }
        if (hit != null) {
            if (!shiftDown()) {
                this.player.setSelection(hit);
            } else if (this.player.getFullSelection().contains(hit)) {
                this.player.deselect(hit);
            } else {
                this.player.select(hit);
            }
            ensureSubSelection();
            selectDoodad(null, null, null);
            PWSounds.playUnitResponse(this.player, hit, PWSounds.UnitResponseType.WHAT);
            return;
        }
        if (shiftDown()) {
            return;
        }
        this.player.setSelection(null);
        for (final ResourcesNode node : this.game.getWorld().getResources()) {
            if (node instanceof SelectableWorldObject && node.getCenter().distance(point.x, point.y) <= node.getRadius()) {
                selectDoodad((SelectableWorldObject) node, null, node);
                return;
            }
        }
        for (final SpaceSurface surface : this.game.getWorld().surfaces()) {
            if (surface.getCenter().distance(point.x, point.y) <= surface.getDiameter() / 2.0) {
                selectDoodad(new SpaceSurfaceSelectionAdapter(surface), surface, null);
                return;
            }
        }
        selectDoodad(null, null, null);
    }

    /**
     * Selects the own units inside the dragged box; SHIFT adds them to the selection.
     */
    private void boxSelect(final int x, final int y) {
        final Vector2 from = this.game.screenCoords2Vector2f(Math.min(x, this.dragStartX), Math.min(y, this.dragStartY));
        final Vector2 to = this.game.screenCoords2Vector2f(Math.max(x, this.dragStartX), Math.max(y, this.dragStartY));
        if (!shiftDown()) {
            this.player.setSelection(null);
        }
        for (final Unit unit : this.game.getWorld()) {
            final double ux = unit.getPoint().x;
            final double uy = unit.getPoint().y;
            if (unit.getPlayer() == this.player && unit.isSelectable() && ux >= from.x && ux <= to.x && uy >= from.y && uy <= to.y) {
                this.player.select(unit);
            }
        }
        ensureSubSelection();
        selectDoodad(null, null, null);
        if (this.player.getSelection() != null) {
            PWSounds.playUnitResponse(this.player, this.player.getSelection(), PWSounds.UnitResponseType.WHAT);
        }
    }

    private void controlGroup(final int index) {
        final List<Unit> group = this.player.getControlGroup(index);
        if (ctrlDown()) {
            group.clear();
            group.addAll(this.player.getFullSelection());
            return;
        }
        group.removeIf(Unit::isDead);
        if (!shiftDown()) {
            this.player.setSelection(null);
        }
        for (final Unit unit : group) {
            this.player.select(unit);
        }
        ensureSubSelection();
        selectDoodad(null, null, null);
        final long now = System.currentTimeMillis();
        if (index == this.lastGroup && now - this.lastGroupTime < GROUP_DOUBLE_TAP && this.player.getSelection() != null) {
            this.player.panCameraToPoint(this.player.getSelection().getPoint());
        }
        this.lastGroup = index;
        this.lastGroupTime = now;
    }

    /**
     * Moves the sub-selection to the next unit of another type in the selection.
     */
    private void cycleSubSelection() {
        final List<Unit> full = this.player.getFullSelection();
        final Unit sub = this.player.getSelection();
        final int start = full.indexOf(sub);
        for (int i = 1; i <= full.size(); i++) {
            final Unit next = full.get((start + i + full.size()) % full.size());
            if (sub == null || next.getBlueprint() != sub.getBlueprint()) {
                this.player.setSubSelection(next);
                return;
            }
        }
    }

    /**
     * Input runs outside render's guard, so an exception in a handler would end the window
     * silently; like one in render, it writes the crash report and shows the crash screen.
     */
    private boolean guarded(final BooleanSupplier handler) {
        try {
            return handler.getAsBoolean();
        } catch (final RuntimeException error) {
            this.game.createCrashReport(error);
            return true;
        }
    }

    @Override
    public boolean keyDown(final int keycode) {
        return guarded(() -> onKeyDown(keycode));
    }

    private boolean onKeyDown(final int keycode) {
        if (this.player == null) {
            return false;
        }
        if (this.state == State.CHAT) {
            if (keycode == Keys.ENTER) {
                if (this.chatText.length() > 0) {
                    this.player.getController().say(this.chatText.toString());
                }
                this.state = State.SELECTION;
            } else if (keycode == Keys.ESCAPE) {
                this.state = State.SELECTION;
            } else if (keycode == Keys.BACKSPACE && this.chatText.length() > 0) {
                this.chatText.setLength(this.chatText.length() - 1);
            }
            return true;
        }
        syncSelection();
        switch (keycode) {
        case Keys.ESCAPE:
            if (this.activeCommand != null) {
                cancelCommand();
            } else {
                this.player.setSelection(null);
                selectDoodad(null, null, null);
            }
            return true;
        case Keys.ENTER:
            this.chatText.setLength(0);
            this.state = State.CHAT;
            return true;
        case Keys.SPACE:
            this.player.panCameraToPlanet();
            return true;
        case Keys.TAB:
            cycleSubSelection();
            return true;
        case Keys.F1:
            toggleEndTurn();
            return true;
        case Keys.F3:
            this.game.toggleHighlightMode(PWGameState.UnitHighlightMode.TEAMS);
            return true;
        case Keys.F4:
            this.game.toggleHighlightMode(PWGameState.UnitHighlightMode.HEALTH);
            return true;
        case Keys.F5:
            this.mapColorMode = MapColorMode.values()[(this.mapColorMode.ordinal() + 1) % MapColorMode.values().length];
            return true;
        case Keys.F6:
        case Keys.F7:
            cancelCommand();
            this.activeCommand = new MinimapPingActiveCommand(keycode == Keys.F6);
            return true;
        case Keys.F8:
            this.bubbleLayout = !this.bubbleLayout;
            layout();
            return true;
        case Keys.F12:
            debugMode = !debugMode;
            return true;
        default:
            break;
        }
        if (keycode >= Keys.NUM_0 && keycode <= Keys.NUM_9) {
            controlGroup(keycode - Keys.NUM_0);
            return true;
        }
        if (keycode == Keys.A && ctrlDown()) {
            // FullAttackActiveCommand orders every selected unit without checking its owner.
            if (this.player.getSelection() != null && this.player.getSelection().getPlayer() == this.player) {
                cancelCommand();
                this.activeCommand = new FullAttackActiveCommand(this.drewAttacks);
            }
            return true;
        }
        final String key = Keys.toString(keycode);
        if (key != null && key.length() == 1) {
            for (final CommandButton button : this.buttons) {
                if (button.hotkey != null && button.hotkey == key.charAt(0)) {
                    activate(button);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean keyUp(final int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(final char character) {
        if (this.state != State.CHAT) {
            return false;
        }
        if (character >= ' ' && character != 127) {
            this.chatText.append(character);
        }
        return true;
    }

    @Override
    public boolean touchDown(final int screenX, final int screenY, final int pointer, final int button) {
        return guarded(() -> onTouchDown(screenX, screenY, button));
    }

    private boolean onTouchDown(final int screenX, final int screenY, final int button) {
        if (this.player == null) {
            return false;
        }
        final int y = Gdx.graphics.getHeight() - screenY;
        this.dragStartX = screenX;
        this.lastX = screenX;
        this.dragStartY = y;
        this.lastY = y;
        this.dragButton = button;
        syncSelection();
        if (button == Buttons.RIGHT) {
            for (final CommandButton commandButton : this.buttons) {
                if (commandButton.hitTest(screenX, y)) {
                    cancelAbility(commandButton);
                    return true;
                }
            }
            cancelCommand();
            return true;
        }
        if (button != Buttons.LEFT) {
            return true;
        }
        if (this.minimap.hitTest(screenX, y)) {
            if (this.activeCommand != null) {
                final Point world = this.minimap.mapPointToGame(screenX, y);
                // mapPointToGame ignores the sector the minimap shows; its offset is added as in putCam.
                final int sector = (int) this.game.getWorld().getMinimapScaleWorldWidth();
                world.translate(this.minimap.worldGridIndex.x * sector, this.minimap.worldGridIndex.y * sector);
                final Point screen = this.game.gameCoords2Point(world.x, world.y);
                finishCommand(screen.x, screen.y);
            } else if (this.state != State.CHAT) {
                this.minimap.putCam(screenX, y);
                this.state = State.MINIMAP_DRAG;
            }
            return true;
        }
        for (final CommandButton commandButton : this.buttons) {
            if (commandButton.hitTest(screenX, y)) {
                activate(commandButton);
                return true;
            }
        }
        if (this.endTurnBounds.contains(screenX, y)) {
            toggleEndTurn();
            return true;
        }
        for (final UIUnitIcon icon : this.unitIcons) {
            if (icon.hitTest(screenX, y)) {
                if (shiftDown()) {
                    this.player.deselect(icon.getUnit());
                } else {
                    this.player.setSubSelection(icon.getUnit());
                }
                return true;
            }
        }
        if (panelBounds().contains(screenX, y)) {
            return true;
        }
        if (this.activeCommand != null) {
            finishCommand(screenX, y);
        } else if (this.state != State.CHAT) {
            this.state = State.BOX_SELECT;
        }
        return true;
    }

    @Override
    public boolean touchUp(final int screenX, final int screenY, final int pointer, final int button) {
        return guarded(() -> onTouchUp(screenX, screenY));
    }

    private boolean onTouchUp(final int screenX, final int screenY) {
        final int y = Gdx.graphics.getHeight() - screenY;
        if (this.state == State.BOX_SELECT) {
            this.state = State.SELECTION;
            if (Math.abs(screenX - this.dragStartX) < DRAG_THRESHOLD && Math.abs(y - this.dragStartY) < DRAG_THRESHOLD) {
                clickSelect(screenX, y);
            } else {
                boxSelect(screenX, y);
            }
        } else if (this.state == State.MINIMAP_DRAG) {
            this.state = State.SELECTION;
        }
        return true;
    }

    @Override
    public boolean touchDragged(final int screenX, final int screenY, final int pointer) {
        if (this.player == null) {
            return false;
        }
        final int y = Gdx.graphics.getHeight() - screenY;
        if (this.dragButton == Buttons.MIDDLE) {
            // The world follows the mouse: dragging right by 100 pixels at zoom 0.5 moves the
            // camera 200 world units left.
            this.game.translateScreen(new Vector2((float) ((screenX - this.lastX) / getZoom()), (float) ((y - this.lastY) / getZoom())));
        } else if (this.state == State.MINIMAP_DRAG) {
            this.minimap.processDrag(this.lastX, this.lastY, screenX, y);
        }
        this.lastX = screenX;
        this.lastY = y;
        return true;
    }

    @Override
    public boolean mouseMoved(final int screenX, final int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(final float amountX, final float amountY) {
        if (this.player == null) {
            return false;
        }
        this.player.adjustZoom(-amountY * ZOOM_STEP);
        return true;
    }

    public void reportError(final Player source, final String error) {
        if (source == this.player) {
            addMessage(error, Color.RED);
        } else {
            System.err.println(source.getName() + ": " + error);
        }
    }

    public void reportCrash(final Exception error) {
        addMessage("Game error: " + error + " (a crash report was written)", Color.RED);
    }

    /**
     * A ping for the allies of the player who sent it.
     */
    public void signalForPlayer(final Player who, final Point where) {
        if (this.minimap != null && this.player.isAlliedWith(who)) {
            this.minimap.signal(where, true);
        }
    }

    public void signalForPlayerToAll(final Player who, final Point where) {
        if (this.minimap != null) {
            this.minimap.signal(where, false);
        }
    }

    public void sayForPlayer(final Player who, final String message) {
        addMessage(who.getName() + ": " + message, who.getColor());
    }

    /**
     * Server messages start with the name of the player they are about, e.g. "Ann has allied with
     * you!".
     */
    public void serverMessageForPlayer(final Player who, final String message) {
        addMessage(who.getName() + message, Color.YELLOW);
    }

    public void serverMessageForPlayer(final Player who, final String message, final Player receiver) {
        if (receiver == this.player) {
            serverMessageForPlayer(who, message);
        }
    }

    private void addMessage(final String text, final Color color) {
        synchronized (this.messages) {
            this.messages.add(new Message(text, color));
            while (this.messages.size() > MAX_MESSAGES) {
                this.messages.remove(0);
            }
        }
    }
}

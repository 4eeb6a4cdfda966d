package game.spacewar.engine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.Color;

import game.spacewar.engine.game.Player;
import game.spacewar.engine.renderers.PWGraphics;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Shown once the game is over: a table with a row for each number in Player.ScoreScreenStats and a
 * column for each player.
 */
public class PWScoreScreenState extends ScreenAdapter {

    private static final int MARGIN = 40;

    private final List<Player> players;
    private PWGraphics g;

    public PWScoreScreenState(final PWStateBasedGame game, final List<Player> players) {
        this.players = players;
    }

    /**
     * Receives the game's graphics, which do not exist yet when this screen is built.
     */
    public void init(final PWGraphics g) {
        this.g = g;
    }

    @Override
    public void render(final float delta) {
        this.g.resetTransform();
        final float lineHeight = this.g.getFont().getLineHeight();
        float y = Gdx.graphics.getHeight() - MARGIN;
        this.g.getFont().setColor(Color.WHITE);
        this.g.drawString("Scores", MARGIN, y);
        y -= lineHeight * 2;

        // The label column is as wide as the longest label; each player column as wide as its
        // name, at least 80 pixels.
        final int fieldCount = Player.ScoreScreenStats.class.getFields().length;
        final Player.ScoreScreenStats anyStats = this.players.get(0).stats;
        float labelWidth = 0;
        for (int i = 0; i < fieldCount; i++) {
            if (anyStats.get(i).getType() == int.class) {
                labelWidth = Math.max(labelWidth, this.g.getTextWidth(label(anyStats.get(i))));
            }
        }
        float x = MARGIN + labelWidth + MARGIN;
        for (final Player player : this.players) {
            this.g.getFont().setColor(player.getColor());
            this.g.drawString(player.getName(), x, y);
            x += Math.max(80, this.g.getTextWidth(player.getName())) + MARGIN;
        }
        this.g.getFont().setColor(Color.WHITE);

        for (int i = 0; i < fieldCount; i++) {
            final Field field = anyStats.get(i);
            // Only the numbers are shown; the graphs, lists and costs are not.
            if (field.getType() != int.class) {
                continue;
            }
            y -= lineHeight;
            this.g.drawString(label(field), MARGIN, y);
            x = MARGIN + labelWidth + MARGIN;
            for (final Player player : this.players) {
                try {
                    this.g.drawString(Integer.toString(field.getInt(player.stats)), x, y);
                } catch (final IllegalAccessException exc) {
                    throw new IllegalStateException(exc);
                }
                x += Math.max(80, this.g.getTextWidth(player.getName())) + MARGIN;
            }
        }
    }

    /**
     * The field name in words, e.g. "shipsProduced" gives "Ships Produced".
     */
    private static String label(final Field field) {
        final String words = field.getName().replaceAll("([A-Z])", " $1");
        return Character.toUpperCase(words.charAt(0)) + words.substring(1);
    }
}

package game.spacewar.engine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Shows the lines of the exception that ended the game, from the top of the window down.
 */
public class PWCrashedState extends ScreenAdapter {

    private final SpriteBatch batch = new SpriteBatch();
    private final BitmapFont font = new BitmapFont();
    private String[] exceptionText = new String[0];

    public void setExceptionText(final String[] lines) {
        this.exceptionText = lines;
    }

    @Override
    public void render(final float delta) {
        float y = Gdx.graphics.getHeight() - 10;
        this.batch.begin();
        this.font.setColor(Color.RED);
        this.font.draw(this.batch, "The game has crashed:", 10, y);
        this.font.setColor(Color.WHITE);
        for (final String line : this.exceptionText) {
            y -= this.font.getLineHeight();
            // The font has no tab glyph, and stack traces indent with tabs.
            this.font.draw(this.batch, line.replace("\t", "    ").replace("\r", ""), 10, y);
        }
        this.batch.end();
    }

    @Override
    public void resize(final int width, final int height) {
        this.batch.getProjectionMatrix().setToOrtho2D(0, 0, width, height);
    }

    @Override
    public void dispose() {
        this.batch.dispose();
        this.font.dispose();
    }
}

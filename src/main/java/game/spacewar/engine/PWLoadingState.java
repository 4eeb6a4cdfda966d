package game.spacewar.engine;

import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Shown while the game loads. The lobby switches to the game screen once every player has loaded,
 * so after the local load this screen tells that it waits for the others.
 */
public class PWLoadingState extends ScreenAdapter {

    private PWStateBasedGame game;
    private SpriteBatch batch;
    private BitmapFont font;

    /**
     * Must run on the render thread, which owns the GL context.
     */
    public void init(final PWStateBasedGame game) {
        this.game = game;
        this.batch = new SpriteBatch();
        this.font = new BitmapFont();
    }

    @Override
    public void render(final float delta) {
        final PWGameState gameState = this.game.getPwGameState();
        final String text = (gameState != null) && gameState.isLoaded() ? "Waiting for the other players..." : "Loading...";
        this.batch.begin();
        this.font.draw(this.batch, text, 40, 40 + this.font.getLineHeight());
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

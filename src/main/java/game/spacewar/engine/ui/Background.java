/*
 * Draws a drifting starfield behind the game. init scatters three layers of stars at random screen
 * positions, each with a random speed and light color. update drifts each star left by speed times
 * delta, wraps it at the screen edges, and adds parallax from the screen velocity scaled by zoom;
 * processSlide applies the same parallax shift for a slide. render fills the screen dark grey,
 * fades in a centred backdrop when weiDistance is under WEI_DIST_MAX, then draws every star.
 */
package game.spacewar.engine.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;

import game.spacewar.engine.renderers.PWGraphics;

import java.awt.geom.Point2D;
import java.util.LinkedList;
import java.util.List;

public class Background {
	/**
	 * The threshold is 7168 squared. The backdrop alpha is (MAX - weiDistance) / MAX, so a
	 * weiDistance of MAX / 4 gives alpha 0.75, and 0 gives full opacity.
	 */
	private static final double WEI_DIST_MAX = Math.pow(7168, 2);
	List<Star> stars = new LinkedList<>();

	public void init() {
		// 180 to 199 slow stars with speed in [0.0001, 0.0008); random times 20, cast to int,
		// gives 0 to 19.
		int count = 180 + (int) (Math.random() * 20);

		for (int i = 0; i < count; i++) {
			stars.add(new Star((int) (Math.random() * Gdx.graphics.getWidth()),
					(int) (Math.random() * Gdx.graphics.getHeight()), (Math.random() * 7 + 1) * .0001));
		}

		// 93 to 112 stars ten times faster, with speed in [0.001, 0.008).
		count = 93 + (int) (Math.random() * 20);

		for (int i = 0; i < count; i++) {
			stars.add(new Star((int) (Math.random() * Gdx.graphics.getWidth()),
					(int) (Math.random() * Gdx.graphics.getHeight()), (Math.random() * 7 + 1) * .001));
		}

		// Exactly three fast stars, with speed in [0.05, 0.057).
		for (int i = 0; i < 3; i++) {
			stars.add(new Star((int) (Math.random() * Gdx.graphics.getWidth()),
					(int) (Math.random() * Gdx.graphics.getHeight()), (Math.random() * 7 + 50) * .001));
		}
	}

	public void update(int delta, Vector2 screenVelocity, double zoom) {

		for (final Star star : stars) {
			star.update(delta);
		}

		if (screenVelocity != null) {
			for (final Star star : stars) {
				// Parallax grows with star speed: with speed 0.001, zoom 1 and a velocity of 100,
				// the star shifts by 0.6 pixels. Stars pushed off-screen here wrap on the next
				// update.
				star.x -= screenVelocity.x * star.speed * 6 * zoom;
				star.y -= screenVelocity.y * star.speed * 6 * zoom;
			}
		}
	}

	public void processSlide(Vector2 slideVector, double zoom) {

		for (final Star star : stars) {
			// No wrapping happens here; stars that leave the screen are wrapped by the next
			// update.
			star.x -= slideVector.x * star.speed * 6 * zoom;
			star.y -= slideVector.y * star.speed * 6 * zoom;
		}
	}

	public void render(final PWGraphics g, final double weiDistance) {
		//set the color of rectangle
		g.getShapeRenderer().setColor(0.07F, 0.07F, 0.07F, 1f);
		//begin a new rectangle
		g.getShapeRenderer().begin(ShapeRenderer.ShapeType.Filled);
		//draw the rectangle
		g.getShapeRenderer().rect(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		//finish the rectangle
		g.getShapeRenderer().end();
		
		g.getSpriteBatch().begin();
		g.getSpriteBatch().setColor(Color.WHITE);
		if (weiDistance < WEI_DIST_MAX) {
			g.getSpriteBatch().setColor(1, 1, 1, (float) ((WEI_DIST_MAX - weiDistance) / WEI_DIST_MAX));
			g.getSpriteBatch().draw(PWImages.backdropWeiPower,
					(Gdx.graphics.getWidth() - PWImages.backdropWeiPower.getWidth()) / 2,
					(Gdx.graphics.getHeight() - PWImages.backdropWeiPower.getHeight()) / 2,
					PWImages.backdropWeiPower.getWidth(), PWImages.backdropWeiPower.getHeight());
			// Restores opaque white after the faded backdrop.
			g.getSpriteBatch().setColor(1, 1, 1, 1);
		}
		for (final Star star : stars) {
			// Every star is drawn as a 6-pixel square centred on its position.
			float size = 2 * 3;

			g.getSpriteBatch().setColor(star.color);
			g.getSpriteBatch().draw(PWImages.backgroundStar, (float)star.x - (size / 2), (float)star.y - (size / 2), size, size);
		}
		g.getSpriteBatch().setColor(Color.WHITE);
		g.getSpriteBatch().end();
	}

	static class Star extends Point2D.Double {
		double speed;
		Color color;

		public Star(double x, double y, double speed) {
			super(x, y);
			this.speed = speed;
			// Each channel is 100 to 255 over 255, so stars are never darker than about 0.39 in
			// any channel.
			this.color = new Color((100 + (int) (Math.random() * (256 - 100))) / 255f,
					(100 + (int) (Math.random() * (256 - 100))) / 255f,
					(100 + (int) (Math.random() * (256 - 100))) / 255f, 1);
		}

		public void update(int delta) {
			// A star leaving one edge re-enters at the opposite edge with the other coordinate
			// randomised; with a width of 800, x = -3 becomes 797 and y is drawn anew.
			this.x -= speed * delta;
			if (this.x < 0) {
				this.x += Gdx.graphics.getWidth();
				this.y = Math.random() * Gdx.graphics.getHeight();
			}
			if (this.x > Gdx.graphics.getWidth()) {
				this.x -= Gdx.graphics.getWidth();
				this.y = Math.random() * Gdx.graphics.getHeight();
			}
			if (this.y < 0) {
				this.y += Gdx.graphics.getHeight();
				this.x = Math.random() * Gdx.graphics.getWidth();
			}
			if (this.y > Gdx.graphics.getHeight()) {
				this.y -= Gdx.graphics.getHeight();
				this.x = Math.random() * Gdx.graphics.getWidth();
			}
		}

		@Override
		public String toString() {
			return "Star [speed=" + speed + "]" + super.toString();
		}
	}
}

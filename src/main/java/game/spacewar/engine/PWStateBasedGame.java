/*
 * Acts as the libGDX Game that shows a loading screen first, then builds the score screen and main
 * game state in a runnable posted to the application thread, so the loading screen is set before
 * that work starts. An exception thrown during that build is turned into stack-trace lines and
 * shown on the crash screen. render clears the frame to black before the active screen draws.
 */
package game.spacewar.engine;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;

import game.spacewar.engine.game.GameOptions;
import game.spacewar.engine.game.Player;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

public class PWStateBasedGame extends Game
{
  List<Player> players;
  GameOptions opts;
  private PWCrashedState pwCrashedState;
  private PWLoadingState pwLoadingState;
  private PWGameState pwGameState;
  private PWScoreScreenState pwScoreScreenState;
  
  private final List<Player> spectators;

  public PWStateBasedGame(final List<Player> players, final GameOptions opts, final List<Player> spectators)
  {
    this.opts = opts;
    this.players = players;
    this.spectators = spectators;
  }
  
  /**
   * Works only after create has run, since pwCrashedState is null before then.
   */
  public void killGameWithException(String[] text) {
    pwCrashedState.setExceptionText(text);
    setScreen(pwCrashedState);
  }

  
  @Override
  public void create()
  {
    pwCrashedState = new PWCrashedState();
    pwLoadingState = new PWLoadingState();
    pwLoadingState.init(this);
    this.setScreen(pwLoadingState);
    
    //Load things into memory after loading began.  
    Gdx.app.postRunnable(new Runnable()
    {
      public void run()
      {
        try {
          pwScoreScreenState = new PWScoreScreenState(PWStateBasedGame.this, players);
          pwGameState = new PWGameState(players, opts, spectators);
          pwGameState.init(PWStateBasedGame.this);
        } catch(Exception exc) {
          // The stack trace is captured into memory using the platform default charset and split
          // on "\n" into the lines the crash screen receives.
          ByteArrayOutputStream stream = new ByteArrayOutputStream();
          PrintStream printStream = new PrintStream(stream);
          exc.printStackTrace(printStream);
          String message = new String(stream.toByteArray());
          killGameWithException(message.split("\n"));
        }
      }
    });
  }
  
  
  
  public PWCrashedState getPwCrashedState()
  {
    return pwCrashedState;
  }

  /**
   * The game and score-screen getters return null until the posted runnable has finished.
   */
  public PWGameState getPwGameState()
  {
    return pwGameState;
  }

  public PWLoadingState getPwLoadingState()
  {
    return pwLoadingState;
  }

  public PWScoreScreenState getPwScoreScreenState()
  {
    return pwScoreScreenState;
  }

  @Override
  public void render()
  {
    // The buffer is cleared to opaque black each frame, before super.render draws the current
    // screen.
    Gdx.gl.glClearColor(0, 0, 0, 1);
    Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT); 
    super.render();
  }
}

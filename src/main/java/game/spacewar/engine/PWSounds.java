/*
 * Loads the sound effects and music tracks into static fields, keeps the effect volume, music
 * volume and an on/off switch that are stored in the "PlanetaryWar" preferences, and chooses which
 * effect plays for a unit response. init must run before any other method, because every field,
 * including PW_MUSIC, stays null until then. play(Sound) and play(Music) both check enableSound,
 * which stopSounds clears and enableSounds sets again. saveVolumes writes the current values back
 * to the preferences. playUnitResponse picks a sound from the response type, the unit's type and
 * specialization, and whether the local player owns the unit.
 */
package game.spacewar.engine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

import game.spacewar.engine.game.LocalPlayer;
import game.spacewar.engine.game.Player;
import game.spacewar.engine.game.Unit;
import game.spacewar.engine.ui.selection.SelectableWorldObject;
import game.spacewar.planet.UnitType;

import java.util.ArrayList;
import java.util.List;

public class PWSounds
{
  public static Sound BUTTON_CLICK;
  public static Sound BUTTON_CANCEL;
  
  public static Sound LOW_BLOOP;
  public static Sound MECHA_BLOOPS;
  public static Sound BLOOP2;
  
  public static Sound WHOOSH;
  public static Sound DOOP;
  public static Sound PLICK_PLUCK_PLICK;
  
  /**
   * The HUMAN02 arrays hold three variants each and the HUMAN01 arrays hold two; playUnitResponse
   * picks one entry at random on each call.
   */
  public static Sound[] HUMAN02_WHAT ;
  public static Sound[] HUMAN02_YES ;
  public static Sound[] HUMAN02_ATTACK ;
  
  public static Sound[] HUMAN01_WHAT ;
  public static Sound[] HUMAN01_YES ;
  public static Sound[] HUMAN01_ATTACK;
  
  public static Sound DEFENSIVE_SATELLITE_WHAT;
  public static Sound DEFENSIVE_STRUCTURE_WHAT;
  public static Sound FACTORY_WHAT;
  
  public static Sound TWO_TURN_WARNING;
  public static Sound ONE_TURN_WARNING;
  
  public static Music PW_MUSIC;
  /**
   * Playlist cycled by playNextMusic. Index 0 is the same object as PW_MUSIC, so the music volume
   * read back from PW_MUSIC matches every track set through setMusicVolume.
   */
  public static Music[] PW_MUSICS;
  
  private static boolean enableSound = true;
  public enum UnitResponseType {
    YES, WHAT, ATTACK
  }
  
  /**
   * Each Sound built through createSound is appended here in the order init creates it; Music
   * objects are not added.
   */
  public static final List<Sound> SOUNDS = new ArrayList<Sound>();
  
  /**
   * Passed to each play(Sound) call. The 0.3 default is replaced in init by the stored
   * "soundVolume".
   */
  private static float VOLUME = 0.3f;
  /**
   * Index of the track playNextMusic plays next, always kept within 0..PW_MUSICS.length-1 by the
   * modulo there.
   */
  private static int MUSIC_ID = 0;
  
  public static void init() {
    TWO_TURN_WARNING = createSound("game/spacewar/engine/ui/2turnwarning.ogg");
    ONE_TURN_WARNING = createSound("game/spacewar/engine/ui/1turnwarning.ogg");
    
    BUTTON_CLICK = createSound("game/spacewar/engine/ui/button_click.wav");
    BUTTON_CANCEL = createSound("game/spacewar/engine/ui/button_cancel.wav");
    
    LOW_BLOOP = createSound("game/spacewar/engine/ui/low_bloop.wav");
    MECHA_BLOOPS = createSound("game/spacewar/engine/ui/mecha_bloops.wav");
    BLOOP2 = createSound("game/spacewar/engine/ui/bloop2.wav");
    
    WHOOSH = createSound("game/spacewar/engine/ui/whoosh.wav");
    DOOP = createSound("game/spacewar/engine/ui/doop.wav");
    PLICK_PLUCK_PLICK = createSound("game/spacewar/engine/ui/plick_pluck_plick.wav");
    
    PW_MUSIC = Gdx.audio.newMusic(Gdx.files.internal("game/spacewar/engine/ui/music/theEnchantment.mp3"));
    PW_MUSICS = new Music[5];
    PW_MUSICS[0] = PW_MUSIC;
    PW_MUSICS[1] = Gdx.audio.newMusic(Gdx.files.internal("game/spacewar/engine/ui/music/Eruption.mp3"));
    PW_MUSICS[2] = Gdx.audio.newMusic(Gdx.files.internal("game/spacewar/engine/ui/music/timesOfChaos.mp3"));
    PW_MUSICS[3] = Gdx.audio.newMusic(Gdx.files.internal("game/spacewar/engine/ui/music/technoChaos.mp3"));
    PW_MUSICS[4] = Gdx.audio.newMusic(Gdx.files.internal("game/spacewar/engine/ui/music/ericrock.mp3"));
    
    DEFENSIVE_SATELLITE_WHAT  = createSound("game/spacewar/engine/ui/unitsounds/satellites/defensive/what.wav");
    DEFENSIVE_STRUCTURE_WHAT = createSound("game/spacewar/engine/ui/unitsounds/structures/defensive/what.wav");
    FACTORY_WHAT = createSound("game/spacewar/engine/ui/unitsounds/structures/factory/what.wav");
    
    // Preferences are read only after the music is created, because setMusicVolume dereferences
    // PW_MUSIC and every PW_MUSICS entry. Missing keys fall back to music 0.4, sound enabled and
    // effect volume 0.3.
    Preferences prefs = Gdx.app.getPreferences("PlanetaryWar");
    float musicVolume = prefs.getFloat("musicVolume", 0.4f);
    enableSound = prefs.getBoolean("enableSound", true);
    setMusicVolume(musicVolume);
    
    VOLUME = prefs.getFloat("soundVolume", 0.3f);
    
    // File names are numbered from 1: index i loads what(i+1).wav, so an array of length 3 loads
    // what1 to what3.
    HUMAN02_WHAT = new Sound[3];
    for (int i = 0; i < HUMAN02_WHAT.length; i++) {
      HUMAN02_WHAT[i] = createSound("game/spacewar/engine/ui/unitsounds/ships/human/human02/what" + (i + 1) + ".wav");
    }
    
    HUMAN02_YES = new Sound[3];
    for (int i = 0; i < HUMAN02_YES.length; i++) {
      HUMAN02_YES[i] = createSound("game/spacewar/engine/ui/unitsounds/ships/human/human02/yes" + (i + 1) + ".wav");
    }
    
    HUMAN02_ATTACK = new Sound[3];
    for (int i = 0; i < HUMAN02_ATTACK.length; i++) {
      HUMAN02_ATTACK[i] = createSound("game/spacewar/engine/ui/unitsounds/ships/human/human02/yesattack" + (i + 1) + ".wav");
    }
    
    
    
    
    HUMAN01_WHAT= new Sound[2];
    for (int i = 0; i < HUMAN01_WHAT.length; i++) {
      HUMAN01_WHAT[i] = createSound("game/spacewar/engine/ui/unitsounds/ships/human/human01/what" + (i + 1) + ".wav");
    }
    
    HUMAN01_YES = new Sound[2];
    for (int i = 0; i < HUMAN01_YES.length; i++) {
      HUMAN01_YES[i] = createSound("game/spacewar/engine/ui/unitsounds/ships/human/human01/yes" + (i + 1) + ".wav");
    }
    
    HUMAN01_ATTACK = new Sound[2];
    for (int i = 0; i < HUMAN01_ATTACK.length; i++) {
      HUMAN01_ATTACK[i] = createSound("game/spacewar/engine/ui/unitsounds/ships/human/human01/yesattack" + (i + 1) + ".wav");
    }
    
    
    
  }
  
  /**
   * The music volume is read from PW_MUSIC alone. flush writes the put values to the preferences'
   * persistent storage.
   */
  public static void saveVolumes() {
    Preferences prefs = Gdx.app.getPreferences("PlanetaryWar");
    prefs.putFloat("musicVolume", PW_MUSIC.getVolume());
    prefs.putFloat("soundVolume", VOLUME);
    prefs.putBoolean("enableSound", enableSound);
    prefs.flush();
  }
  
  private static Sound createSound(final String where) {
    final Sound newSound = Gdx.audio.newSound(Gdx.files.internal(where));
    SOUNDS.add(newSound);
    return newSound;
  }
  
  /**
   * Affects only later play(Sound) calls; sounds already playing keep their volume, and nothing is
   * stored until saveVolumes.
   */
  public static void setSoundVolume(final float f) {
    VOLUME = f;
  }
  
  public static float getMusicVolume() {
    return PW_MUSIC.getVolume();
  }
  
  public static float getSoundVolume() {
    return VOLUME;
  }
  
  /**
   * PW_MUSIC is also PW_MUSICS[0], so that track has its volume set twice.
   */
  public static void setMusicVolume(final float value) {
    PW_MUSIC.setVolume(value);
    for(Music m: PW_MUSICS)
      m.setVolume(value);
  }
  
  /**
   * Returns true if any track in PW_MUSICS is playing; once one is found, the || skips isPlaying
   * on the rest.
   */
  public static boolean isPlayingMusic() {
    boolean isPlaying = false;
    for(Music m: PW_MUSICS)
      isPlaying = isPlaying || m.isPlaying();
    
    return isPlaying;
  }
  
  public static void play(final Sound s) {
    if(enableSound)
      s.play(VOLUME);
  }
  
  /**
   * Music ignores VOLUME and plays at the level set by setMusicVolume.
   */
  public static void play(final Music m) {
    
    if(enableSound)
      m.play();
  }
  
  /**
   * Plays the current index, then advances with wraparound: with MUSIC_ID 4 it plays ericrock.mp3
   * and resets to 0. The index advances even when sound is disabled and nothing plays.
   */
  public static void playNextMusic() {
    final Music m = PW_MUSICS[MUSIC_ID];
    play(m);
    MUSIC_ID = (MUSIC_ID + 1) % PW_MUSICS.length;
  }
  
  /**
   * Stops the eight named UI effects and every music track, then disables sound, so later play
   * calls do nothing until enableSounds.
   */
  public static void stopSounds() {
    BUTTON_CLICK.stop();
    BUTTON_CANCEL.stop();

    LOW_BLOOP.stop();
    MECHA_BLOOPS.stop();
    BLOOP2.stop();

    WHOOSH.stop();
    DOOP.stop();
    PLICK_PLUCK_PLICK.stop();
    
    for(Music m : PW_MUSICS)
      m.stop();
    
    enableSound = false;
  }
  
  public static void enableSounds() {
    enableSound = true;
  }
  
  public static boolean isSoundEnabled() {
    return enableSound;
  }
  
  /**
   * Voice clips play only for ships whose player is the same object as localPlayer: STANDARD_SHIP
   * uses the HUMAN01 set and other ships use HUMAN02. Other units get MECHA_BLOOPS if they are
   * satellites, otherwise BLOOP2.
   */
  public static void playUnitResponse(Player localPlayer, Unit whichUnit, UnitResponseType type) {
    switch (type) {
    case YES:
      if (whichUnit.getBlueprint().getType() == UnitType.Type.SHIP && localPlayer == whichUnit.getPlayer()) {
        // Math.random() is in [0,1), so the truncated product is always a valid index: 0.9 * 2 =
        // 1.8 gives index 1.
        if (whichUnit.getBlueprint().getSpecialization() == UnitType.Specialization.STANDARD_SHIP)
          play(HUMAN01_YES[(int)(Math.random()*HUMAN01_YES.length)]);
        else
          play(HUMAN02_YES[(int)(Math.random()*HUMAN02_YES.length)]);
      }
      else {
        if (whichUnit.getBlueprint().getType() == UnitType.Type.SATELLITE)
          play(PWSounds.MECHA_BLOOPS);
        else
          play(BLOOP2);
      }
      break;
    // Owned command centers and standard structures both play FACTORY_WHAT, and those checks come
    // before the ship check. A unit the local player does not own always gets BLOOP2, whatever its
    // type.
    case WHAT:
      if (localPlayer == whichUnit.getPlayer()) {
        if (whichUnit.getBlueprint().getSpecialization() == UnitType.Specialization.COMMAND_CENTER) {
          play(PWSounds.FACTORY_WHAT);
        }
        else if (whichUnit.getBlueprint().getSpecialization() == UnitType.Specialization.STANDARD_STRUCTURE) {
          play(PWSounds.FACTORY_WHAT);
        }
        else if (whichUnit.getBlueprint().getType() == UnitType.Type.SHIP) {
          if (whichUnit.getBlueprint().getSpecialization() == UnitType.Specialization.STANDARD_SHIP)
            play(HUMAN01_WHAT[(int)(Math.random()*HUMAN01_WHAT.length)]);
          else
            play(HUMAN02_WHAT[(int)(Math.random()*HUMAN02_WHAT.length)]);

        }
        else {
          if (whichUnit.getBlueprint().getType() == UnitType.Type.SATELLITE)
            play(PWSounds.MECHA_BLOOPS);
          else
            play(BLOOP2);
        }
      }
      else {
        play(BLOOP2);
      }
      break;
    case ATTACK:
      if (whichUnit.getBlueprint().getType() == UnitType.Type.SHIP && localPlayer == whichUnit.getPlayer()) {
        if (whichUnit.getBlueprint().getSpecialization() == UnitType.Specialization.STANDARD_SHIP)
          play(HUMAN01_ATTACK[(int)(Math.random()*HUMAN01_ATTACK.length)]);
        else
          play(HUMAN02_ATTACK[(int)(Math.random()*HUMAN02_ATTACK.length)]);
      }
      else {
        if (whichUnit.getBlueprint().getType() == UnitType.Type.SATELLITE)
          play(PWSounds.MECHA_BLOOPS);
        else
          play(BLOOP2);
      }
      break;

    default:
      break;
    }
  }
  
  /**
   * Ignores all three arguments and always plays LOW_BLOOP.
   */
  public static void playClickResponse(LocalPlayer currentLocalPlayer, final SelectableWorldObject surf, UnitResponseType what) {
    play(LOW_BLOOP);
  }

}

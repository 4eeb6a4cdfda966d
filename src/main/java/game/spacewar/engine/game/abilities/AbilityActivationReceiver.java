/*
 * Callbacks through which an activation check reports its outcome: useOk on success, or one method
 * naming the reason the ability cannot be used.
 */
package game.spacewar.engine.game.abilities;

import game.spacewar.engine.PWGameState;
import game.spacewar.engine.game.resources.ResourceType;

public interface AbilityActivationReceiver {
  public void useOk();
  public void notEnoughResources(ResourceType type, int amount);
  public void notAnActiveAbility();
  public void notPhase(PWGameState.Phase phase);
  public void alreadyUsed();
  public void notBuildableSurface();
  public void surfaceIsFull();
}

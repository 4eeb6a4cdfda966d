package game.spacewar.engine.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marks a method that must not be called from two threads at once.
 */
@Documented
@Target(ElementType.METHOD)
public @interface NotThreadSafe {
}

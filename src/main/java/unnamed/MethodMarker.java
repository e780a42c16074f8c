/*
 * Tags a method with a Lifecycle.Event; runtime retention keeps the tag readable by reflection
 * while the app runs.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MethodMarker {
    Lifecycle.Event value();
}

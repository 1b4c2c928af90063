package app.core.common.shared.support.misc;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a parameter; encoded tells whether its value is already encoded.
 */
@Documented
@Target({ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface EncodedParam {
    // Defaults to false, so an unmarked value is treated as not yet encoded.
    boolean encoded() default false;
}

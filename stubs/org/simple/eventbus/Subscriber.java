/*
 * Stand-in for the Subscriber annotation of the event bus library org.simple.eventbus, which no
 * registry serves: written from the app's callers only.
 */
package org.simple.eventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a one-parameter method that EventBus calls for every event posted with this tag.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscriber {

    /**
     * The tag the method listens to.
     */
    String tag();
}

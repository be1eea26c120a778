/*
 * Stand-in for the event bus library org.simple.eventbus, which no registry serves: written from
 * the app's callers only (getDefault, register, unregister, post with a tag).
 */
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Delivers tagged events to methods annotated with {@link Subscriber}. A post reaches every
 * registered subscriber method whose tag matches and whose single parameter accepts the event
 * (a primitive parameter takes the boxed type). Methods always run on the main thread: directly
 * when post is called there, otherwise through a Handler on the main looper. Thread-safe.
 */
public class EventBus {

    private static final String TAG = "EventBus";

    private static final EventBus DEFAULT = new EventBus();

    /** Registered subscribers, in registration order. */
    private final List<Registration> registrations = new CopyOnWriteArrayList<>();

    /** Subscriber methods per class, found once. */
    private final Map<Class<?>, List<Method>> methodCache = new ConcurrentHashMap<>();

    /**
     * Returns the process-wide bus.
     */
    public static EventBus getDefault() {
        return DEFAULT;
    }

    /**
     * Registers the object's @Subscriber methods (its class and all superclasses, private ones
     * included). Registering an already registered object does nothing.
     */
    public void register(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        List<Method> methods = findMethods(subscriber.getClass());
        synchronized (registrations) {
            if (find(subscriber) == null) {
                registrations.add(new Registration(subscriber, methods));
            }
        }
    }

    /**
     * Removes the object; events not yet delivered to it are dropped.
     */
    public void unregister(Object subscriber) {
        synchronized (registrations) {
            Registration registration = find(subscriber);
            if (registration != null) {
                registrations.remove(registration);
            }
        }
    }

    /**
     * Sends the event to every registered method with this tag whose parameter accepts it.
     */
    public void post(Object event, String tag) {
        // Only the tagged post exists here, while the library also offers post(event) with its
        // default tag.
        for (final Registration registration : registrations) {
            for (final Method method : registration.methods) {
                if (!method.getAnnotation(Subscriber.class).tag().equals(tag)
                        || !accepts(method.getParameterTypes()[0], event)) {
                    continue;
                }
                // Every method runs on the main thread here, because the library's Subscriber
                // thread modes are not supported.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    invoke(registration.subscriber, method, event);
                } else {
                    final Object posted = event;
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // Skip a subscriber that was unregistered while the event waited.
                            if (registrations.contains(registration)) {
                                invoke(registration.subscriber, method, posted);
                            }
                        }
                    });
                }
            }
        }
    }

    private Registration find(Object subscriber) {
        for (Registration registration : registrations) {
            if (registration.subscriber == subscriber) {
                return registration;
            }
        }
        return null;
    }

    /**
     * Runs one subscriber method; an exception is logged and does not stop other deliveries.
     */
    private static void invoke(Object subscriber, Method method, Object event) {
        try {
            method.invoke(subscriber, event);
        } catch (InvocationTargetException e) {
            Log.e(TAG, "Subscriber " + method + " threw", e.getCause());
        } catch (Exception e) {
            Log.e(TAG, "Cannot call subscriber " + method, e);
        }
    }

    /**
     * True when a parameter of this type can take the event; null goes to any reference type.
     */
    private static boolean accepts(Class<?> type, Object event) {
        if (type.isPrimitive()) {
            return event != null && box(type) == event.getClass();
        }
        return event == null || type.isInstance(event);
    }

    private static Class<?> box(Class<?> type) {
        if (type == int.class) return Integer.class;
        if (type == boolean.class) return Boolean.class;
        if (type == long.class) return Long.class;
        if (type == float.class) return Float.class;
        if (type == double.class) return Double.class;
        if (type == byte.class) return Byte.class;
        if (type == short.class) return Short.class;
        if (type == char.class) return Character.class;
        return Void.class;
    }

    /**
     * The @Subscriber methods with one parameter declared by the class and its superclasses.
     * A method overridden by a subclass is taken once. Framework classes are skipped, as they
     * cannot carry the annotation.
     */
    private List<Method> findMethods(Class<?> clazz) {
        List<Method> cached = methodCache.get(clazz);
        if (cached != null) {
            return cached;
        }
        List<Method> methods = new ArrayList<>();
        Set<String> overridable = new HashSet<>();
        for (Class<?> c = clazz; c != null && !isFrameworkClass(c); c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isBridge() || method.isSynthetic()
                        || method.getParameterTypes().length != 1
                        || method.getAnnotation(Subscriber.class) == null) {
                    continue;
                }
                String signature = method.getName() + Arrays.toString(method.getParameterTypes());
                if (!Modifier.isPrivate(method.getModifiers()) && !overridable.add(signature)) {
                    continue;
                }
                method.setAccessible(true);
                methods.add(method);
            }
        }
        methods = Collections.unmodifiableList(methods);
        methodCache.put(clazz, methods);
        return methods;
    }

    private static boolean isFrameworkClass(Class<?> c) {
        String name = c.getName();
        return name.startsWith("java.") || name.startsWith("javax.")
                || name.startsWith("android.") || name.startsWith("androidx.");
    }

    /**
     * A registered object and its subscriber methods.
     */
    private static final class Registration {
        final Object subscriber;
        final List<Method> methods;

        Registration(Object subscriber, List<Method> methods) {
            this.subscriber = subscriber;
            this.methods = methods;
        }
    }
}

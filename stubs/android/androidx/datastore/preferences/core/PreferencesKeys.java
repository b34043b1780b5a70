// Stand-in for datastore-preferences-core's PreferencesKeys (the real one is a Kotlin file facade,
// which Kotlin callers cannot name as `PreferencesKeys.intKey(...)`): a plain Java class with the
// same static key factories and JVM signatures, so it can replace the facade class at run time
// too (the real PreferencesSerializer calls these). Each returns a Preferences.Key of that name.
package androidx.datastore.preferences.core;

import java.util.Set;

public final class PreferencesKeys {
    private PreferencesKeys() {
    }

    public static Preferences.Key<Integer> intKey(String name) {
        return new Preferences.Key<>(name);
    }

    public static Preferences.Key<Double> doubleKey(String name) {
        return new Preferences.Key<>(name);
    }

    public static Preferences.Key<String> stringKey(String name) {
        return new Preferences.Key<>(name);
    }

    public static Preferences.Key<Boolean> booleanKey(String name) {
        return new Preferences.Key<>(name);
    }

    public static Preferences.Key<Float> floatKey(String name) {
        return new Preferences.Key<>(name);
    }

    public static Preferences.Key<Long> longKey(String name) {
        return new Preferences.Key<>(name);
    }

    public static Preferences.Key<Set<String>> stringSetKey(String name) {
        return new Preferences.Key<>(name);
    }
}

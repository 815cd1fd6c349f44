/*
 * Three strictness levels, each carrying a lowercase description; isIgnore and isWarn compare by
 * identity, and the nested Companion is an empty, privately constructed holder exposed as a static
 * field.
 */
package app.core;

/**
 * Level of validation strictness.
 */
public enum ValidationLevel {
    IGNORE("ignore"),
    WARN("warn"),
    STRICT("strict");

    public static final Companion Companion = new Companion();
    private final String description;

    public final boolean isIgnore() {
        return this == IGNORE;
    }

    public final boolean isWarn() {
        return this == WARN;
    }

    ValidationLevel(String description) {
        this.description = description;
    }

    public final String getDescription() {
        return this.description;
    }

    public static final class Companion {
        private Companion() {
        }

    }
}

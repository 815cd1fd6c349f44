/*
 * Eagerly built singleton Declaration with its own named StorageManager. It creates its built-ins
 * module during construction and reports DeclarationFilter.All as its fallback kind.
 */
package app.core;

import kotlin.jvm.internal.DefaultConstructorMarker;

final class FallbackBuiltIns extends Declaration {

    /**
     * Built once when the class initializes. The static getInstance and the Companion's
     * getInstance both return this same object.
     */
    private static final Declaration instance = new FallbackBuiltIns();
    public static final Companion COMPANION = new Companion(null);

    private FallbackBuiltIns() {
        super(new StorageManager("FallbackBuiltIns"));
        createBuiltInsModule(true);
    }

    @Override
    protected DeclarationFilter.All getFallbackKind() {
        return DeclarationFilter.All.INSTANCE;
    }

    public static final class Companion {
        /**
         * The DefaultConstructorMarker argument is ignored; COMPANION passes null.
         */
        public Companion(DefaultConstructorMarker sec) {
            this();
        }

        private Companion() {
        }

        public final Declaration getInstance() {
            return FallbackBuiltIns.getInstance();
        }
    }

    public static final Declaration getInstance() {
        return instance;
    }
}

/*
 * Names four modality kinds and provides a companion that derives one of them from two flags.
 */
package app.core;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum Modality {
    FINAL,
    SEALED,
    OPEN,
    ABSTRACT;

    public static final Modality.ModalityCompanion Companion = new Modality.ModalityCompanion();

    public static final class ModalityCompanion {
        private ModalityCompanion() {
        }

        public ModalityCompanion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        /**
         * Abstract takes precedence over open, so of(true, true) gives ABSTRACT. SEALED is never
         * returned here.
         */
        public final Modality of(boolean isAbstract, boolean isOpen) {
            if (isAbstract) {
                return Modality.ABSTRACT;
            } else if (isOpen) {
                return Modality.OPEN;
            } else {
                return Modality.FINAL;
            }
        }
    }
}

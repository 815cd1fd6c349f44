package app.core;

/**
 * Resolves accessors for data fields.
 */
public interface FieldHandler {
    /**
     * Resolves a {@link FieldAccessor} for a data field.
     *
     * @param field      the profile data of the field
     * @param descriptor the descriptor of the node
     *
     * @return a useful instance or null.
     */
    FieldAccessor<?> resolve(ProfileData field, PropertyDescriptor descriptor);

    /**
     * Always returns null for every resolve call.
     */
    final class NoOp implements FieldHandler {

        /**
         * The private constructor keeps INSTANCE the only instance.
         */
        private NoOp(){}

        /**
         * Stateless, so one shared instance serves wherever a handler is required but no field
         * should get an accessor.
         */
        public static final NoOp INSTANCE = new NoOp();

        @Override
        public FieldAccessor<?> resolve(ProfileData field,
                PropertyDescriptor descriptor) {
            return null;
        }
    }
}

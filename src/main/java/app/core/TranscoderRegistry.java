/*
 * Holds resource transcoders in registration order and picks one for a given data class and
 * requested resource class. When the data class already fits the requested class, no conversion is
 * needed and the identity transcoder is used. Otherwise the first registered entry that matches
 * wins, so earlier registrations take precedence. Every public method is synchronized on the
 * registry.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

public class TranscoderRegistry {
    private final List<TranscoderEntry<?, ?>> entries = new ArrayList<>();

    private static final class TranscoderEntry<Z, R> {
        private final Class<Z> sourceClass;
        private final Class<R> resourceClass;
        final ResourceTranscoder<Z, R> transcoder;

        TranscoderEntry(Class<Z> sourceClass2, Class<R> resourceClass2, ResourceTranscoder<Z, R> transcoder2) {
            this.sourceClass = sourceClass2;
            this.resourceClass = resourceClass2;
            this.transcoder = transcoder2;
        }

        public boolean matches(Class<?> dataClass, Class<?> transcodeClass) {
            // An entry matches when the data class is its source class or a subtype, and its
            // produced class is the requested class or a subtype. For example, an entry from
            // Object to String matches getTranscoder(Integer.class, CharSequence.class).
            return this.sourceClass.isAssignableFrom(dataClass) && transcodeClass.isAssignableFrom(this.resourceClass);
        }
    }

    public synchronized <Z, R> void register(Class<Z> dataClass, Class<R> transcodeClass, ResourceTranscoder<Z, R> transcoder) {

        this.entries.add(new TranscoderEntry<>(dataClass, transcodeClass, transcoder));
    }

    public synchronized <Z, R> List<Class<R>> getTranscodeClasses(Class<Z> dataClass, Class<R> resourceClass) {
        List<Class<R>> result;

        result = new ArrayList<>();
        // The result holds resourceClass once for each matching entry and is empty when nothing
        // matches.
        if (resourceClass.isAssignableFrom(dataClass)) {
            result.add(resourceClass);
        } else {
            for (TranscoderEntry<?, ?> entry : this.entries) {
                if (entry.matches(dataClass, resourceClass)) {
                    result.add(resourceClass);
                }
            }
        }
        return result;
    }

    public synchronized <Z, R> ResourceTranscoder<Z, R> getTranscoder(Class<Z> dataClass, Class<R> resourceClass) {
        if (resourceClass.isAssignableFrom(dataClass)) {
            return IdentityTransformation.identity();
        }
        for (TranscoderEntry<?, ?> entry : this.entries) {
            if (entry.matches(dataClass, resourceClass)) {
                return (ResourceTranscoder<Z, R>) entry.transcoder;
            }
        }
        throw new IllegalArgumentException("No transcoder registered to transcode from " + dataClass + " to " + resourceClass);
    }
}

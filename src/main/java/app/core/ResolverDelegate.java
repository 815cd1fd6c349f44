/*
 * Adapts a JavaResolver to Converter by passing each class to resolve; setResolver must run before
 * convert.
 */
package app.core;

public final class ResolverDelegate implements Converter {
    public JavaResolver resolver;

    public final void setResolver(JavaResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public ClassDescriptor convert(JavaClass javaClass) {
        return resolver.resolve(javaClass);
    }
}

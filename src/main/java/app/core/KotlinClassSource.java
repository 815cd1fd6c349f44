/*
 * Describes the content found for a class, looked up by a ClassReference or by an innMdU3VuU id.
 * Content has two variants: raw class-file bytes, or a wrapped KotlinJvmBinaryClass. Callers can
 * use getKotlinClass to unwrap the second variant without their own instanceof check. Content's
 * no-argument constructor is private, so outside code cannot build a Content directly. The nested
 * variants reach it through the marker constructor.
 */
package app.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import java.util.Arrays;

public interface KotlinClassSource extends MetadataFinder
{
    Content readContent(final ClassReference reference);
    
    Content readContent(final innMdU3VuU classId);
    
    public abstract static class Content
    {
        private Content() {
        }

        /**
         * The marker argument is ignored; this only forwards to the private constructor.
         */
        public Content(final DefaultConstructorMarker marker) {
            this();
        }

        public final KotlinJvmBinaryClass getKotlinClass() {
            // Any variant other than KotlinClass, such as ClassFileContent, yields null here
            // rather than throwing.
            final KotlinClass kotlinClass = (KotlinClass) (!(this instanceof KotlinClass) ? null : this);
            return kotlinClass != null ? kotlinClass.getBinaryClass() : null;
        }

        /**
         * Variant carrying raw class-file bytes; getBytes returns them as held, without a copy.
         */
        public static final class ClassFileContent extends Content {
            private byte[] content;

            protected ClassFileContent() {
                super(null);
            }

            public final byte[] getBytes() {
                return this.content;
            }

            @Override
            public boolean equals(final Object o) {
                // Identity short-circuits to true; otherwise the other object must be a
                // ClassFileContent whose content passes Intrinsics.areEqual.
                if (this != o) {
                    if (o instanceof ClassFileContent) {
                        final ClassFileContent classFileContent = (ClassFileContent)o;
                        if (Intrinsics.areEqual(this.content, classFileContent.content)) {
                            return true;
                        }
                    }
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode() {
                final byte[] content = this.content;
                // A null array hashes to 0, so null content does not throw here.
                return content != null ? Arrays.hashCode(content) : 0;
            }

            @Override
            public String toString() {
                return "ClassFileContent(content=" + Arrays.toString(this.content) + ")";
            }
        }

        /**
         * Variant wrapping an already parsed binary class.
         */
        public static final class KotlinClass extends Content
        {
            private final KotlinJvmBinaryClass kotlinJvmBinaryClass;
            
            public KotlinClass(final KotlinJvmBinaryClass kotlinJvmBinaryClass) {
                super(null);
                // A null argument is rejected here, so getBinaryClass does not return null for an
                // instance built through this constructor.
                Intrinsics.checkParameterIsNotNull(kotlinJvmBinaryClass, "kotlinJvmBinaryClass");
                this.kotlinJvmBinaryClass = kotlinJvmBinaryClass;
            }
            
            public final KotlinJvmBinaryClass getBinaryClass() {
                return this.kotlinJvmBinaryClass;
            }
            
            @Override
            public boolean equals(final Object o) {
                if (this != o) {
                    if (o instanceof KotlinClass) {
                        final KotlinClass kotlinClass = (KotlinClass)o;
                        // Two wrappers are equal when their wrapped classes are equal by
                        // Intrinsics.areEqual, which is null-tolerant.
                        if (Intrinsics.areEqual(this.kotlinJvmBinaryClass, kotlinClass.kotlinJvmBinaryClass)) {
                            return true;
                        }
                    }
                    return false;
                }
                return true;
            }
            
            @Override
            public int hashCode() {
                final KotlinJvmBinaryClass kotlinJvmBinaryClass = this.kotlinJvmBinaryClass;
                int hashCode;
                if (kotlinJvmBinaryClass != null) {
                    hashCode = kotlinJvmBinaryClass.hashCode();
                }
                else {
                    hashCode = 0;
                }
                return hashCode;
            }
            
            @Override
            public String toString() {
                final StringBuilder append = new StringBuilder().append("KotlinClass(kotlinJvmBinaryClass=");
                final KotlinJvmBinaryClass kotlinJvmBinaryClass = this.kotlinJvmBinaryClass;
                return append.append(kotlinJvmBinaryClass).append(")").toString();
            }
        }
    }
}

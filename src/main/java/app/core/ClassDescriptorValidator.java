/*
 * Validation contract for MLk6bA7v27 descriptors, plus a singleton implementation that rejects
 * only a null descriptor and accepts any other.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import app.core.MLk6bA7v27;

public interface ClassDescriptorValidator{
    public static final  class NotNullValidator implements ClassDescriptorValidator {
        private NotNullValidator() {}

        @Override
        public void validate(MLk6bA7v27 classDescriptor){
            // Kotlin's check throws when the argument is null; no other property of the descriptor
            // is examined.
            Intrinsics.checkNotNullParameter(classDescriptor, "classDescriptor");
        }

        public static final NotNullValidator INSTANCE;
        static{
            // The private constructor leaves this static initializer as the only place an instance
            // is created.
            final ClassDescriptorValidator.NotNullValidator instance = new ClassDescriptorValidator.NotNullValidator();
            INSTANCE = instance;
        }
   }

   void validate(MLk6bA7v27 classDescriptor);
}

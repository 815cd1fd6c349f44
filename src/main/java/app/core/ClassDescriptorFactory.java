/*
 * Builds a single ClassDescriptorResolver from the given storage, module, loaders and trackers,
 * and fills the resolver's other inputs with defaults. The constructor checks every argument for
 * null and then looks for module settings in the module descriptor's declaring scope. If that
 * scope is not a ModuleDescriptorImpl, or it offers no settings, the defaults are used instead.
 * The resolver is created once and stored, and getComponents() hands it out.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import java.util.List;

import app.core.z5CKvxCp5J;

public final class ClassDescriptorFactory {
    private final ClassDescriptorResolver components;

    public ClassDescriptorFactory(StorageManager storageManager, TreeNode2 moduleDescriptor, ModuleConfiguration configuration, ClassDataFinder classDataFinder, AnnotationLoader annotationAndConstantLoader, PackageFragmentProvider packageFragmentProvider, NotFoundClasses notFoundClasses, ErrorReporter errorReporter, LookupTracker lookupTracker, ContractDeserializer contractDeserializer) {
        // A null argument throws here, before any part of the resolver is built.
        Intrinsics.checkNotNullParameter(storageManager, "storageManager");
        Intrinsics.checkNotNullParameter(moduleDescriptor, "moduleDescriptor");
        Intrinsics.checkNotNullParameter(configuration, "configuration");
        Intrinsics.checkNotNullParameter(classDataFinder, "classDataFinder");
        Intrinsics.checkNotNullParameter(annotationAndConstantLoader, "annotationAndConstantLoader");
        Intrinsics.checkNotNullParameter(packageFragmentProvider, "packageFragmentProvider");
        Intrinsics.checkNotNullParameter(notFoundClasses, "notFoundClasses");
        Intrinsics.checkNotNullParameter(errorReporter, "errorReporter");
        Intrinsics.checkNotNullParameter(lookupTracker, "lookupTracker");
        Intrinsics.checkNotNullParameter(contractDeserializer, "contractDeserializer");
        AbstractClass declaringScope = moduleDescriptor.getDeclaringScope();
        // Any declaring scope that is not a ModuleDescriptorImpl is treated as absent, so the
        // settings lookups below fall back to their defaults.
        if (!(declaringScope instanceof ModuleDescriptorImpl)) {
            declaringScope = null;
        }
        ModuleDescriptorImpl moduleDescriptorImpl = (ModuleDescriptorImpl) declaringScope;
        // The error-tracking flag and the supertype loading mode are always left at their
        // defaults, whatever module is passed in.
        DeserializationSettings.Flag errorTracker = DeserializationSettings.Flag.DEFAULT;
        SupertypeLoadingMode additionalClassPartsProvider = SupertypeLoadingMode.DEFAULT;
        // This list goes to the resolver as it is.
        List list = z5CKvxCp5J.dG4XlsXYvK();
        // Both option sets fall back to their defaults when the module offers no settings.
        ClassOptions classOptions = moduleDescriptorImpl != null ? moduleDescriptorImpl.getSettings() : null;
        if (classOptions == null) {
            classOptions = ClassOptions.Companion.DEFAULT;
        }
        PackageOptions packageOptions = moduleDescriptorImpl != null ? moduleDescriptorImpl.getSettings() : null;
        if (packageOptions == null) {
            packageOptions = PackageOptions.Companion.DEFAULT;
        }
        ExtensionRegistryLite2 extensionRegistry = ExtensionRegistries.Companion.getDefaultRegistry();
        // The order of the arguments must match the resolver's constructor: the two defaults and
        // the list come between the caller's parameters.
        this.components = new ClassDescriptorResolver(storageManager, moduleDescriptor, configuration, classDataFinder, annotationAndConstantLoader, packageFragmentProvider, errorTracker, errorReporter, lookupTracker, additionalClassPartsProvider, list, notFoundClasses, contractDeserializer, classOptions, packageOptions, extensionRegistry);
    }

    /**
     * Returns the same resolver on every call. It was built in the constructor.
     */
    public final ClassDescriptorResolver getComponents() {
        return this.components;
    }
}

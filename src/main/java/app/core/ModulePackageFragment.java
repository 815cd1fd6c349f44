/*
 * Package fragment for a given module and fully qualified name whose source is always reported as
 * NO_SOURCE; null arguments are rejected.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class ModulePackageFragment extends PackageFragment {
    public ModulePackageFragment(final TreeNode2 module, final FqName fqName) {
        super(module, fqName);
        Intrinsics.checkNotNullParameter(module, "module");
        Intrinsics.checkNotNullParameter(fqName, "fqName");
    }

    @Override
    public SourceInfo.Source getSource() {
        return SourceInfo.Source.NO_SOURCE;
    }
}

/*
 * External overridability rule, applied in both contract directions, that judges only pairs of
 * properties; other descriptor kinds, and properties with different names, get UNKNOWN.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class DescriptorOverridabilityChecker implements ExternalOverridabilityCondition {
    @Override
    public Result isOverridable(CallableDescriptor superDescriptor, CallableDescriptor subDescriptor, ClassDescriptor classDescriptor) {
        if (subDescriptor instanceof PropertyDescriptor && superDescriptor instanceof PropertyDescriptor) {
            if (!Intrinsics.areEqual(((PropertyDescriptor)subDescriptor).getName(), ((PropertyDescriptor)superDescriptor).getName())) {
                return Result.UNKNOWN;
            } else {
                // With equal names, the result is OVERRIDABLE when both properties pass the
                // s3OkrHJxHs.dG4XlsXYvK check, UNKNOWN when neither does, and INCOMPATIBLE when
                // exactly one does.
                return s3OkrHJxHs.dG4XlsXYvK((PropertyDescriptor)subDescriptor) && s3OkrHJxHs.dG4XlsXYvK((PropertyDescriptor)superDescriptor) ? Result.OVERRIDABLE : (!s3OkrHJxHs.dG4XlsXYvK((PropertyDescriptor)subDescriptor) && !s3OkrHJxHs.dG4XlsXYvK((PropertyDescriptor)superDescriptor) ? Result.UNKNOWN : Result.INCOMPATIBLE);
            }
        } else {
            return Result.UNKNOWN;
        }
    }

    @Override
    public Contract getContract() {
        return Contract.BOTH;
    }
}

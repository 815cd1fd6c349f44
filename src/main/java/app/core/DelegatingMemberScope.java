/*
 * Abstract MemberScope that forwards each lookup shown here to the scope returned by getDelegate.
 * The named lookups and the descriptor query first reject null arguments through Intrinsics, which
 * throws, and then return the delegate's result unchanged. The two name-set queries forward
 * without checks. Because getDelegate is called on every request, a subclass may return a
 * different scope over time.
 */
package app.core;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import java.util.Collection;
import java.util.Set;

public abstract class DelegatingMemberScope implements MemberScope {
    protected abstract MemberScope getDelegate();

    @Override
    public ClassifierDescriptor getContributedClassifier(Name name, LookupLocation location) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(location, "location");
        return getDelegate().getContributedClassifier(name, location);
    }

    @Override
    public Collection<VariableDescriptor> getContributedVariables(Name name, LookupLocation location) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(location, "location");
        return getDelegate().getContributedVariables(name, location);
    }

    @Override
    public Collection<DeclarationDescriptor> getContributedDescriptors(DescriptorKindFilter kindFilter, Function1<? super Name, Boolean> nameFilter) {
        Intrinsics.checkParameterIsNotNull(kindFilter, "kindFilter");
        Intrinsics.checkParameterIsNotNull(nameFilter, "nameFilter");
        return getDelegate().getContributedDescriptors(kindFilter, nameFilter);
    }

    @Override
    public Collection<FunctionDescriptor> getContributedFunctions(Name name, LookupLocation location) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(location, "location");
        return getDelegate().getContributedFunctions(name, location);
    }

    @Override
    public Set<Name> getVariableNames() {
        return getDelegate().getVariableNames();
    }

    @Override
    public Set<Name> getFunctionNames() {
        return getDelegate().getFunctionNames();
    }
}

/*
 * Combines several PackageProviders into one by querying each in list order and merging the
 * results. Package names are collected into a set. Fragments are collected into a list.
 */
package app.core;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class CompositeProvider implements PackageProvider {
   private final List<PackageProvider> providers;

   public CompositeProvider(List<? extends PackageProvider> providers) {
      super();
      Intrinsics.checkParameterIsNotNull(providers, "providers");
      // Keeps the caller's list itself, so later changes to that list change which providers are
      // queried.
      this.providers = (List<PackageProvider>) providers;
   }

   @Override
   public Collection<FqName> getFilteredPackages(FqName fqName, Function1<? super Element2, Boolean> nameFilter) {
      Intrinsics.checkParameterIsNotNull(fqName, "fqName");
      Intrinsics.checkParameterIsNotNull(nameFilter, "nameFilter");
      // The HashSet drops a package that several providers report, and the order of results is not
      // kept.
      HashSet<FqName> packages = new HashSet<>();
      Iterator<PackageProvider> iterator = this.providers.iterator();

      while (iterator.hasNext()) {
         packages.addAll(iterator.next().getFilteredPackages(fqName, nameFilter));
      }

      return packages;
   }

   @Override
   public List<PackageFragment> getPackageFragments(FqName fqName) {
      Intrinsics.checkParameterIsNotNull(fqName, "fqName");
      // Fragments keep provider order, and duplicates from different providers are kept.
      ArrayList fragments = new ArrayList<>();
      Iterator<PackageProvider> iterator = this.providers.iterator();

      while (iterator.hasNext()) {
         fragments.addAll(iterator.next().getPackageFragments(fqName));
      }

      return CollectionsKt.toList(fragments);
   }
}

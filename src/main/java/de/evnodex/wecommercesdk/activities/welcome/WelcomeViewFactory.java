/*
 * Supplies the view held by WelcomeModule, returning the same object on every get.
 */
package de.evnodex.wecommercesdk.activities.welcome;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WelcomeViewFactory implements Factory<WelcomeView> {
  private final WelcomeModule module;

  public WelcomeViewFactory(WelcomeModule module) {
    this.module = module;
  }

  @Override
  public WelcomeView get() {
      WelcomeView provided = module.getView();
      // Fails with Dagger's null message if the module holds no view; WelcomeModule's constructor
      // already rejects null, so this is a second guard.
      Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
      return provided;
  }

  public static Factory<WelcomeView> create(WelcomeModule module) {
      return new de.evnodex.wecommercesdk.activities.welcome.WelcomeViewFactory(module);
  }
}

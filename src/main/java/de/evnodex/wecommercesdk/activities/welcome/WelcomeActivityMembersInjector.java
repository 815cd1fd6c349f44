/*
 * Fills a WelcomeActivity's presenter and consentManagerService fields from two providers. create
 * and the constructor only store the providers, and injectMembers must run before the activity
 * touches either field. Each call asks the providers again, so whether the same objects come back
 * depends on how those providers are set up.
 */
package de.evnodex.wecommercesdk.activities.welcome;

import de.evnodex.wecommercesdk.ConsentManagerService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WelcomeActivityMembersInjector implements MembersInjector<WelcomeActivity> {
  private final Provider<WelcomePresenter> presenterProvider;
  private final Provider<ConsentManagerService> consentManagerServiceProvider;

  public WelcomeActivityMembersInjector(
      Provider<WelcomePresenter> presenterProvider,
      Provider<ConsentManagerService> consentManagerServiceProvider) {
    this.presenterProvider = presenterProvider;
    this.consentManagerServiceProvider = consentManagerServiceProvider;
  }

  public static MembersInjector<WelcomeActivity> create(
      Provider<WelcomePresenter> presenterProvider,
      Provider<ConsentManagerService> consentManagerServiceProvider) {
      return new WelcomeActivityMembersInjector(presenterProvider, consentManagerServiceProvider);
  }

  @Override
  public void injectMembers(WelcomeActivity instance) {
    // A null target fails at once with a NullPointerException, before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter is fetched first; if its provider throws, consentManagerService is left unset.
    instance.presenter = presenterProvider.get();
    instance.consentManagerService = consentManagerServiceProvider.get();
  }
}

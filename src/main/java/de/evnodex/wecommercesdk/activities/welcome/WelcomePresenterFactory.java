/*
 * Produces a WelcomePresenter on each get by pulling the view and three services from their
 * providers and passing them to WelcomeModule.providePresenter. Nothing is cached, so each get
 * builds a new presenter that attaches to the view and registers its consent listener. The module
 * instance is shared across calls and only supplies the construction logic.
 */
package de.evnodex.wecommercesdk.activities.welcome;

import dagger.internal.Factory;
import de.evnodex.wecommercesdk.ConsentManagerService;
import de.evnodex.wecommercesdk.OffersManagerService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.core.ResultCallbackFactory;


public final class WelcomePresenterFactory implements Factory<WelcomePresenter> {
  private final WelcomeModule module;
  private final Provider<WelcomeView> viewProvider;
  private final Provider<ConsentManagerService> consentManagerServiceProvider;
  private final Provider<OffersManagerService> offersManagerServiceProvider;
  private final Provider<ResultCallbackFactory> resultHandlerFactoryProvider;

  public WelcomePresenterFactory(
        WelcomeModule module,
        Provider<WelcomeView> viewProvider,
        Provider<ConsentManagerService> consentManagerServiceProvider,
        Provider<OffersManagerService> offersManagerServiceProvider,
        Provider<ResultCallbackFactory> resultHandlerFactoryProvider) {
    this.module = module;
    this.viewProvider = viewProvider;
    this.consentManagerServiceProvider = consentManagerServiceProvider;
    this.offersManagerServiceProvider = offersManagerServiceProvider;
    this.resultHandlerFactoryProvider = resultHandlerFactoryProvider;
  }

  @Override
  public WelcomePresenter get() {
      // Providers are resolved left to right: view, consent service, offers service, callback
      // factory; if one throws, the module is never called.
      WelcomePresenter provided = module.providePresenter(viewProvider.get(), consentManagerServiceProvider.get(), offersManagerServiceProvider.get(), resultHandlerFactoryProvider.get());
      // Guards the module's result with Dagger's null message; providePresenter returns a new
      // object, so this trips only if the module returns null.
      Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
      return provided;
  }

  /**
   * Static equivalent of the constructor; it stores the module and providers without resolving any
   * of them until get.
   */
  public static Factory<WelcomePresenter> create(
      WelcomeModule module,
      Provider<WelcomeView> viewProvider,
      Provider<ConsentManagerService> consentManagerServiceProvider,
      Provider<OffersManagerService> offersManagerServiceProvider,
      Provider<ResultCallbackFactory> resultHandlerFactoryProvider) {
      return new WelcomePresenterFactory(module, viewProvider, consentManagerServiceProvider, offersManagerServiceProvider, resultHandlerFactoryProvider);
  }
}

/*
 * Declares the dependency graph's entry points: one method that fills the injectable members of a
 * WeCommerceSDK, and methods that each take a module and return a child component built from it.
 * The coupon, data security, offers list, offer details, terms, terms of use and welcome screens
 * each have their own subcomponent method, and so does the chat view. Callers supply the module
 * for each one when they create it, which is how screen-specific inputs reach the injector.
 */
package de.evnodex.wecommercesdk;

import de.evnodex.wecommercesdk.activities.coupon.CouponActivityInjector;
import de.evnodex.wecommercesdk.activities.coupon.CouponModule;
import de.evnodex.wecommercesdk.activities.datasecurity.DatasecurityActivityInjector;
import de.evnodex.wecommercesdk.activities.datasecurity.DatasecurityModule;
import de.evnodex.wecommercesdk.activities.history.OffersListActivityInjector;
import de.evnodex.wecommercesdk.activities.history.OffersListModule;
import de.evnodex.wecommercesdk.activities.offerdetails.OfferActivityInjector;
import de.evnodex.wecommercesdk.activities.offerdetails.OfferDetailsViewModule;
import de.evnodex.wecommercesdk.activities.terms.TermsActivityInjector;
import de.evnodex.wecommercesdk.activities.terms.TermsModule;
import de.evnodex.wecommercesdk.activities.termsOfUse.TermsOfUseActivityInjector;
import de.evnodex.wecommercesdk.activities.termsOfUse.TermsOfUseModule;
import de.evnodex.wecommercesdk.activities.welcome.WelcomeActivityInjector;
import de.evnodex.wecommercesdk.activities.welcome.WelcomeModule;
import de.evnodex.wecommercesdk.customviews.chat.ChatPresenterModule;
import de.evnodex.wecommercesdk.customviews.chat.ChatViewInjector;

import app.core.NearOffersModule;

import app.core.EventSink;

import app.core.FragmentComponent;

import app.core.OffersPresenterFactory;

import app.core.ProfileEventListener;

import app.core.WelcomeFragmentHandler;


public interface SdkComponent {
    /**
     * The SDK object must already exist; this fills its members and does not create it.
     */
    void inject(WeCommerceSDK sdk);

    /**
     * Each call returns a new subcomponent bound to the module instance passed in.
     */
    CouponActivityInjector couponSubcomponent(CouponModule module);

    DatasecurityActivityInjector datasecuritySubcomponent(DatasecurityModule module);

    OffersListActivityInjector offersListSubcomponent(OffersListModule module);

    OfferActivityInjector offerDetailsSubcomponent(OfferDetailsViewModule module);

    TermsActivityInjector termsSubcomponent(TermsModule module);

    TermsOfUseActivityInjector termsOfUseSubcomponent(TermsOfUseModule module);

    WelcomeActivityInjector welcomeSubcomponent(WelcomeModule module);

    ChatViewInjector chatSubcomponent(ChatPresenterModule module);

    /**
     * Takes the nearby offers page's module, which holds the page.
     */
    FragmentComponent sessionComponent(NearOffersModule module);

    /**
     * Takes an OffersPresenterFactory, despite the parameter name, and returns a
     * ProfileEventListener.
     */
    ProfileEventListener requestComponent(OffersPresenterFactory module);

    /**
     * The returned component is created with the WelcomeFragmentHandler passed in.
     */
    EventSink uiComponent(WelcomeFragmentHandler module);
}

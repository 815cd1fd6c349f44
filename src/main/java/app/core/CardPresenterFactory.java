/*
 * Maps each home screen section to the card pager it shows. Most sections take their data from
 * shared managers, DAOs or the database when created. `refreshPresenter` rebuilds only the service
 * partner pager, and only when the stored partners differ from the ones it shows.
 */
package app.core;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.ServicePartner;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.ui.home.HomeScreenFragment;
import de.daldazo.avacar.ui.home.adapter.impl.ChallengesPagerAdapter;
import de.daldazo.avacar.ui.home.adapter.impl.HomeCardsAdapter;
import de.daldazo.avacar.ui.home.adapter.impl.MyVolkswagenCardAdapter;
import de.daldazo.avacar.ui.home.adapter.impl.ParkingCardPagerAdapter;
import de.daldazo.avacar.ui.home.adapter.impl.RegistrationCardAdapter;
import de.daldazo.avacar.ui.home.adapter.impl.ServicePartnerCardAdapter;

/**
 * Builds the card pager of each home screen section from the stored data of the selected car.
 */
public final class CardPresenterFactory {

    private CardPresenterFactory() {
    }

    /**
     * @return the presenter of the section, or null for a target that has no card pager
     */
    public static PagerAdapterBase createPresenter(NavigationTarget target, FragmentActivity activity,
                                                   CardActionListener listener, HomeScreenFragment homeFragment) {
        // The selected car is read for every target, but only the NEWS pager uses it.
        CarData car = CarProfileManager.getInstance().getSelectedCar();
        // Switching on a null target throws NullPointerException before any case is tried.
        switch (target) {
            case MYVOLKSWAGEN:
                // The MYVOLKSWAGEN and NEWS pagers both take the active warnings at the moment
                // they are created.
                return new MyVolkswagenCardAdapter(IndicatorManager.getInstance().getActiveWarnings(), listener);
            case NEWS:
                return new HomeCardsAdapter(RefuelStopDao.getDao().findActiveByCar(car),
                        IndicatorManager.getInstance().getActiveWarnings(), listener, homeFragment);
            case SERVICE_PARTNER:
                return new ServicePartnerCardAdapter(loadPartners());
            case PARKING:
                return new ParkingCardPagerAdapter(listener);
            case CHALLENGES:
                return new ChallengesPagerAdapter(activity, ChallengeManager.getInstance().getVisibleUnlockedChallenges(), listener);
            case REGISTRATION:
                return new RegistrationCardAdapter(activity);
            // Any section not listed above gets null, so callers must check for it before
            // attaching a pager.
            default:
                return null;
        }
    }

    /**
     * Keeps the given presenter while its cards still show the stored partners, else builds a new one.
     */
    public static PagerAdapterBase refreshPresenter(PagerAdapterBase presenter, NavigationTarget target, Context context) {
        // Pagers of every other section are handed back unchanged, even if their data has moved
        // on.
        if (target == NavigationTarget.SERVICE_PARTNER) {
            List<ServicePartner> partners = loadPartners();
            // The old pager is kept when its partners equal a fresh read from the database.
            // Otherwise, for example after a partner was added or removed, a new pager replaces
            // it.
            if (presenter instanceof ServicePartnerCardAdapter
                    && ((ServicePartnerCardAdapter) presenter).getPartners().equals(partners)) {
                return presenter;
            }
            return new ServicePartnerCardAdapter(partners);
        }
        return presenter;
    }

    /**
     * Every call reads all stored partners on the calling thread, so a refresh costs a full table
     * read.
     */
    private static List<ServicePartner> loadPartners() {
        return AvaCarDatabase.getInstance().getServicePartnerDao().getAllPartners();
    }
}

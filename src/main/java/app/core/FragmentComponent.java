package app.core;

/** Child component of the SDK for the nearby-offers page: fills its presenter. */
public interface FragmentComponent {
    void inject(NearOffersFragment fragment);
}

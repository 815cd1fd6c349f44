package app.core;

/** Module of one welcome slide: the slide fragment it was built for. */
public final class WelcomeFragmentHandler {
    private final WelcomeSlideFragment fragment;

    public WelcomeFragmentHandler(WelcomeSlideFragment fragment) {
        this.fragment = fragment;
    }

    public WelcomeSlideFragment getFragment() {
        return fragment;
    }
}

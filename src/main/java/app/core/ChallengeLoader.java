package app.core;

/**
 * Finds the special challenge classes the catalogue names (its "className", e.g.
 * "DistanceChallenge"); they live beside Challenge.
 */
public final class ChallengeLoader {

    /** Class name of the special challenge met by taking the vehicle's picture; handed to the active challenges as the trigger. */
    public static final String MyVolkswagenPictureChallenge = "MyVolkswagenPictureChallenge";

    private ChallengeLoader() {
    }

    /**
     * The Challenge subclass of that simple or full name; Challenge itself when there is no such
     * subclass.
     */
    public static Class<? extends Challenge> loadClass(String className) {
        String name = className.indexOf('.') < 0 ? Challenge.class.getPackage().getName() + "." + className : className;
        try {
            return Class.forName(name).asSubclass(Challenge.class);
        } catch (ClassNotFoundException | ClassCastException e) {
            return Challenge.class;
        }
    }
}

package app.core;

/**
 * Class that loads correct class for given build stage.
 */
public class BuildStage {

    private static final String TAG = "o.ChfkEnGXYs";

    private static ConnectConfig instance;

    /**
     * Get instance of build stage
     *
     * @return instance
     */
    public static ConnectConfig getInstance() {
        // With no earlier setStage call, the production config is used.
        if (instance == null) {
            instance = new ProductionConfig();
        }

        return instance;
    }

    /**
     * Set particular build stage according to given enum
     *
     * @param stage Build stage
     */
    public static void setStage(final BackendEnvironment stage) {
        // Loads the class named by stage.clazz by reflection; if it can't be found or built, logs
        // and falls back to ProductionConfig.
        try {
            final Class<?> clazz = Class.forName(stage.clazz);
            instance = (ConnectConfig) clazz.newInstance();
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
            AppLogger.logException(e);
            AppLogger.logError(TAG, "Error loading class for stage " + stage.name() + ", using PROD instead");
            instance = new ProductionConfig();
        }
    }
}

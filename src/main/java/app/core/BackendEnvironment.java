package app.core;

/**
 * The backends the app can talk to. BuildStage loads the configuration class named by clazz.
 */
public enum BackendEnvironment {
    AWS_PROD("app.core.ProductionConfig");

    public final String clazz;

    BackendEnvironment(String clazz) {
        this.clazz = clazz;
    }

    /**
     * @return the environment of that name, or AWS_PROD for an unknown or null name
     */
    public static BackendEnvironment fromName(String name) {
        for (BackendEnvironment environment : values()) {
            if (environment.name().equals(name)) {
                return environment;
            }
        }
        return AWS_PROD;
    }
}

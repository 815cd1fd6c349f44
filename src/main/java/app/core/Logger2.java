package app.core;

public interface Logger2 {

    /**
     * Returns a logger that uses the given tag.
     */
    Logger2 withTag(String tag);


    void log(Throwable throwable, String format, Object... args);

    void log(LogEvent event);

}

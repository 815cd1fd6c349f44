/*
 * Logging sink that can be retagged and logs formatted messages or events.
 */
package app.core;

public interface Printer {

    Printer withTag(String tag);


    void log(Throwable throwable, String format, Object... args);

    void log(LogEvent event);

}

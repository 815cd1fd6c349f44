/*
 * Three output modes: pretty, debug, or no output.
 */
package app.core;

public enum OutputMode {
    PRETTY,
    DEBUG,
    NONE
}

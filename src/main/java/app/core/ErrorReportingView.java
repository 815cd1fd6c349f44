/*
 * Marker interface that adds no members of its own to ErrorView.
 */
package app.core;

public interface ErrorReportingView extends ErrorView {
}

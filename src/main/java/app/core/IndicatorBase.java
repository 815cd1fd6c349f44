/*
 * Declares a package-private subclass of ExlapBase that adds no fields or methods of its own.
 */
package app.core;

class IndicatorBase extends ExlapBase {

}

/*
 * Package-private subclass of SupportBase that adds no members of its own.
 */
package app.core;

class TripCostSupport extends SupportBase {
}

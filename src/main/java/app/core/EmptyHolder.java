/*
 * Declares an empty package-private class with no declared members.
 */
package app.core;

class EmptyHolder {
}

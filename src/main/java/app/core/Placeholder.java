/*
 * Empty package-private class with no members beyond the implicit constructor.
 */
package app.core;

class Placeholder {
}

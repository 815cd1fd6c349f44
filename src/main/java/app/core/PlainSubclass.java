/*
 * Declares a package-private subclass of StringsCharSeq that adds no members.
 */
package app.core;

class PlainSubclass extends StringsCharSeq {
}

/*
 * Generic holder whose every method, when called, throws a NullPointerException through throw
 * null.
 */
package app.core;

public class Holder<T> {

	public void add(T item) {
		throw null;
	}

	public void addAt(Element2 elem, T item) {
		throw null;
	}

	public void clear() {
		throw null;
	}

	public void reset() {
		throw null;
	}
}

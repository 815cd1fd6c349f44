/*
 * A Marker3 that links to a following Marker3, so instances can form a chain.
 */
package app.core;

public interface ChainedSource extends Marker3 {

    Marker3 getNext();
}

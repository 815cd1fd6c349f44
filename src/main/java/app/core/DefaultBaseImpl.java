/*
 * Subclass of ListReverser that adds only a package-private no-argument constructor.
 */
package app.core;

class DefaultBaseImpl extends ListReverser {
  DefaultBaseImpl(){

  }
}

/*
 * Narrows descriptor() so a Chainable's descriptor is typed for Chainable.
 */
package app.core;

public interface Chainable extends ChainElement {
  @Override ChainElement.Descriptor<? extends Chainable> descriptor();
}

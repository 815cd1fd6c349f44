package app.core;

/**
 * Callback implementation with no behaviour of its own.
 */
final class NoOpCallback implements Callback {

  //do nothing
}

package app.core;

/**
 * Adds nothing of its own; all behavior comes from AbstractFallback.
 */
class FallbackBase extends AbstractFallback {
  // INTENTIONALLY EMPTY
}

/*
 * One contract combining ResultProducer and Callable for result type R.
 */
package app.core;

public interface ResultSource<R> extends ResultProducer<R>, Callable<R> {}

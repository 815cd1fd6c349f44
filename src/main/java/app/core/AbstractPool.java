package app.core;

import java.util.Queue;

abstract class AbstractPool<T extends PooledItem> {
	
	/**
	 * Maximum number of instances hold inside the pool.
	 */
	private static final int MAX_SIZE = 20;
	
	/**
	 * Pool to hold previously created instances for further re-usage.
	 */
	private final Queue<T> pool = BitmapSizer.createQueue(MAX_SIZE);
	
	/**
	 * Takes an instance from the pool or creates a new one.
	 * @return The new or already existing instance from pool/storage.
	 */
	protected T acquire() {
		// poll() returns null when the pool is empty, and then a fresh instance is created.
		final Object item = pool.poll();
		return (item == null) ? create() : (T) item;
	}
	
	/**
	 * The method should be implemented by sub-classes and must provide the business logic to create a new instance.
	 * @return A new instance of the specified, generic type.
	 */
	protected abstract T create();
	
	/**
	 * Returns the given instance to the pool, unless the pool is already full.
	 * @param item The instance to keep for re-usage.
	 */
	public void release(T item) {
		// Once 20 items are held, further released items are not kept. They are left to garbage
		// collection.
		if (pool.size() < MAX_SIZE) {
			pool.offer(item);
		}
	}
	
}

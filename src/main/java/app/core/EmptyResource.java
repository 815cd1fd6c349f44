/*
 * Supplies one shared Result with no content, together with a factory whose build ignores its
 * source and flag and always returns that same instance.
 */
package app.core;

import com.bumptech.glide.load.DataSource;

public class EmptyResource<R> implements Result<R> {
	private static final ResultFactory<?> FACTORY = new EmptyResourceFactory<Object>();
	static final EmptyResource<?> INSTANCE = new EmptyResource<Object>();

	@SuppressWarnings("unchecked")
	public static <R> ResultFactory<R> factory() {
		return (ResultFactory<R>) FACTORY;
	}

	public static class EmptyResourceFactory<R> implements ResultFactory<R> {
		@SuppressWarnings("unchecked")
		@Override
		public Result<R> build(DataSource source, boolean flag) {
			return (Result<R>) EmptyResource.INSTANCE;
		}
	}
}

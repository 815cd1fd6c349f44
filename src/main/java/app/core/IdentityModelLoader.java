package app.core;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;

/**
 * A {@link ModelLoader} that hands back the model itself as the loaded data.
 *
 * @param <Model> The type of the model (and data).
 */
public class IdentityModelLoader<Model> implements ModelLoader<Model, Model> {
    /**
     * One stateless instance serves every model type, which is what lets get() cast it unchecked.
     */
    private static final IdentityModelLoader<?> instance = new IdentityModelLoader<>();

    /**
     * Factory that always returns the shared {@link IdentityModelLoader}.
     */
    public static class Factory<Model> implements ModelLoaderFactory<Model, Model> {
        private static final Factory<?> instance = new Factory<>();

        /**
         * Returns a singleton instance of the factory class.
         */
        @SuppressWarnings("unchecked")
        public static <T> Factory<T> get() {
            return (Factory<T>) instance;
        }

        /**
         * Each call makes a new factory, while get() returns the shared one.
         */
        @Deprecated
        public Factory() {
            // Do nothing.
        }

        @Override
        public ModelLoader<Model, Model> build(MultiModelLoaderFactory ignored) {
            return IdentityModelLoader.get();
        }
    }

    private static class DirectDataFetcher<Model> implements DataFetcher<Model> {
        private final Model model;

        public DirectDataFetcher(Model model) {
            this.model = model;
        }

        @Override
        public void loadData(Priority priority, DataCallback<? super Model> callback) {
            // Delivers the model at once on the calling thread, so there is nothing to clean up or
            // cancel.
            callback.onDataReady(model);
        }

        @Override
        public void cleanup() {
        }

        @Override
        public void cancel() {
        }

        @Override
        @SuppressWarnings("unchecked")
        public Class<Model> getDataClass() {
            // Reports the model's runtime class, so a subclass model reports the subclass.
            return (Class<Model>) model.getClass();
        }

        @Override
        public DataSource getDataSource() {
            // LOCAL because the data is the in-memory model, with no fetch.
            return DataSource.LOCAL;
        }
    }

    /**
     * Returns a singleton instance of the class,
     * since no state is required.
     */
    @SuppressWarnings("unchecked")
    public static <T> IdentityModelLoader<T> get() {
        return (IdentityModelLoader<T>) instance;
    }

    @Deprecated
    public IdentityModelLoader() {
        // Do nothing.
    }

    @Override
    public LoadData<Model> buildLoadData(Model model, int width, int height, Options options) {
        return new LoadData<>(new ObjectKey(model), new DirectDataFetcher<>(model));
    }

    @Override
    public boolean handles(Model model) {
        // Accepts every model, as any object can be returned as itself.
        return true;
    }
}

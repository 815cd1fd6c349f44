/*
 * Turns byte arrays into load requests whose data comes from a pluggable converter. The loader
 * pairs each array with a cache key and a fetcher. When the fetcher is asked to load, it runs the
 * converter on the stored array and passes the result to the callback within the same call. The
 * two nested factories build loaders whose converters expose the same bytes as an InputStream or
 * as a ByteBuffer. The fetcher reports a local source and holds nothing beyond the array and
 * converter, so cancel and cleanup do nothing.
 */
package app.core;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.signature.ObjectKey;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class ByteArrayModelLoader<Data> implements ModelLoader<byte[], Data> {
    private final ByteArrayConverter<Data> converter;

    /**
     * getDataClass must name the type that convert returns, because the fetcher reports it as the
     * class of the data it delivers.
     */
    public interface ByteArrayConverter<Data> {
        Class<Data> getDataClass();

        Data convert(byte[] bArr);
    }

    public ByteArrayModelLoader(ByteArrayConverter<Data> converter) {
        this.converter = converter;
    }

    @Override
    public ModelLoader.LoadData<Data> buildLoadData(byte[] bArr, int i, int i2, com.bumptech.glide.load.Options options) {
        // The key is the array itself and ignores the requested width and height, so two
        // different arrays get different keys.
        return new ModelLoader.LoadData<>(new ObjectKey(bArr), new ByteArrayFetcher(bArr, this.converter));
    }

    @Override
    public boolean handles(byte[] bArr) {
        // Accepts every array, including an empty one, so this loader never declines a byte[]
        // model.
        return true;
    }

    private static class ByteArrayFetcher<Data> implements DataFetcher<Data> {
        private final byte[] bytes;
        private final ByteArrayConverter<Data> loader;

        public ByteArrayFetcher(byte[] bArr, ByteArrayConverter<Data> byteArrayConverter) {
            this.bytes = bArr;
            this.loader = byteArrayConverter;
        }

        @Override
        public void cancel() {
        }

        @Override
        public void cleanup() {
        }

        @Override
        public Class<Data> getDataClass() {
            return this.loader.getDataClass();
        }

        @Override
        public DataSource getDataSource() {
            return DataSource.LOCAL;
        }

        @Override
        public void loadData(com.bumptech.glide.Priority priority, DataFetcher.DataCallback<? super Data> callback) {
            // Conversion runs synchronously inside loadData, and an exception thrown by convert
            // propagates to the caller instead of reaching the callback as a failure.
            callback.onDataReady(this.loader.convert(this.bytes));
        }
    }

    public static class ByteArrayStreamFactory implements ConverterFactory<byte[], InputStream> {
        @Override
        public ModelLoader<byte[], InputStream> create(ModelLoaderRegistry multiModelLoaderFactory) {
            return new ByteArrayModelLoader<>(new ByteArrayConverter<InputStream>() {
                @Override
                public InputStream convert(byte[] bArr) {
                    // The stream reads the array in place without copying it.
                    return new ByteArrayInputStream(bArr);
                }

                @Override
                public Class<InputStream> getDataClass() {
                    return InputStream.class;
                }
            });
        }
    }

    public static class ByteArrayBufferFactory implements ConverterFactory<byte[], ByteBuffer> {
        @Override
        public ModelLoader<byte[], ByteBuffer> create(ModelLoaderRegistry multiModelLoaderFactory) {
            return new ByteArrayModelLoader<>(new ByteArrayConverter<ByteBuffer>() {
                @Override
                public Class<ByteBuffer> getDataClass() {
                    return ByteBuffer.class;
                }

                @Override
                public ByteBuffer convert(byte[] bArr) {
                    // The buffer shares the array, so later writes to the array show through the
                    // buffer.
                    return ByteBuffer.wrap(bArr);
                }
            });
        }
    }
}

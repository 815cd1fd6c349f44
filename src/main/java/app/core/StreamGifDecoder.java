/*
 * A Glide decoder that turns GIF input streams into GIF drawables by reading each stream fully
 * into memory and handing the bytes, as a ByteBuffer, to a wrapped ByteBuffer decoder. The handles
 * check is separate from decoding: it honours the disable-animation option and sniffs the stream
 * header with the given parsers and array pool. A read failure during decode turns into a null
 * result instead of an exception.
 */
package app.core;

import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Reads a {@link Resource} from GIF input streams.
 */
public class StreamGifDecoder implements ResourceDecoder<InputStream, GifDrawable> {
    private static final String TAG = "StreamGifDecoder";
    private final ArrayPool arrayPool;
    private final ResourceDecoder<ByteBuffer, GifDrawable> bufferDecoder;
    private final List<ImageHeaderParser> parsers;

    public StreamGifDecoder(List<ImageHeaderParser> parsers,
                            ResourceDecoder<ByteBuffer, GifDrawable> bufferDecoder, ArrayPool arrayPool) {
        this.parsers = parsers;
        this.bufferDecoder = bufferDecoder;
        this.arrayPool = arrayPool;
    }

    private static byte[] readFully(InputStream is) {
        // Data is copied in 16 KB chunks; the output buffer starts at that size and grows as
        // needed, so the whole stream ends up in memory.
        int bufferSize = 16384;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(bufferSize);

        int bytesRead;
        byte[] data = new byte[bufferSize];
        try {
            // Only -1 marks the end of the stream; any other count, including zero, is appended as
            // read.
            while ((bytesRead = is.read(data)) != -1) {
                buffer.write(data, 0, bytesRead);
            }

            buffer.flush();
        } catch (IOException e) {
            if (Log.isLoggable(TAG, Log.WARN)) {
                Log.w(TAG, "Error reading data from stream", e);
            }

            // Returning null instead of rethrowing lets decode report the failure as a missing
            // resource.
            return null;
        }

        return buffer.toByteArray();
    }

    @Override
    public Resource<GifDrawable> decode(InputStream source, int width, int height,
                                        Options options) throws IOException {
        byte[] data = readFully(source);
        if (data == null) {
            return null;
        }
        ByteBuffer byteBuffer = ByteBuffer.wrap(data);
        // The buffer wraps the array without copying, starting at position 0 with its limit at the
        // data length.
        return bufferDecoder.decode(byteBuffer, width, height, options);
    }

    @Override
    public boolean handles(
            InputStream source, Options options) throws IOException {
        // With animation disabled, this decoder declines even genuine GIF data.
        if (options.get(GifOptions.DISABLE_ANIMATION)) {
            return false;
        }
        ImageHeaderParser.ImageType type = ImageHeaderParserUtils.getType(parsers, source, arrayPool);
        // Only a header detected as GIF is accepted; animated WebP and unknown types are rejected.
        return type == ImageHeaderParser.ImageType.GIF;
    }
}

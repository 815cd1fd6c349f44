/*
 * Converts a resource holding a BufferSource into a byte-array resource by passing its ByteBuffer
 * to ByteBufferUtil.toBytes and wrapping the result in a BytesResource.
 */
package app.core;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

import java.nio.ByteBuffer;

public class ByteBufferToBytesDecoder implements ResourceTranscoder<BufferSource, byte[]> {

    @Override
    public Resource<byte[]> decode(Resource<BufferSource> toTranscode, Options options) {
        ByteBuffer data = toTranscode.get().getBuffer();
        byte[] bytes = ByteBufferUtil.toBytes(data);
        return new BytesResource(bytes);
    }
}

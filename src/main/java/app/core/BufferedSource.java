/*
 * Declares a ByteSource extension that exposes its Buffer and reads from it as single bytes,
 * shorts, ints, longs and decimal longs, as strings, byte strings and byte arrays, and also skips,
 * searches for a byte, compares a range and offers an InputStream.
 */
package app.core;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * A {@link ByteSource} with buffered read operations.
 */
public interface BufferedSource extends ByteSource {

    public Buffer buffer();

    public long indexOf(byte b) throws IOException;

    public long readAll(HttpStream sink) throws IOException;

    public String readString(Charset charset) throws IOException;

    public ByteString3 readByteString(long byteCount) throws IOException;

    public void skip(long byteCount) throws IOException;

    public byte readByte() throws IOException;

    public int readInt() throws IOException;

    public short readShort() throws IOException;

    /**
     * require returns nothing, so it can only signal a missing byte count through the declared
     * IOException, whereas request answers through its boolean result.
     */
    public void require(long byteCount) throws IOException;

    public boolean request(long byteCount) throws IOException;

    public InputStream inputStream();

    public void readFully(byte[] sink) throws IOException;

    public byte[] readByteArray() throws IOException;

    public byte[] readByteArray(long byteCount) throws IOException;

    public String readUtf8() throws IOException;

    public String readUtf8(long byteCount) throws IOException;

    public short readShortLe() throws IOException;

    public long readLongLe() throws IOException;

    public boolean rangeEquals(long offset, ByteString3 bytes) throws IOException;

    public int readIntLe() throws IOException;

    public boolean exhausted() throws IOException;

    public long readDecimalLong() throws IOException;
}

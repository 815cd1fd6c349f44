package app.core;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.zip.CRC32;
import java.util.zip.ZipException;

/**
 * Class with util methods for zip and related operations.
 */
final class ZipUtils {

    /**
     * Computes the CRC32 of the central directory of the given zip file.
     */
    static long crc32(File file) throws IOException {
        ZipUtils.EndOfCentralDirectory eocd;
        // The finally block closes the file even when the signature search throws.
        RandomAccessFile raf = new RandomAccessFile(file, "r");
        try {
            eocd = ZipUtils.findEndOfCentralDirectory(raf);
            return ZipUtils.crc32Range(raf, eocd);
        } finally {
            raf.close();
        }
    }

    /**
     * Computes the CRC32 of the file region described by the given central directory record.
     */
    static long crc32Range(RandomAccessFile file, EndOfCentralDirectory eocd) throws IOException {
        // The CRC covers only the central directory bytes from offset to offset+size, read in 16
        // KiB chunks.
        CRC32 crc32 = new CRC32();
        long bytesRemaining = eocd.size;
        file.seek(eocd.offset);

        int toRead = (int) Math.min(0x4000L, bytesRemaining);
        byte[] buffer = new byte[0x4000];

        while (true) {
            int read = file.read(buffer, 0, toRead);
            // At end of file the loop stops early and returns the CRC of the bytes actually read.
            if (read != -1) {
                crc32.update(buffer, 0, read);
                bytesRemaining -= read;
                // With a size of 0, a zero-length read returns 0, so the result is the empty CRC,
                // 0.
                if (bytesRemaining != 0) {
                    toRead = (int) Math.min(0x4000L, bytesRemaining);
                    continue;
                }
            }
            return crc32.getValue();
        }
    }

    /**
     * Scans backwards from the end of the file for the end of central directory record
     * and reads the central directory size and offset from it.
     */
    static EndOfCentralDirectory findEndOfCentralDirectory(RandomAccessFile file) throws IOException, ZipException {
        // 22 bytes is the fixed length of the end record. The search starts where a comment-free
        // record would begin.
        long length = file.length() - 22;
        if (length < 0) {
            throw new ZipException("File too short to be a zip file: " + file.length());
        } else {
            // The backward scan covers at most 64 KiB, the largest possible archive comment.
            long minLength = length - 0x10000L;
            if (minLength < 0) {
                minLength = 0;
            }
            // End of central directory signature, stored little-endian
            int endSignature = Integer.reverseBytes(0x06054b50);

            do {
                file.seek(length);
                if (file.readInt() == endSignature) {
                    // These skip the four 2-byte disk and entry-count fields. Size and offset
                    // follow them.
                    file.skipBytes(2);
                    file.skipBytes(2);
                    file.skipBytes(2);
                    file.skipBytes(2);
                    ZipUtils.EndOfCentralDirectory eocd = new ZipUtils.EndOfCentralDirectory();
                    // Swaps to little-endian and masks to unsigned, so 0xFFFFFFFF reads as
                    // 4294967295, not -1.
                    eocd.size = (long) Integer.reverseBytes(file.readInt()) & 4294967295L;
                    eocd.offset = (long) Integer.reverseBytes(file.readInt()) & 4294967295L;
                    return eocd;
                }

                --length;
            } while (length >= minLength);

            throw new ZipException("End Of Central Directory signature not found");
        }
    }

    static class EndOfCentralDirectory {
        long size;
        long offset;
    }
}

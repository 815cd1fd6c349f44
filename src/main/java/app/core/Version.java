/*
 * Holds a version as a list of int components, with CURRENT fixed at 1.0.7. Companion.read
 * rebuilds a Version from a binary stream. Comparison against CURRENT goes through the inherited
 * isAtLeast.
 */
package app.core;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;

public final class Version extends ProtocolVersion {
    public static final Companion Companion = new Companion(null);
    public static final Version CURRENT = new Version(1, 0, 7);

    static {
        new Version();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        // Reads a component count followed by that many int components.
        public final Version read(InputStream stream) throws IOException {
            Intrinsics.checkNotNullParameter(stream, "stream");
            DataInputStream dataStream = new DataInputStream(stream);
            // DataInputStream reads big-endian ints. A count of 0 or less gives an empty range, so
            // no components are read. For example, the ints 3, 1, 0, 7 give the version 1.0.7.
            Iterable<Integer> indices = new IntRange(1, dataStream.readInt());
            // The range size is used only to pre-size the list.
            Collection<Integer> values = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(indices, 10));
            Iterator<Integer> it = indices.iterator();
            while (it.hasNext()) {
                ((IntIterator) it).nextInt();
                values.add(Integer.valueOf(dataStream.readInt()));
            }
            int[] arrayOfInt = CollectionsKt.toIntArray(values);
            int[] copyOf = Arrays.copyOf(arrayOfInt, arrayOfInt.length);
            return new Version(copyOf);
        }
    }

    public Version(int... numbers) {
        // Copying the varargs array keeps later changes to the caller's array out of this Version.
        super(Arrays.copyOf(numbers, numbers.length));
    }

    public boolean isAtLeastCurrent() {
        return isAtLeast(CURRENT);
    }
}

/*
 * Lets protobuf code resolve a wire number to a Direction constant by delegating each lookup to
 * Direction.forNumber.
 */
package com.google.android.m4b.maps.image;

import com.google.android.m4b.maps.protobuf.EnumLiteMap;

final class ImageFormatVerifier2 implements EnumLiteMap<Direction> {
    ImageFormatVerifier2() {
    }

    @Override
    public Direction findValueByNumber(int number) {
        return Direction.forNumber(number);
    }
}

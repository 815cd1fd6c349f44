/*
 * Lets protobuf code resolve a wire number to a Face constant through Face.forNumber.
 */
package com.google.android.m4b.maps.image;

import com.google.android.m4b.maps.protobuf.EnumLiteMap;

final class TileTypeVerifier implements EnumLiteMap<Face> {
    TileTypeVerifier() {
    }

    @Override
    public Face findValueByNumber(int number) {
        return Face.forNumber(number);
    }
}

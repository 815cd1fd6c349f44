/*
 * Lets protobuf code resolve a wire number to an ImageSourceType constant by delegating each
 * lookup to ImageSourceType.forNumber.
 */
package com.google.android.m4b.maps.image;

import com.google.android.m4b.maps.protobuf.EnumLiteMap;

final class SourceTypeVerifier implements EnumLiteMap<ImageSourceType> {
    SourceTypeVerifier() {
    }

    @Override
    public ImageSourceType findValueByNumber(int number) {
        return ImageSourceType.forNumber(number);
    }
}

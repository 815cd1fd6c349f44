/*
 * Lets protobuf code resolve a wire number to a SourceType constant through SourceType.forNumber.
 */
package com.google.android.m4b.maps.image;

import com.google.android.m4b.maps.protobuf.EnumLiteMap;

final class SourceVerifier implements EnumLiteMap<SourceType> {
    SourceVerifier() {
    }

    @Override
    public SourceType findValueByNumber(int number) {
        return SourceType.forNumber(number);
    }
}

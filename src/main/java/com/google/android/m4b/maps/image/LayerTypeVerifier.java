/*
 * Lets protobuf code resolve a wire number to an AcceptType constant by delegating each lookup to
 * AcceptType.forNumber.
 */
package com.google.android.m4b.maps.image;

import com.google.android.m4b.maps.protobuf.EnumLiteMap;

final class LayerTypeVerifier implements EnumLiteMap<AcceptType> {
    LayerTypeVerifier() {
    }

    @Override
    public AcceptType findValueByNumber(int number) {
        return AcceptType.forNumber(number);
    }
}

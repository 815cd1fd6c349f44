/*
 * Lets protobuf code resolve a wire number to an Environment2 constant by delegating each lookup
 * to Environment2.forNumber.
 */
package com.google.android.m4b.maps.image;

import com.google.android.m4b.maps.protobuf.EnumLiteMap;

final class ResponseTypeVerifier implements EnumLiteMap<Environment2> {
    ResponseTypeVerifier() {
    }

    @Override
    public Environment2 findValueByNumber(int number) {
        return Environment2.forNumber(number);
    }
}

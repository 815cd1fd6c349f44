/*
 * Lets protobuf code resolve a wire number to a RequestType constant by delegating each lookup to
 * RequestType.forNumber.
 */
package com.google.android.m4b.maps.image;

import com.google.android.m4b.maps.protobuf.EnumLiteMap;

final class RequestTypeVerifier implements EnumLiteMap<RequestType> {
    RequestTypeVerifier() {
    }

    @Override
    public RequestType findValueByNumber(int number) {
        return RequestType.forNumber(number);
    }
}

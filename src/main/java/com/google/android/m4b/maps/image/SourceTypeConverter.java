/*
 * Turns a boxed Integer field value into its SourceType constant, falling back to SOURCE_UNKNOWN
 * when forNumber finds no match for the number.
 */
package com.google.android.m4b.maps.image;

import com.google.android.m4b.maps.protobuf.Converter;

final class SourceTypeConverter implements Converter {
    SourceTypeConverter() {
    }

    @Override
    public final Object convert(Object fromValue) {
        SourceType result = SourceType.forNumber(((Integer) fromValue).intValue());
        return result == null ? SourceType.SOURCE_UNKNOWN : result;
    }
}

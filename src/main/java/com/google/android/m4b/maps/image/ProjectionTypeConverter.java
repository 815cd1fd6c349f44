/*
 * Turns a boxed Integer field value into its Projection2 constant, falling back to SPHERICAL when
 * forNumber finds no match for the number.
 */
package com.google.android.m4b.maps.image;

import com.google.android.m4b.maps.protobuf.Converter;

final class ProjectionTypeConverter implements Converter {
    ProjectionTypeConverter() {
    }

    @Override
    public final Object convert(Object fromValue) {
        Projection2 result = Projection2.forNumber(((Integer) fromValue).intValue());
        return result == null ? Projection2.SPHERICAL : result;
    }
}

/*
 * Lets protobuf code resolve a wire number to a Projection2 constant by delegating each lookup to
 * Projection2.forNumber.
 */
package com.google.android.m4b.maps.image;

import com.google.android.m4b.maps.protobuf.EnumLiteMap;

final class ProjectionVerifier implements EnumLiteMap<Projection2> {
    ProjectionVerifier() {
    }

    @Override
    public Projection2 findValueByNumber(int number) {
        return Projection2.forNumber(number);
    }
}

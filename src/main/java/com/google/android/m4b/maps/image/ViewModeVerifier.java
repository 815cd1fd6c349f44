/*
 * Lets protobuf code resolve a wire number to a ThumbnailType constant by delegating each lookup
 * to ThumbnailType.forNumber.
 */
package com.google.android.m4b.maps.image;

import com.google.android.m4b.maps.protobuf.EnumLiteMap;

final class ViewModeVerifier implements EnumLiteMap<ThumbnailType> {
    ViewModeVerifier() {
    }

    @Override
    public ThumbnailType findValueByNumber(int number) {
        return ThumbnailType.forNumber(number);
    }
}

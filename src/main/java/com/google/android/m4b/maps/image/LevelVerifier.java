/*
 * Lets protobuf code resolve a wire number to a UiType constant through UiType.forNumber.
 */
package com.google.android.m4b.maps.image;

import com.google.android.m4b.maps.protobuf.EnumLiteMap;

final class LevelVerifier implements EnumLiteMap<UiType> {
    LevelVerifier() {
    }

    @Override
    public UiType findValueByNumber(int number) {
        return UiType.forNumber(number);
    }
}

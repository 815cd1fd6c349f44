package com.google.android.m4b.maps.activity;

import com.google.android.m4b.maps.bv.ah;

// Maps a raw number to its SemanticType, falling back to SEMANTIC_UNKNOWN.
final class SemanticValueConverter implements ah {
    @Override
    public final Object a(Object value) {
      // Input must be an Integer, since any other type fails the cast with ClassCastException.
      SemanticType result = SemanticType.forNumber((Integer) value);
      return (result == null) ? SemanticType.SEMANTIC_UNKNOWN : result;
    }
  }

package com.google.android.m4b.maps.br;

import com.google.android.m4b.maps.bv.af;

// Value map for the ab.b enum.
final class ac implements af<ab.b> {
}

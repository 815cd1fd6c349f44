/*
 * Supplies a fragment's argument Bundle on demand as a no-argument function, which NavArgsLazy in
 * DateHistoryFragment calls to parse navigation arguments lazily.
 */
package de.daldazo.weconnect.ui.service_appointment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class DateHistoryFragment$FragmentArgumentsProvider extends Lambda<Bundle> implements Function0<Bundle> {
    final Fragment fragment;

    public DateHistoryFragment$FragmentArgumentsProvider(Fragment fragment) {
        // Arity 0 matches Function0's no-argument invoke.
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Bundle invoke() {
        Bundle arguments = this.fragment.getArguments();
        if (arguments != null) {
            return arguments;
        }
        // Throws instead of returning null, so a fragment opened without arguments stops at its
        // first argument access.
        StringBuilder sb = new StringBuilder();
        sb.append("Fragment ");
        sb.append(this.fragment);
        sb.append(" has null arguments");
        throw new IllegalStateException(sb.toString());
    }
}

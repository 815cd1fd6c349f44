/*
 * Generic base with lifecycle hooks and a dump method; every body throws null, which raises a
 * NullPointerException when called.
 */
package app.core;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public class ServiceBase<D> {

    public void onStart() { throw null; }

    public final void start() { throw null; }

    @Deprecated
    public void dump(String prefix, FileDescriptor descriptor, PrintWriter writer, String[] args) { throw null; }

    public boolean isStarted() { throw null; }

    public void onDestroy() { throw null; }

    public interface Callback<D> {
    }
}

/*
 * Holds a process entry together with a Bundle; both references are fixed at construction and only
 * read back through getters.
 */
package app.core;

import android.os.Bundle;

final class PendingProcess
{
    private final ProcessEntry process;
    private final Bundle bundle;

    PendingProcess(ProcessEntry process, Bundle bundle)
    {
        this.process = process;
        this.bundle = bundle;
    }

    public ProcessEntry getProcess()
    {
        return process;
    }

    public Bundle getBundle()
    {
        return bundle;
    }
}

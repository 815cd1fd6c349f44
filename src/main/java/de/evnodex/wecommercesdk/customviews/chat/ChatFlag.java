/*
 * Immutable serializable holder for a single boolean, read back through getFlag.
 */
package de.evnodex.wecommercesdk.customviews.chat;

import java.io.Serializable;




public final class ChatFlag implements Serializable {

    private final boolean flag;

    public ChatFlag(boolean flag) {
        this.flag = flag;
    }

    public final boolean getFlag() {
        return this.flag;
    }
}

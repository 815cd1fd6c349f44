/*
 * Navigation directions that carry only an action id and no arguments. Two instances are equal
 * exactly when their ids match, and the hash is derived from the id alone.
 */
package app.core;

import android.os.Bundle;

import androidx.navigation.NavDirections;

public final class ActionOnlyNavDirections implements NavDirections {
    private final int actionId;

    public ActionOnlyNavDirections(int actionId) {
        this.actionId = actionId;
    }

    @Override
    public int getActionId() {
        return this.actionId;
    }

    @Override
    public Bundle getArguments() {
        // Each call builds a new empty Bundle, so every caller gets its own object.
        Bundle __result = new Bundle();
        return __result;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ActionOnlyNavDirections that = (ActionOnlyNavDirections) object;
        if (this.actionId != that.actionId) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // For example, actionId 5 gives 36. Equal ids always give equal hashes, which keeps this
        // consistent with equals.
        int result = 31 + this.actionId;
        return result;
    }

    @Override
    public String toString() {
        return "ActionOnlyNavDirections(actionId=" + getActionId() + ")";
    }
}

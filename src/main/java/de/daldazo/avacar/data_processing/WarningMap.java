/*
 * Groups warnings by the reminder type whose name they match, taking only types flagged for
 * display.
 */
package de.daldazo.avacar.data_processing;

import de.daldazo.avacar.model.car.Warning;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.ReminderType;

public class WarningMap {

    private List<Warning> warnings;

    /**
     * Keeps the caller's list itself, so later changes to it show up in later calls to
     * mapWarningsByType.
     */
    public WarningMap(List<Warning> warnings) {
        this.warnings = warnings;
    }

    public Map<ReminderType, Warning> mapWarningsByType() {
        Map<ReminderType, Warning> map = new HashMap<>();
        for (final Warning warning : warnings) {
            for (ReminderType type : ReminderType.values()) {
                // A later warning of the same type overwrites an earlier one, so the last match in
                // the list wins. For example, [A, B] both matching type T gives {T: B}; a warning
                // with no matching type is left out, and an empty list gives an empty map.
                if (warning.getName().equals(type.getName()) && type.isDisplayState()) {
                    map.put(type, warning);
                }
            }
        }
        return map;
    }
}

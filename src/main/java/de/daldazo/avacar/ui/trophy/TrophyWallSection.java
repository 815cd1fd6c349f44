/*
 * Lists the trophy wall's three sections: level, trophies and history.
 */
package de.daldazo.avacar.ui.trophy;

public enum TrophyWallSection {
    LEVEL,
    TROPHIES,
    HISTORY
}

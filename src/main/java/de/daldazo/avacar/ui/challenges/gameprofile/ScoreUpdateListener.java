/*
 * Declares one no-argument callback signalling that a score has been updated.
 */
package de.daldazo.avacar.ui.challenges.gameprofile;

public interface ScoreUpdateListener {
    void onScoreUpdated();
}

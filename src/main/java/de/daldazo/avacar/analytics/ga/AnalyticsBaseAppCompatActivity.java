package de.daldazo.avacar.analytics.ga;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the full-screen dialog activities that have no vehicle toolbar (the parking partner's
 * acceptance); the challenge fragments set their title through it.
 */
public abstract class AnalyticsBaseAppCompatActivity extends AppCompatActivity {
}

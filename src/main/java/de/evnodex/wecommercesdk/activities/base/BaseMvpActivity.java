package de.evnodex.wecommercesdk.activities.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the offers SDK's screens that are the view of an MVP presenter; the screen gets its
 * presenter injected in onCreate and releases it in onDestroy.
 */
public abstract class BaseMvpActivity extends AppCompatActivity {
}

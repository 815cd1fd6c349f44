package app.core;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's activities (first-start screens, legal texts, both main screens).
 */
public abstract class BaseActivity extends AppCompatActivity {
}

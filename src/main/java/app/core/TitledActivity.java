package app.core;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the offers SDK's full-screen pages (welcome, data security): a plain AppCompatActivity
 * whose layout brings its own title and back button.
 */
public abstract class TitledActivity extends AppCompatActivity {
}

package de.evnodex.wecommercesdk.activities.datasecurity;

import app.core.AppInterface;


/**
 * View contract the presenter attaches to; the activity implements it.
 */
public interface DatasecurityView extends AppInterface {
}

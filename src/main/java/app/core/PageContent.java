/*
 * Subclasses must supply a description, key and title; hint and subtitle default to empty strings,
 * and refreshing defaults to off.
 */
package app.core;

public abstract class PageContent {
    public abstract String getDescription();

    public abstract String getKey();

    public abstract String getTitle();

    public String getHint() {
        return "";
    }

    public String getSubtitle() {
        return "";
    }

    public boolean isRefreshable() {
        return false;
    }

}

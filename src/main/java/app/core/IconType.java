package app.core;

/**
 * The end icon of an image button, chosen by the iconType attribute (its attributeReference).
 * EMPTY, the value for no or an unknown attribute, shows no end icon.
 */
public enum IconType {
    EMPTY(-1, false),
    LINK(0, true),
    NONE(1, false);

    public final int attributeReference;
    private final boolean icon;

    IconType(int attributeReference, boolean icon) {
        this.attributeReference = attributeReference;
        this.icon = icon;
    }

    public boolean hasIcon() {
        return icon;
    }
}

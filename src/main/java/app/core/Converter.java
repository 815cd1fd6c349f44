/*
 * Turns an Item3 into a ClassModel through one convert method.
 */
package app.core;

public interface Converter {
    ClassModel convert(Item3 item);
}

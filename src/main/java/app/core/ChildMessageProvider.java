/*
 * Declares a Container whose getChild method returns a ChildProvider.
 */
package app.core;

public interface ChildMessageProvider extends Container {

    ChildProvider getChild();

}

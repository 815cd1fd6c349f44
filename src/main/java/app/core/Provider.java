/*
 * Provider contract that adds access to a KotlinType value.
 */
package app.core;

public interface Provider extends BaseProvider {
    KotlinType getValue();
}

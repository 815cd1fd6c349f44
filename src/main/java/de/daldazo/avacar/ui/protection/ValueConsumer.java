/*
 * A callback interface that receives one value of type T through accept.
 */
package de.daldazo.avacar.ui.protection;

public interface ValueConsumer<T> {

    void accept(T value);
}

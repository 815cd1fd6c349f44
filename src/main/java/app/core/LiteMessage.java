/*
 * Contract for a message exposing its default ProtoMessage instance and initialization state.
 */
package app.core;

public interface LiteMessage {
   ProtoMessage getDefaultInstanceForType();

   boolean isInitialized();
}

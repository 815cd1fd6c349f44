/*
 * Creates sessions either from a buffered source or from an audio request, each with a flag.
 */
package app.core;

public interface SessionFactory {
   FrameSession createSession(BufferedSource source, boolean flag);

   Session createSession(AudioRequest request, boolean flag);
}

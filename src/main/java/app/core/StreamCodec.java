/*
 * Declares how to write and send a Request, read a Response2 through a Sink, merge two responses,
 * register a listener and close.
 */
package app.core;

import java.io.IOException;

public interface StreamCodec {

    public void addListener(Listener frameListener);

    public void write(Request source) throws IOException;

    public Response2 send(Request request) throws IOException;

    public Sink receive(Response2 response) throws IOException;

    public void close();

    public void merge(Response2 getresponse, Response2 postresponse);
}

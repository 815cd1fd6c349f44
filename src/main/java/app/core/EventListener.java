/*
 * Declares a callback base in which every method has an empty body, so a subclass overrides only
 * the events it cares about. Each callback receives the HttpCall it concerns, and some also
 * receive bytes, addresses, a request or response, or an IOException. NONE is an instance that
 * overrides nothing, and asFactory wraps one existing listener as a ListenerFactory.
 */
package app.core;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

public abstract class EventListener {

  /**
   * Produces the listener for a given call; the object returned may be new or shared, as asFactory
   * shows.
   */
  public interface ListenerFactory {
    EventListener create(HttpCall call);
  }

  /**
   * Anonymous subclass with no overrides, so every event delivered to it is ignored.
   */
  public static final EventListener NONE = new EventListener() {
  };

  /**
   * The returned factory ignores its call argument and returns the same listener object each time,
   * so that one listener receives events for every call the factory serves.
   */
  static EventListener.ListenerFactory asFactory(final EventListener listener) {
    return new EventListener.ListenerFactory() {
      @Override
        public EventListener create(HttpCall call) {
        return listener;
      }
    };
  }

  public void onCallEnter(HttpCall call) {
  }

  public void onCallSetup(HttpCall call) {
  }

  public void onRequestBytes(HttpCall call, long bytes) {

  }

  public void onRequestBody(HttpCall call, ScreenProvider bodyW) {
  }

  public void onCallCleanup(HttpCall call) {
  }

  public void onCallFinish(HttpCall call) {
  }

  public void onResponseBytes(HttpCall call, long bytes) {

  }

  public void onCallError(HttpCall call, IOException ioe) {

  }

  public void onDnsStart(HttpCall call, String domainName) {

  }

  public void onDnsResult(HttpCall call, String domainName, List<InetAddress> inetAddressList) {

  }

  public void onConnectStart(HttpCall call, InetSocketAddress inetSocketAddress, Proxy proxy) {

  }

  public void onConnectSuccess(HttpCall call, InetSocketAddress inetSocketAddress, Proxy proxy,
                               Protocol protocol) {

  }

  public void onConnectFailure(HttpCall call, InetSocketAddress inetSocketAddress, Proxy proxy,
                               Protocol protocol, IOException ioe) {

  }

  public void onRequestSent(HttpCall call, Request2 request) {

  }

  public void onResponseReceived(HttpCall call, Response2 response) {

  }

  public void onRequestBodyDone(HttpCall call, ScreenProvider bodyw) {

  }

  public void onConnectionAcquired(HttpCall call, Handshake handshake) {

  }

  public void onConnectionReleased(HttpCall call) {
  }

  public void onResponseStart(HttpCall call) {

  }

  public void onRequestStart(HttpCall call) {

  }
}

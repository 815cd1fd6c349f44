package app.core;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

/**
 * Every callback is an empty no-op, so a subclass overrides only the events it needs and ignores
 * the rest.
 */
public abstract class EventListener {

  /**
   * Lets each call get its own listener instance, so per-call state need not be shared.
   */
  public interface ListenerFactory {
    EventListener create(Call2 call);
  }

  /**
   * Shared listener that overrides nothing and so ignores every event.
   */
  public static final EventListener NONE = new EventListener() {
  };

  /**
   * The factory hands the same listener to every call, so any state it keeps is shared by all
   * calls.
   */
  static EventListener.ListenerFactory asFactory(final EventListener listener) {
    return new EventListener.ListenerFactory() {
      @Override
        public EventListener create(Call2 call) {
        return listener;
      }
    };
  }

  public void onCallEnter(Call2 call) {
  }

  public void onCallSetup(Call2 call) {
  }

  public void onRequestBytes(Call2 call, long bytes) {

  }

  public void onRequestBody(Call2 call, ScreenProvider bodyW) {
  }

  public void onCallCleanup(Call2 call) {
  }

  public void onCallFinish(Call2 call) {
  }

  public void onResponseBytes(Call2 call, long bytes) {

  }

  public void onCallError(Call2 call, IOException ioe) {

  }

  public void onDnsStart(Call2 call, String domainName) {

  }

  public void onDnsResult(Call2 call, String domainName, List<InetAddress> inetAddressList) {

  }

  public void onConnectStart(Call2 call, InetSocketAddress inetSocketAddress, Proxy proxy) {

  }

  public void onConnectSuccess(Call2 call, InetSocketAddress inetSocketAddress, Proxy proxy,
                               Protocol protocol) {

  }

  public void onConnectFailure(Call2 call, InetSocketAddress inetSocketAddress, Proxy proxy,
                               Protocol protocol, IOException ioe) {

  }

  public void onRequestSent(Call2 call, Request2 request) {

  }

  public void onResponseReceived(Call2 call, Response2 response) {

  }

  public void onRequestBodyDone(Call2 call, ScreenProvider bodyw) {

  }

  public void onConnectionAcquired(Call2 call, Handshake handshake) {

  }

  public void onConnectionReleased(Call2 call) {
  }

  public void onResponseStart(Call2 call) {

  }

  public void onRequestStart(Call2 call) {

  }
}

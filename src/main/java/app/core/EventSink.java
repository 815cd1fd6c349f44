package app.core;

/** Child component of the SDK for a welcome slide; the slide has nothing injected. */
public interface EventSink {
    void publish(WelcomeSlideFragment fragment);
}

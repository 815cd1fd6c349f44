package app.core;

/**
 * What DMPManager.openShortTermInsurance sends to open the short-term insurance; its text goes
 * into the request headers.
 */
public class Entrypoint {
}

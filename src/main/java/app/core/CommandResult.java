package app.core;

/**
 * Body of the parking heater server's answer to a command (login, program, cancel, status); the
 * screens only look at whether the call succeeded.
 */
public class CommandResult {
}

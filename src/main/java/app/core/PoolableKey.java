/*
 * One-method callback type; implementers supply the execute() behavior.
 */
package app.core;

interface PoolableKey {
    void execute();
}

/*
 * Supplies a datlib Connection to callers through one getter.
 */
package app.core;

import com.mivanix.datlib.Connection;

public interface ConnectionProvider {
    Connection getConnection();
}

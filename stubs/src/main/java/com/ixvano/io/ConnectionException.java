/* Stand-in for the phone runtime: connection/IO failure. */
package com.ixvano.io;

public class ConnectionException extends java.io.IOException {
    public ConnectionException() {
        super();
    }

    public ConnectionException(String message) {
        super(message);
    }
}

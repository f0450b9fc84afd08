/* Stand-in for the phone runtime: an HTTP connection as Connector.open("http://...") returns it. */
package com.ixvano.io;

import java.io.IOException;

import javax.microedition.io.StreamConnection;

public interface HttpConnection extends StreamConnection {
    String GET = "GET";
    String POST = "POST";

    void setRequestMethod(String method) throws IOException;

    int getResponseCode() throws IOException;

    /** The n-th response header's name and value (null past the last). */
    String getHeaderFieldKey(int n);

    String getHeaderField(int n);
}

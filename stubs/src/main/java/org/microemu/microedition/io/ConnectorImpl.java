/* Stand-in for the phone runtime: the connection schemes behind javax.microedition.io.Connector, "scratchpad" (files) and "http" (java.net). */
package org.microemu.microedition.io;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URI;
import java.net.URL;

import javax.microedition.io.Connection;
import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.StreamConnection;

import com.ixvano.io.HttpConnection;

/**
 * Connector loads this class by name for every scheme. "scratchpad:///N;pos=P" is area N of the
 * scratchpad, the file N in the folder named by the system property sog.scratchpad (default
 * scratchpad), read from byte P on, or written over in place from byte P on.
 */
public class ConnectorImpl extends ConnectorAdapter {

    public Connection open(String url, int mode, boolean timeouts) throws IOException {
        if (url.startsWith("scratchpad:///")) {
            return new Scratchpad(url.substring("scratchpad:///".length()));
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            // Through the proxy the JVM's settings (http.proxyHost, http.proxyPort) choose for the
            // URL, given explicitly so that a proxy that is down fails the request instead of
            // java.net retrying it directly.
            Proxy proxy = (Proxy) ProxySelector.getDefault().select(URI.create(url)).get(0);
            return new Http((HttpURLConnection) new URL(url).openConnection(proxy));
        }
        throw new ConnectionNotFoundException(url);
    }

    static class Scratchpad implements StreamConnection {
        final File file;
        final long pos;

        Scratchpad(String spec) throws IOException {
            int semi = spec.indexOf(';');
            String area = semi < 0 ? spec : spec.substring(0, semi);
            pos = semi < 0 ? 0 : Long.parseLong(spec.substring(spec.indexOf("pos=") + 4).trim());
            File dir = new File(System.getProperty("sog.scratchpad", "scratchpad"));
            dir.mkdirs();
            file = new File(dir, String.valueOf(Integer.parseInt(area)));
        }

        public InputStream openInputStream() throws IOException {
            if (!file.exists()) {
                return new java.io.ByteArrayInputStream(new byte[0]);
            }
            FileInputStream in = new FileInputStream(file);
            in.skip(pos);
            return in;
        }

        public DataInputStream openDataInputStream() throws IOException {
            return new DataInputStream(openInputStream());
        }

        public OutputStream openOutputStream() throws IOException {
            final RandomAccessFile raf = new RandomAccessFile(file, "rw");
            raf.seek(pos);
            return new OutputStream() {
                public void write(int b) throws IOException {
                    raf.write(b);
                }

                public void write(byte[] b, int off, int len) throws IOException {
                    raf.write(b, off, len);
                }

                public void close() throws IOException {
                    raf.close();
                }
            };
        }

        public DataOutputStream openDataOutputStream() throws IOException {
            return new DataOutputStream(openOutputStream());
        }

        /**
         * Closing does nothing in this stub, so streams already opened stay open and every method
         * keeps working afterwards, whereas the CLDC Connection contract makes each method except
         * close throw IOException once the connection has been closed.
         */
        public void close() {
        }
    }

    static class Http implements HttpConnection {
        final HttpURLConnection c;

        Http(HttpURLConnection c) {
            this.c = c;
            c.setConnectTimeout(15000);
            c.setReadTimeout(30000);
        }

        public void setRequestMethod(String method) throws IOException {
            c.setRequestMethod(method);
        }

        public int getResponseCode() throws IOException {
            return c.getResponseCode();
        }

        public String getHeaderFieldKey(int n) {
            return c.getHeaderFieldKey(n + 1);
        }

        public String getHeaderField(int n) {
            return c.getHeaderField(n + 1);
        }

        public InputStream openInputStream() throws IOException {
            return c.getInputStream();
        }

        public DataInputStream openDataInputStream() throws IOException {
            return new DataInputStream(openInputStream());
        }

        public OutputStream openOutputStream() throws IOException {
            c.setDoOutput(true);
            return c.getOutputStream();
        }

        public DataOutputStream openDataOutputStream() throws IOException {
            return new DataOutputStream(openOutputStream());
        }

        public void close() {
            c.disconnect();
        }
    }
}

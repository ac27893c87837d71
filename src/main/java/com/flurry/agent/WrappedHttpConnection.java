/*
 * Wraps an HttpConnection to measure its traffic. The static open methods return this wrapper for
 * URLs starting with "http:" and the raw connection otherwise. The first call that opens a stream
 * or reads response data records a start time. Closing the connection or its input stream then
 * sends the byte counts from the wrapped streams and the elapsed time to Agent.logConnectionStats,
 * at most once. Request setup and URL getters pass straight through.
 */
package com.flurry.agent;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connection;
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public class WrappedHttpConnection implements HttpConnection {
  private final HttpConnection connection;
  /**
   * 1 means not started, 2 started, 3 reported; each step happens at most once.
   */
  private volatile int state = 1;
  private long startTime;
  /**
   * Only the most recently opened streams are kept, so reportStats reads counts from those.
   */
  private WrappedOutputStream outputStream;
  private WrappedInputStream inputStream;

  public static Connection open(String url) throws IOException {
    return open(url, Connector.READ_WRITE, false);
  }

  public static Connection open(String url, int mode) throws IOException {
    return open(url, mode, false);
  }

  /**
   * Other schemes, "https:" among them, don't match the prefix and are returned unwrapped; a
   * failed cast is also caught and returns the raw connection.
   */
  public static Connection open(String url, int mode, boolean timeouts) throws IOException {
    Connection connection = Connector.open(url, mode, timeouts);
    try {
      if (url.startsWith("http:")) {
        connection = new WrappedHttpConnection((HttpConnection) connection);
      }
    } catch (Throwable t) {
    }
    return connection;
  }

  private WrappedHttpConnection(HttpConnection connection) {
    this.connection = connection;
  }

  /**
   * Only the first call, in state 1, sets startTime; later calls leave it unchanged.
   */
  private void markStarted() {
    try {
      if (state == 1) {
        state = 2;
        startTime = System.currentTimeMillis();
      }
    } catch (Throwable t) {
    }
  }

  /**
   * Called from close here and from WrappedInputStream.close. The state check makes it report once
   * and skip connections never used: one opened and closed without any traffic call stays in state
   * 1 and logs nothing.
   */
  final void reportStats() {
    try {
      if (state == 2) {
        state = 3;
        long duration = System.currentTimeMillis() - startTime;
        long bytesSent;
        long bytesReceived;
        bytesSent = bytesReceived = 0;
        if (outputStream != null) {
          bytesSent = outputStream.bytesWritten;
        }
        if (inputStream != null) {
          bytesReceived = inputStream.bytesRead;
        }
        Agent.logConnectionStats(bytesSent, bytesReceived, duration);
      }
    } catch (Throwable t) {
    }
  }

  public long getDate() throws IOException {
    markStarted();
    return connection.getDate();
  }

  public long getExpiration() throws IOException {
    markStarted();
    return connection.getExpiration();
  }

  public String getFile() {
    return connection.getFile();
  }

  public String getHeaderField(String name) throws IOException {
    markStarted();
    return connection.getHeaderField(name);
  }

  public String getHeaderField(int n) throws IOException {
    markStarted();
    return connection.getHeaderField(n);
  }

  public long getHeaderFieldDate(String name, long def) throws IOException {
    markStarted();
    return connection.getHeaderFieldDate(name, def);
  }

  public int getHeaderFieldInt(String name, int def) throws IOException {
    markStarted();
    return connection.getHeaderFieldInt(name, def);
  }

  public String getHeaderFieldKey(int n) throws IOException {
    markStarted();
    return connection.getHeaderFieldKey(n);
  }

  public String getHost() {
    return connection.getHost();
  }

  public long getLastModified() throws IOException {
    markStarted();
    return connection.getLastModified();
  }

  public int getPort() {
    return connection.getPort();
  }

  public String getProtocol() {
    return connection.getProtocol();
  }

  public String getQuery() {
    return connection.getQuery();
  }

  public String getRef() {
    return connection.getRef();
  }

  public String getRequestMethod() {
    return connection.getRequestMethod();
  }

  public String getRequestProperty(String key) {
    return connection.getRequestProperty(key);
  }

  public int getResponseCode() throws IOException {
    markStarted();
    return connection.getResponseCode();
  }

  public String getResponseMessage() throws IOException {
    markStarted();
    return connection.getResponseMessage();
  }

  public String getURL() {
    return connection.getURL();
  }

  /**
   * Request setup does not mark the connection as started, so the duration measures traffic from
   * the first stream or response call.
   */
  public void setRequestMethod(String method) throws IOException {
    connection.setRequestMethod(method);
  }

  public void setRequestProperty(String key, String value) throws IOException {
    connection.setRequestProperty(key, value);
  }

  /**
   * getEncoding, getLength and getType mark the start like the header getters.
   */
  public String getEncoding() {
    markStarted();
    return connection.getEncoding();
  }

  public long getLength() {
    markStarted();
    return connection.getLength();
  }

  public String getType() {
    markStarted();
    return connection.getType();
  }

  public DataInputStream openDataInputStream() throws IOException {
    return new DataInputStream(openInputStream());
  }

  public InputStream openInputStream() throws IOException {
    markStarted();
    inputStream = new WrappedInputStream(this, connection.openInputStream());
    return inputStream;
  }

  /**
   * The underlying close runs first, so the measured duration includes it.
   */
  public void close() throws IOException {
    connection.close();
    reportStats();
  }

  public DataOutputStream openDataOutputStream() throws IOException {
    return new DataOutputStream(openOutputStream());
  }

  /**
   * The output wrapper has no link to this connection, so closing it reports nothing.
   */
  public OutputStream openOutputStream() throws IOException {
    markStarted();
    outputStream = new WrappedOutputStream(connection.openOutputStream());
    return outputStream;
  }

}

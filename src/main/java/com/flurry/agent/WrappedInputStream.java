/*
 * Counts the bytes read from a connection's input stream, and closing it triggers that
 * connection's stats report. readDepth tracks nested calls into this object's read methods, and
 * bytes are added only at the outermost call, so a read that reaches another of these methods is
 * not counted twice.
 */
package com.flurry.agent;

import java.io.IOException;
import java.io.InputStream;

public class WrappedInputStream extends InputStream {
  private final WrappedHttpConnection connection;
  private final InputStream stream;
  /**
   * Package-private so reportStats can read it as the bytes received.
   */
  int bytesRead;
  private int readDepth = 0;

  public WrappedInputStream(WrappedHttpConnection connection, InputStream stream) {
    this.connection = connection;
    this.stream = stream;
  }

  public void close() throws IOException {
    stream.close();
    connection.reportStats();
  }

  public int available() throws IOException {
    return stream.available();
  }

  public void mark(int readlimit) {
    stream.mark(readlimit);
  }

  public boolean markSupported() {
    return stream.markSupported();
  }

  public void reset() throws IOException {
    stream.reset();
  }

  public long skip(long n) throws IOException {
    // Adds the number actually skipped, which can be less than requested.
    bytesRead += n = stream.skip(n);
    return n;
  }

  public int read() throws IOException {
    readDepth++;
    try {
      int result = stream.read();
      // The end-of-stream value -1 is not counted.
      if (readDepth == 1 && result >= 0) {
        bytesRead++;
      }
      return result;
    } finally {
      readDepth--;
    }
  }

  public int read(byte[] b, int off, int len) throws IOException {
    readDepth++;
    try {
      len = stream.read(b, off, len);
      // A return of 0 or -1 adds nothing.
      if (readDepth == 1 && len > 0) {
        bytesRead += len;
      }
      return len;
    } finally {
      readDepth--;
    }
  }

  public int read(byte[] b) throws IOException {
    readDepth++;
    try {
      int length = stream.read(b);
      if (readDepth == 1 && length > 0) {
        bytesRead += length;
      }
      return length;
    } finally {
      readDepth--;
    }
  }
}

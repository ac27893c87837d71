/*
 * Counts the bytes written to a connection's output stream, for WrappedHttpConnection.reportStats
 * to read. writeDepth counts only the outermost write call, so a write that reaches another of
 * these methods is not counted twice. Closing it does not trigger a report.
 */
package com.flurry.agent;

import java.io.IOException;
import java.io.OutputStream;

public class WrappedOutputStream extends OutputStream {
  private final OutputStream stream;
  /**
   * Counts the requested lengths, since write returns nothing to check.
   */
  int bytesWritten;
  private int writeDepth = 0;

  public WrappedOutputStream(OutputStream stream) {
    this.stream = stream;
  }

  public void close() throws IOException {
    stream.close();
  }

  public void flush() throws IOException {
    stream.flush();
  }

  public void write(int b) throws IOException {
    writeDepth++;
    try {
      stream.write(b);
      if (writeDepth == 1) {
        bytesWritten++;
      }
    } finally {
      writeDepth--;
    }
  }

  public void write(byte[] b, int off, int len) throws IOException {
    writeDepth++;
    try {
      stream.write(b, off, len);
      if (writeDepth == 1) {
        bytesWritten += len;
      }
    } finally {
      writeDepth--;
    }
  }

  public void write(byte[] b) throws IOException {
    writeDepth++;
    try {
      stream.write(b);
      if (writeDepth == 1) {
        bytesWritten += b.length;
      }
    } finally {
      writeDepth--;
    }
  }
}

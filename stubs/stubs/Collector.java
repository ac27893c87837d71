/*
 * Stand-in for the analytics collector the Agent reports to: a plain HTTP
 * server on 127.0.0.1 that the app's JVM uses as its HTTP proxy
 * (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT), so the Agent's report to
 * http://data.flurry.com/... arrives here instead of on the network. For each
 * request it reads the headers and the body (Content-Length or chunked),
 * prints one line "METHOD URL N bytes: xx xx ..." (the first 16 body bytes in
 * hex) and answers 200 OK with an empty body, then closes the connection.
 *
 * Usage: java stubs.Collector PORT
 */
package stubs;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public final class Collector {

    private static final int SHOWN_BYTES = 16;

    public static void main(String[] args) throws IOException {
        if (args.length != 1) {
            System.err.println("usage: java stubs.Collector PORT");
            System.exit(2);
        }
        int port = Integer.parseInt(args[0]);
        ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        while (true) {
            Socket socket = server.accept();
            try {
                socket.setSoTimeout(30000);
                handle(socket);
            } catch (IOException e) {
                System.err.println("collector: " + e);
            } finally {
                try {
                    socket.close();
                } catch (IOException e) {
                }
            }
        }
    }

    private static void handle(Socket socket) throws IOException {
        InputStream in = socket.getInputStream();
        OutputStream out = socket.getOutputStream();
        String requestLine = readLine(in);
        if (requestLine == null || requestLine.length() == 0) {
            return;
        }
        String[] parts = requestLine.split(" ");
        if (parts.length != 3 || !parts[2].startsWith("HTTP/1.")) {
            throw new IOException("not an HTTP/1.x request: " + requestLine);
        }
        long contentLength = 0;
        boolean chunked = false;
        boolean expectContinue = false;
        String header;
        while ((header = readLine(in)) != null && header.length() > 0) {
            int colon = header.indexOf(':');
            if (colon < 0) {
                continue;
            }
            String name = header.substring(0, colon).trim().toLowerCase();
            String value = header.substring(colon + 1).trim();
            if (name.equals("content-length")) {
                contentLength = Long.parseLong(value);
            } else if (name.equals("transfer-encoding")) {
                chunked = value.toLowerCase().indexOf("chunked") >= 0;
            } else if (name.equals("expect")) {
                expectContinue = value.equalsIgnoreCase("100-continue");
            }
        }
        if (header == null) {
            throw new EOFException("connection closed inside the headers");
        }
        if (expectContinue) {
            out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes("ISO-8859-1"));
            out.flush();
        }

        Body body = new Body();
        if (chunked) {
            while (true) {
                String sizeLine = readLine(in);
                if (sizeLine == null) {
                    throw new EOFException("connection closed inside the chunked body");
                }
                int semicolon = sizeLine.indexOf(';');
                if (semicolon >= 0) {
                    sizeLine = sizeLine.substring(0, semicolon);
                }
                long size = Long.parseLong(sizeLine.trim(), 16);
                if (size == 0) {
                    break;
                }
                body.read(in, size);
                readLine(in); // the CRLF after the chunk data
            }
            String trailer;
            while ((trailer = readLine(in)) != null && trailer.length() > 0) {
                // trailers are not used
            }
        } else {
            body.read(in, contentLength);
        }

        StringBuffer log = new StringBuffer();
        log.append(parts[0]).append(' ').append(parts[1]).append(' ').append(body.size).append(" bytes:");
        byte[] first = body.first.toByteArray();
        for (int i = 0; i < first.length; i++) {
            int b = first[i] & 0xff;
            log.append(' ').append(Character.forDigit(b >> 4, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        System.out.println(log.toString());
        System.out.flush();

        out.write("HTTP/1.1 200 OK\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes("ISO-8859-1"));
        out.flush();
    }

    /** Counts the body bytes read and keeps the first SHOWN_BYTES of them. */
    private static final class Body {

        long size;

        final ByteArrayOutputStream first = new ByteArrayOutputStream();

        void read(InputStream in, long count) throws IOException {
            byte[] buffer = new byte[4096];
            while (count > 0) {
                int n = in.read(buffer, 0, (int) Math.min(buffer.length, count));
                if (n < 0) {
                    throw new EOFException("connection closed inside the body");
                }
                int keep = (int) Math.min(n, Math.max(0, SHOWN_BYTES - size));
                first.write(buffer, 0, keep);
                size += n;
                count -= n;
            }
        }
    }

    /** One line ending in LF (a CR before it is dropped), or null at end of stream. */
    private static String readLine(InputStream in) throws IOException {
        StringBuffer sb = new StringBuffer();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') {
                int end = sb.length();
                if (end > 0 && sb.charAt(end - 1) == '\r') {
                    sb.setLength(end - 1);
                }
                return sb.toString();
            }
            sb.append((char) c);
        }
        return sb.length() > 0 ? sb.toString() : null;
    }
}

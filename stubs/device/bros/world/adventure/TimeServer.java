// Stands in for the web hosts whose Date header the game takes as the net time
// (GameApp.NetTimeUpdater asks www.google.com, www.baidu.com and www.apple.com), which no machine
// here reaches. A tiny HTTP server on this machine answers any request with an empty 200 whose Date
// is the machine's clock plus an offset; Play points the JVM's HTTP proxy at it, so the game's URLs
// stay as they are. It is a plain socket because the JDK's com.sun.net.httpserver answers the
// proxy form of those URLs ("GET http://www.google.com HTTP/1.1", no path) with a 404 and writes
// its own Date.
package bros.world.adventure;

import static java.nio.charset.StandardCharsets.US_ASCII;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

/** The time server: {@link #start} it, point the proxy at {@link #port}, move its clock with {@link #later}. */
final class TimeServer {
   private static final DateTimeFormatter HTTP_DATE = DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US).withZone(ZoneOffset.UTC);

   private final ServerSocket socket;
   private volatile long offsetMillis;

   private TimeServer() throws IOException {
      socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
   }

   /** Listens on a free port of this machine, on a daemon thread. */
   static TimeServer start() throws IOException {
      TimeServer server = new TimeServer();
      Thread thread = new Thread(server::serve, "time-server");
      thread.setDaemon(true);
      thread.start();
      return server;
   }

   int port() {
      return socket.getLocalPort();
   }

   /** Moves the clock this many hours on. */
   void later(float hours) {
      offsetMillis += (long) (hours * 3600000L);
   }

   /** One request at a time: reads its head, answers and closes. */
   private void serve() {
      while (true) {
         try (Socket client = socket.accept()) {
            client.setSoTimeout(1000);
            BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), US_ASCII));
            for (String line; (line = in.readLine()) != null && !line.isEmpty(); ) { }
            String date = HTTP_DATE.format(Instant.ofEpochMilli(System.currentTimeMillis() + offsetMillis));
            client.getOutputStream().write(("HTTP/1.1 200 OK\r\nDate: " + date + "\r\nContent-Length: 0\r\nConnection: close\r\n\r\n").getBytes(US_ASCII));
         } catch (IOException e) {
            // that request is lost; the game retries
         }
      }
   }
}

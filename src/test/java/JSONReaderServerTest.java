/*
 * Runs the server on its own thread, connects over localhost port 8000, sends seven concatenated
 * JSON values and half-closes, then expects one reply line per value: a countdown of values still
 * to come, then the value in compact form.
 */
import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class JSONReaderServerTest {

  @Test(timeout = 20000)
  public void answersOneLinePerValueToTheClient() throws Exception {
    JSONReaderServer readerServer = new JSONReaderServer();
    Thread serverThread = new Thread(() -> {
      try {
        readerServer.startServer();
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
    });
    serverThread.start();
    try (Socket socket = connect()) {
      socket.getOutputStream().write(
          "{\"a\":1}{\"b\":[1, 2]} 12 3 -4.5\n\"x 12\" true\n".getBytes(StandardCharsets.UTF_8));
      // Half-closing ends the stream the server reads while keeping the socket open for the
      // replies.
      socket.shutdownOutput();
      BufferedReader in = new BufferedReader(
          new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
      List<String> lines = new ArrayList<>();
      lines.add(in.readLine());
      // The first line carries the count still to follow: in "[6,{"a":1}]" the text from index 1
      // to the first comma is 6, so six more lines are read.
      int following = Integer.parseInt(lines.get(0).substring(1, lines.get(0).indexOf(',')));
      for (int i = 0; i < following; i++) {
        lines.add(in.readLine());
      }
      assertEquals(List.of("[6,{\"a\":1}]", "[5,{\"b\":[1,2]}]", "[4,12]", "[3,3]", "[2,-4.5]",
          "[1,\"x 12\"]", "[0,true]"), lines);
    } finally {
      serverThread.join(5000);
      readerServer.stopServer();
    }
  }

  private Socket connect() throws Exception {
    // Refused connections are retried every 100 ms while the server starts, failing on the 102nd
    // attempt.
    for (int tries = 0; ; tries++) {
      try {
        return new Socket("localhost", 8000);
      } catch (ConnectException e) {
        if (tries > 100) {
          throw e;
        }
        Thread.sleep(100);
      }
    }
  }
}

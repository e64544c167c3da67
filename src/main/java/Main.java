/*
 * Serves a single client connection, then closes the listening socket.
 */
import java.io.IOException;

public class Main {

  public static void main(String[] args) throws IOException {
    JSONReaderServer readerServer = new JSONReaderServer();
    readerServer.startServer();
    readerServer.stopServer();
  }
}

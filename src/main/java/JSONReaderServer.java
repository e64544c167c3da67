/*
 * Listens on port 8000, accepts one client, and feeds its input to a JSONReader that writes the
 * results back over the same socket.
 */
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;

public class JSONReaderServer {

  private ServerSocket server;
  private Socket client;
  private int port = 8000;

  public void startServer() throws IOException {
    server = new ServerSocket(port);
    client = server.accept();
    // The client socket closes when processing ends, even if processing throws.
    try (Socket connection = client) {
      JSONReader jsonReader = new JSONReader(
          new InputStreamReader(client.getInputStream()), new PrintStream(client.getOutputStream()));
      jsonReader.processInput();
    }
  }

  public void stopServer() throws IOException {
    server.close();
  }
}

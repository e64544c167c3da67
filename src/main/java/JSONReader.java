import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;

import java.io.IOException;
import java.io.PrintStream;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class JSONReader {

  private Scanner scanner;
  private ObjectMapper mapper;
  private List<JsonNode> jsonList;
  private PrintStream out;

  /**
   * Initializes scanner, printer and jsonList. Only the scanner is initialized with a reader.
   * @param reader for the object input
   * @param out printstream to print the list of json objects
   */
  JSONReader(Reader reader, PrintStream out) {
    mapper = new ObjectMapper();
    // An empty delimiter makes next() return one character at a time, so parsing can be tried
    // after each one.
    scanner = new Scanner(reader).useDelimiter("");
    this.out = out;
    jsonList = new ArrayList<>();
  }

  /** Reads the input, and outputs a list of all produced JSON objects. */
  public void processInput() throws IOException {
    printJsonList(readInput());
  }

  /**
   * Reads the concatenated input of this JSONReader, and returns the resulting list of individual
   * json objects as a list of JsonNodes.
   *
   * @return list of all individual json objects in the input string of this JSONReader.
   */
  protected List<JsonNode> readInput() throws IOException {
    String jsonString = ""; // Begin with empty substring of json string
    String prevChar = null; // Reference to last value checked
    // Iterate over all input one character at a time
    String character;
    while (scanner.hasNext()) {
      character = scanner.next();
      // Digits at the start or after whitespace are held unparsed, since "1" already parses and
      // would split "12". For "12 3", this yields 12 and then 3.
      if (isNumber(character) // Start or continuation of number
          && (prevChar == null || isNumber(prevChar) || prevChar.equals("\n") || prevChar.equals(" ")
              || prevChar.equals("\t") || prevChar.equals("\r"))) {
        jsonString = jsonString.concat(character);
        prevChar = character;
      } else if (isNumber(prevChar) && !isNumber(character)) {
        // End of a number.
        // If the substring read so far is a proper json already, add it and restart
        // with the current character.
        if (isJsonObject(jsonString)) {
          addToJsonList(jsonString);
          // The character that ended the number starts the next value and is not parsed on its own
          // here.
          jsonString = character; // Restart jsonString's content
          prevChar = null;
        } else {
          // Else, the number was just part of a bigger string..
          jsonString = jsonString.concat(character);
          if (isJsonObject(jsonString)) {
            addToJsonList(jsonString);
            jsonString = ""; // Restart jsonString's content
            prevChar = null;
          } else {
            prevChar = character;
          }
        }
      } else { // Rest
        jsonString = jsonString.concat(character);
        if (isJsonObject(jsonString)) {
          addToJsonList(jsonString);
          jsonString = ""; // Restart jsonString's content
          prevChar = null;
        } else {
          prevChar = character;
        }
      }
    }
    // At the end of input. Check if last object retrieved is valid.
    if (isJsonObject(jsonString)) {
      addToJsonList(jsonString);
    }
    return jsonList;
  }

  /** Return true if the String character is either ".", "-", "+", "e", "E", or an integer. */
  public boolean isNumber(String character) {
    if (character != null && (character.equals(".") || character.equals("-")
        || character.equals("+") || character.equalsIgnoreCase("e"))) return true;
    try {
      // Null falls through to the catch and counts as not a number.
      Integer.parseInt(character);
    } catch (NumberFormatException | NullPointerException e) {
      return false;
    }
    return true;
  }

  /** Return true if the string representation of a json object is a valid json object. */
  protected boolean isJsonObject(String jsonString) {
    try {
      JsonNode jsonNode = mapper.readTree(jsonString);
      return jsonNode != null;
    } catch (IOException e) {
      return false;
    }
  }

  /**
   * A method that takes a list of json objects, creates an array node with two elements and prints
   * it to the attributed print stream. Those two elements are the number of objects that follow
   * it in the list, and the json object.
   */
  protected void printJsonList(List<JsonNode> jsonList) {
    for (int i = 0; i < jsonList.size(); i++) {
      ArrayNode array = mapper.createArrayNode();
      // The first element counts the objects still to follow, so three objects print 2, 1, 0.
      array.add(jsonList.size() - (1 + i));
      array.add(jsonList.get(i));
      out.println(array);
    }
  }

  /**
   * Transforms a JSON string into a JsonNode and adds it to the jsonList of this JSONReader.
   *
   * @throws IOException when jsonString is not a valid json.
   */
  private void addToJsonList(String jsonString) throws IOException {
    // Callers check isJsonObject first, so this parse is expected to succeed.
    jsonList.add(mapper.readTree(jsonString));
  }
}

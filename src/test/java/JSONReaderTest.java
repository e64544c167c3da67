/*
 * Checks how JSONReader splits a character stream into top-level values, comparing the toString
 * form of the list that readInput returns.
 */
import static org.junit.Assert.assertEquals;

import java.io.StringReader;
import org.junit.Test;

public class JSONReaderTest {

  private String read(String input) throws Exception {
    return new JSONReader(new StringReader(input), System.out).readInput().toString();
  }

  @Test
  public void numbersEndAtWhitespaceOrAnotherValueButNotInsideOne() throws Exception {
    assertEquals("[12, 34, {\"a\":1}, -4.5, \"s\"]", read("12 34{\"a\":1}-4.5\"s\""));
    assertEquals("[\"x 12\", [1,23], {\"a\":45}]", read("\"x 12\"[1, 23]{\"a\":45}"));
    // Exponent forms come back as doubles, so 1e+12 gives 1.0E12 and 25E-3 gives 0.025, while
    // plain 12 stays 12.
    assertEquals("[true, 12, 1.0E12, [2], 0.025]", read("true\t12 1e+12[2]\r25E-3"));
  }

  @Test
  public void whitespaceBetweenValuesGivesNoEntry() throws Exception {
    assertEquals("[{\"a\":1}, true]", read("  {\"a\":1}\n\n  true \n"));
  }

  @Test
  public void invalidOrUnfinishedTrailingFragmentIsLeftOut() throws Exception {
    assertEquals("[{\"a\":1}]", read("{\"a\":1} oops"));
    // The unclosed array after 7 yields no entry.
    assertEquals("[7]", read("7\n[1, 2"));
  }
}

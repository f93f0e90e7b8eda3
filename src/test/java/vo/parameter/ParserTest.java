/*
 * Tests the parameter parsers with JUnit 4 by feeding them request-style maps from key to String
 * array, the shape a servlet container supplies. The first group checks the values read for each
 * kind of parameter, including defaults, overrides and absent keys. The second group checks the
 * rejection paths. Those checks match only the exception type and the start of its message,
 * through fails.
 */
package vo.parameter;

import static org.junit.Assert.*;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;

public class ParserTest {

  /** Builds a request map from key, value pairs; a repeated key adds a value. */
  private static Map<String, String[]> params(String... kv) {
    // Key order is irrelevant to the parsers, so a HashMap is enough; values for one key still
    // keep argument order.
    Map<String, String[]> map = new HashMap<>();
    // Arguments are consumed in pairs, so an odd count reads past the end and throws
    // ArrayIndexOutOfBoundsException.
    for (int ii = 0; ii < kv.length; ii += 2) {
      String[] old = map.getOrDefault(kv[ii], new String[0]);
      // Copying to one longer and writing at the old length appends: POL Q, POL I, POL Q gives
      // {"Q","I","Q"}.
      String[] values = java.util.Arrays.copyOf(old, old.length + 1);
      values[old.length] = kv[ii + 1];
      map.put(kv[ii], values);
    }
    return map;
  }

  private static void fails(Class<? extends Throwable> type, String start, ThrowingRunnable call) {
    // assertThrows returns the thrown exception, so its message can be inspected here.
    String message = assertThrows(type, call).getMessage();
    // Passing the message as the assertion text shows the actual wording on failure; comparing
    // only the prefix lets trailing detail change.
    assertTrue(message, message.startsWith(start));
  }

  // ---- the jobs

  @Test
  public void region() {
    // With no POSSYS the default passed in, ICRS here, becomes the system.
    Pos pos = Pos.parsePos(params("POS", "CIRCLE 10 20 1"), "ICRS");
    assertEquals("POS: CIRCLE 10.0 20.0 1.0", pos.toString());
    assertEquals(Pos.System.ICRS, pos.system);
    // POSSYS overrides the default, and a RANGE shape is exposed through pos.range.
    pos = Pos.parsePos(params("POS", "RANGE 10 20 -5 5", "POSSYS", "GALACTIC"), "ICRS");
    assertEquals("RANGE", pos.shape);
    assertArrayEquals(new double[] {10, 20}, pos.range.lon, 0);
    assertArrayEquals(new double[] {-5, 5}, pos.range.lat, 0);
    assertEquals(Pos.System.GALACTIC, pos.system);
    // Polygon toString pairs longitudes and latitudes by index into (lon, lat) vertices.
    pos = Pos.parsePos(params("POS", "POLYGON 10 20 30 20 20 40"), "NONE");
    assertEquals("POS: POLYGON (10.0, 20.0) (30.0, 20.0) (20.0, 40.0)", pos.toString());
    // A standalone CIRCLE key also yields a Pos with shape CIRCLE.
    pos = Pos.parsePos(params("CIRCLE", "1 2 3"), "ICRS");
    assertEquals("CIRCLE", pos.shape);
    assertEquals(3, pos.circle.radius, 0);
    pos = Pos.parsePos(params("POLYGON", "1 2 3 4 5 6"), "ICRS");
    // Latitudes are the numbers in odd positions: "1 2 3 4 5 6" gives {2,4,6}.
    assertArrayEquals(new double[] {2, 4, 6}, pos.polygon.lat, 0);
  }

  @Test
  public void circle() {
    // Extra and surrounding spaces are tolerated.
    Circle circle = Circle.parseCircle(params("CIRCLE", " 10  20 0.5 "));
    assertEquals(10, circle.lon, 0);
    assertEquals(20, circle.lat, 0);
    assertEquals(0.5, circle.radius, 0);
    // parseCircle reads only the CIRCLE key, so a circle given under POS gives null.
    assertNull(Circle.parseCircle(params("POS", "CIRCLE 1 2 3")));
  }

  @Test
  public void polygon() {
    Polygon polygon = Polygon.parsePolygon(params("POLYGON", "10 20 30 20 20 40"));
    assertArrayEquals(new double[] {10, 30, 20}, polygon.lon, 0);
    assertArrayEquals(new double[] {20, 20, 40}, polygon.lat, 0);
  }

  @Test
  public void range() {
    Range range = new Parser(params("RANGE", "10 20 -5 5")).getRange();
    assertEquals("RANGE 10.0 20.0 -5.0 5.0", range.toString());
    // An absent RANGE gives null rather than an error.
    assertNull(new Parser(params()).getRange());
  }

  @Test
  public void band() {
    // BANDSYS overrides the default even when that default is NONE.
    Band band = Band.parseBand(params("BAND", "0.1 0.2", "BANDSYS", "VELO_LSRK"), "NONE");
    assertArrayEquals(new double[] {0.1, 0.2}, band.wavelength, 0);
    assertEquals(Band.System.VELO_LSRK, band.system);
    band = Band.parseBand(params("BAND", "1 2"), "WAVE_Barycentric");
    assertEquals(Band.System.WAVE_Barycentric, band.system);
  }

  @Test
  public void time() {
    Time time = Time.parseTime(params("TIME", "55000 55001", "TIMESYS", "NONE"), "MJD_UTC");
    assertEquals("TIME 55000.0 55001.0", time.toString());
    assertEquals(Time.System.NONE, time.system);
  }

  @Test
  public void polarization() {
    assertArrayEquals(new String[] {"Q", "I", "Q"}, Pol.parsePol(params("POL", "Q", "POL", "I", "POL", "Q")).states);
    assertNull(Pol.parsePol(params()));
  }

  @Test
  public void singleStringParam() {
    assertEquals("x", SingleStringParam.parseSingleStringParam(params("STD", "x"), "STD"));
    // The three-argument form returns the default when the key is absent.
    assertEquals("d", SingleStringParam.parseSingleStringParam(params(), "STD", "d"));
  }

  @Test
  public void sodaId() {
    // The ID value is returned unchanged, query part included.
    Parser parser = new Parser(params("ID", "ivo://a?b"));
    assertTrue(parser.hasSodaId());
    assertEquals("ivo://a?b", parser.getId());
    assertFalse(new Parser(params()).hasSodaId());
  }

  @Test
  public void siav2Intervals() {
    Parser parser = new Parser(params("FOV", "0.1 0.2", "EXPTIME", "10 20"));
    assertEquals("Interval 0.1 0.2", parser.siav2Req_getFov().toString());
    assertEquals("Interval 10.0 20.0", parser.siav2Req_getExptime().toString());
    // An absent interval key gives null.
    assertNull(parser.siav2Req_getTimeres());
  }

  @Test
  public void cutoutPubdid() {
    assertEquals("cube1", new Parser(params("pubdid", "cube1")).vlkbReq_getPubdid());
  }

  @Test
  public void cutoutSkyArea() {
    // With r and no POSSYS the cutout area is a circle in GALACTIC.
    Pos pos = new Parser(params("l", "10", "b", "20", "r", "1")).vlkbReq_getCircleRect();
    assertEquals("POS: CIRCLE 10.0 20.0 1.0", pos.toString());
    assertEquals(Pos.System.GALACTIC, pos.system);
    // dl and db are full widths: l=10, dl=2 gives 9..11; b=-20, db=4 gives -22..-18.
    pos = new Parser(params("l", "10", "b", "-20", "dl", "2", "db", "4", "POSSYS", "ICRS")).vlkbReq_getCircleRect();
    assertEquals("POS: RANGE 9.0 11.0 -22.0 -18.0", pos.toString());
    assertEquals(Pos.System.ICRS, pos.system);
  }

  @Test
  public void cutoutVelocity() {
    // vl and vu become the band bounds, and no system is set.
    Band band = new Parser(params("vl", "-10.5", "vu", "20")).vlkbReq_getVelocity();
    assertArrayEquals(new double[] {-10.5, 20}, band.wavelength, 0);
    assertNull(band.system);
    // Only one of vl and vu gives null rather than an error.
    assertNull(new Parser(params("vl", "1")).vlkbReq_getVelocity());
  }

  @Test
  public void cutoutNullValues() {
    // nullvals counts as present even with an empty value.
    assertTrue(new Parser(params("nullvals", "")).vlkbReq_getNullValues());
    assertFalse(new Parser(params()).vlkbReq_getNullValues());
  }

  // ---- the rules and error paths

  @Test
  public void repeatedSingleValuedParameter() {
    // A second ID is rejected even when it repeats the same value.
    fails(MultiValuedParamNotSupported.class, "ID was found 2 times",
        () -> new Parser(params("ID", "a", "ID", "a")).hasSodaId());
  }

  @Test
  public void regionErrors() {
    String exactlyOne = "Exactly one of POS | CIRCLE | POLYGON must be given.";
    fails(IllegalArgumentException.class, exactlyOne, () -> Pos.parsePos(params(), "ICRS"));
    // Giving both POS and CIRCLE fails just as giving neither does.
    fails(IllegalArgumentException.class, exactlyOne,
        () -> Pos.parsePos(params("POS", "CIRCLE 1 2 3", "CIRCLE", "1 2 3"), "ICRS"));
    fails(IllegalArgumentException.class, "Valid POS shape is CIRCLE or RANGE or POLYGON but was: TRIANGLE",
        () -> Pos.parsePos(params("POS", "TRIANGLE 1 2 3"), "ICRS"));
    // A shape word with no numbers is rejected before the shape itself is parsed.
    fails(IllegalArgumentException.class, "POS value must have more then one",
        () -> Pos.parsePos(params("POS", "CIRCLE"), "ICRS"));
    fails(IllegalArgumentException.class, "Invalid POSSYS value: FK5",
        () -> Pos.parsePos(params("CIRCLE", "1 2 3", "POSSYS", "FK5"), "ICRS"));
  }

  @Test
  public void circleErrors() {
    fails(IllegalArgumentException.class, "CIRCLE : must have 3 elements", () -> new Circle("1 2"));
    // 360.5 exceeds the longitude limit; a radius of 0 is rejected too.
    fails(IllegalArgumentException.class, "CIRCLE : first number", () -> new Circle("360.5 2 3"));
    fails(IllegalArgumentException.class, "CIRCLE : third number", () -> new Circle("1 2 0"));
  }

  @Test
  public void polygonErrors() {
    fails(IllegalArgumentException.class, "POLYGON : must have at least 6", () -> new Polygon("1 2 3 4"));
    fails(IllegalArgumentException.class, "POLYGON must have even number", () -> new Polygon("1 2 3 4 5 6 7"));
    // 91 is the latitude of the third vertex, reported as the second number of its pair.
    fails(IllegalArgumentException.class, "POLYGON : second number", () -> new Polygon("1 2 3 4 5 91"));
  }

  @Test
  public void rangeErrors() {
    fails(IllegalArgumentException.class, "RANGE : must have 4 elements delimited by space, but found 3",
        () -> new Range("1 2 3"));
    fails(IllegalArgumentException.class, "RANGE : longitude must be in range [0,360] but found 361.0",
        () -> new Range("10 361 0 1"));
    fails(IllegalArgumentException.class, "RANGE : latitude must be in range [-90,90] but found -91.0",
        () -> new Range("10 20 -91 1"));
  }

  @Test
  public void intervalValues() {
    // A negative lower bound fails for BAND; TIME with one value fails the count check.
    fails(IllegalArgumentException.class, "BAND : values must be positive, but first value was -1.0",
        () -> Band.parseBand(params("BAND", "-1 2"), "NONE"));
    fails(IllegalArgumentException.class, "TIME : must have 2 space-delimited elements, but found 1",
        () -> Time.parseTime(params("TIME", "55000"), "NONE"));
    // -Inf is read as a value and rejected as negative under the Interval label.
    fails(IllegalArgumentException.class, "Interval : values must be positive, but second value was -Inf",
        () -> new Parser(params("FOV", "1 -Inf")).siav2Req_getFov());
    // +Inf is accepted as an upper bound, while Inf as the first value is rejected; only the type
    // is checked.
    assertEquals(Double.POSITIVE_INFINITY, Band.parseBand(params("BAND", "2 +Inf"), "NONE").wavelength[1], 0);
    assertThrows(IllegalArgumentException.class, () -> Band.parseBand(params("BAND", "Inf 2"), "NONE"));
  }

  @Test
  public void systemErrors() {
    // Only the listed system names are accepted, so lowercase wave and UTC fail.
    fails(IllegalArgumentException.class, "Invalid BANDSYS value: wave",
        () -> Band.parseBand(params("BAND", "1 2", "BANDSYS", "wave"), "NONE"));
    fails(IllegalArgumentException.class, "Invalid TIMESYS value: UTC",
        () -> Time.parseTime(params("TIME", "1 2", "TIMESYS", "UTC"), "NONE"));
  }

  @Test
  public void polErrors() {
    fails(IllegalArgumentException.class, "POL value is i but must be one of",
        () -> Pol.parsePol(params("POL", "I", "POL", "i")));
  }

  @Test
  public void mandatoryParameterErrors() {
    fails(IllegalArgumentException.class, "ID is missing", () -> new Parser(params()).getId());
    fails(IllegalArgumentException.class, "pubdid is missing", () -> new Parser(params()).vlkbReq_getPubdid());
    // b is missing although l and r are given.
    fails(IllegalArgumentException.class, "VLKB sky position center (l,b) is missing",
        () -> new Parser(params("l", "1", "r", "1")).vlkbReq_getCircleRect());
    // dl without db, and with no r, fails.
    fails(IllegalArgumentException.class, "one of 'r' or '(dl,db)' pair must be provided",
        () -> new Parser(params("l", "1", "b", "2", "dl", "1")).vlkbReq_getCircleRect());
    // b=95 fails in the circle check, so l, b and r go through the same validation as CIRCLE.
    fails(IllegalArgumentException.class, "CIRCLE : second number",
        () -> new Parser(params("l", "1", "b", "95", "r", "1")).vlkbReq_getCircleRect());
  }
}

import java.util.LinkedHashMap;
import java.util.Map;

import vo.parameter.Band;
import vo.parameter.Pol;
import vo.parameter.Pos;
import vo.parameter.Time;

/**
 * Plays the web container's part: turns KEY=VALUE arguments into a request parameter map (a
 * repeated key adds a value) and prints what the library reads out of it.
 */
public class ParseQuery {
  public static void main(String[] args) {
    Map<String, String[]> params = new LinkedHashMap<>();
    for (String arg : args) {
      // The split limit of 2 keeps any further '=' inside the value. An argument with no '='
      // yields an empty value.
      String[] kv = arg.split("=", 2);
      String[] old = params.getOrDefault(kv[0], new String[0]);
      // Growing the array by one appends a repeated key's values in argument order.
      String[] values = java.util.Arrays.copyOf(old, old.length + 1);
      values[old.length] = kv.length > 1 ? kv[1] : "";
      params.put(kv[0], values);
    }
    try {
      Pos pos = Pos.parsePos(params, "ICRS");
      System.out.println(pos + " in " + pos.system);
      Band band = Band.parseBand(params, "WAVE_Barycentric");
      System.out.println(band == null ? "BAND null" : band + " in " + band.system);
      Time time = Time.parseTime(params, "MJD_UTC");
      System.out.println(time == null ? "TIME null" : time + " in " + time.system);
      Pol pol = Pol.parsePol(params);
      System.out.println(pol == null ? "POL null" : pol);
    } catch (IllegalArgumentException e) {
      System.err.println("error: " + e.getMessage());
      System.exit(1);
    }
  }
}

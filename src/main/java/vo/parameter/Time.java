/*
 * Holds a time interval and its system, read from TIME and TIMESYS through Parser with the same
 * bound rules and default-system fallback as Band.
 */
package vo.parameter;

import java.util.Map;

public class Time {
  
  public enum System {
    MJD_UTC,
    NONE
  }
  
  public double[] mjdUtc;
  public System system;
  
  public static Time parseTime(Map<String, String[]> params, String defaultSystem) {
    return (new Parser(params)).getTime(defaultSystem);
  }
  
  public Time(String value, String strSystem) {
    mjdUtc = Interval.getDaliIntervalPositiveValues(value,"TIME");
    this.system = toTimeSystem(strSystem);
  }
  
  public void setSystem(System system) {
    this.system = system;
  }

  /*
   * return a pretty formated string
   */
  @Override
  public String toString() {
    return "TIME "+ mjdUtc[0] + " " + mjdUtc[1];
  }
  
  /**
   * Accepts only exact enum names such as "MJD_UTC"; anything else, including another letter case,
   * throws.
   */
  private System toTimeSystem(String timeSystem) {
    for (System sys : System.values()) {
      if(timeSystem.equals(sys.name())) return sys;
    }
    throw new IllegalArgumentException("Invalid TIMESYS value: " + timeSystem);
  }
}

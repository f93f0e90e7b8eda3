/*
 * Holds a spectral interval and its reference system, read through Parser from BAND and BANDSYS.
 * Parser returns null when BAND is absent and uses the given default system when BANDSYS is
 * absent.
 */
package vo.parameter;

import java.util.Map;

public class Band {
  
  public enum System {
    WAVE_Barycentric,
    VELO_LSRK,
    NONE
  }

  public double[] wavelength;
  public System system;
  
  public static Band parseBand(Map<String, String[]> params, String defaultSystem) {
    Parser parser = new Parser(params);
    return parser.getBand(defaultSystem);
  }
  
  public Band(String value, String strSystem) {
    wavelength = Interval.getDaliIntervalPositiveValues(value, "BAND");
    this.system = toBandSystem(strSystem);
  }

  /**
   * Leaves system null until setSystem is called, and stores both bounds as given, without the
   * string constructor's checks.
   */
  public Band(double low, double up) {
    wavelength = new double[2];
    wavelength[0] = low;
    wavelength[1] = up;
  }

  public void setSystem(System system) {
    this.system = system;
  }
  
  @Override
  public String toString() {
    return "BAND "+ wavelength[0] + " " + wavelength[1];
  }
  
  /**
   * Matches enum names exactly and case-sensitively; the name must not be null.
   */
  private System toBandSystem(String bandSystem) {
    for (System sys : System.values()) {
        if(bandSystem.equals(sys.name())) return sys;
      }
      throw new IllegalArgumentException("Invalid BANDSYS value: " + bandSystem);
  }
}

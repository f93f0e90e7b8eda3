/*
 * Validates polarization states, taken from every value of the POL parameter, against a fixed set
 * of labels.
 */
package vo.parameter;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Pol {

  static final Set<String> POL_STATES = new HashSet<String>(
      Arrays.asList("I","Q","U","V","RR","LL","RL","LR","XX","YY","XY","YX")
      );
  public String[] states;
  
  public static Pol parsePol(Map<String, String[]> params) {
    Parser parser = new Parser(params);
    return parser.getPol();
  }
  
  /**
   * Rejects at the first unknown label, matching case-sensitively; duplicates pass, and the
   * caller's array itself becomes states.
   */
  Pol(String[] values){
    // validate values
    for(String pol : values) {
      if(!POL_STATES.contains(pol)) {
        throw new IllegalArgumentException("POL value is "+pol+" but must be one of "+String.join(" ",POL_STATES));
      }
    }
    states=values;
  }
  
  /*
   * return a pretty formated string
   */
  @Override
  public String toString() {
    return "POL "+String.join(" ",states);
  }
}

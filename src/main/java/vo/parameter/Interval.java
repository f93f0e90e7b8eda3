/*
 * Parses a two-value interval whose bounds must not be negative. Band and Time call the static
 * parser directly, while Parser wraps it in Interval objects for the SIAv2 interval parameters
 * such as FOV.
 */
package vo.parameter;

class Interval {
  /**
   * Holds two elements when built through the constructor, since the parser returns a fixed
   * length-2 array.
   */
  private double[] range;
  
  Interval(String value) {
    range = getDaliIntervalPositiveValues(value, "Interval");
  }
  
  /*
   * return a pretty formated string
   */
  @Override
  public String toString() {
    return "Interval "+ range[0] + (range.length > 1 ? " " + range[1] : "");
  }
  
  /**
   * Parses the two bounds into a new array of length 2, e.g. "0.1 0.2" gives {0.1, 0.2}. The second
   * bound may be "Inf" or "+Inf", which is stored as positive infinity.
   */
  public static double[] getDaliIntervalPositiveValues(String value, String errorMsgPrefix) {
    String arr[] = value.strip().split(" +");
    double[] dblArr = new double[2];
    if (arr==null) {
      throw new IllegalArgumentException(errorMsgPrefix+" : no value, or value contains no space");
    }
    final int len=2;
    if (arr.length!=len) {
      throw new IllegalArgumentException(errorMsgPrefix+" : must have "+len+" space-delimited elements, but found "+arr.length);
    }
    
    // Only the second bound accepts the Inf spellings; "-Inf" is rejected by name before parsing,
    // so the error quotes the negative value rather than coming from parseDouble.
    String val=arr[0];
    if(val.equals("-Inf")) {
      throw new IllegalArgumentException(errorMsgPrefix+" : values must be positive, but first value was "+val);
    } else {
      double dbl=Double.parseDouble(val);
      if(dbl<0.0) {
        throw new IllegalArgumentException(errorMsgPrefix+" : values must be positive, but first value was "+dbl);
      }
      dblArr[0]=dbl;
    }
    
    val=arr[1];
    if(val.equals("-Inf")) {
      throw new IllegalArgumentException(errorMsgPrefix+" : values must be positive, but second value was "+val);
    }
    
    // The two bounds are not compared with each other, so "5 1" yields {5.0, 1.0}, and "0.1 +Inf"
    // yields {0.1, Infinity}.
    double dbl=(val.equals("Inf") || val.equals("+Inf")) ? Double.POSITIVE_INFINITY : Double.parseDouble(val);
    if(dbl<0.0) {
      throw new IllegalArgumentException(errorMsgPrefix+" : values must be positive, but second value was "+dbl);
    }
    dblArr[1]=dbl;
    
    return dblArr;
  }

}

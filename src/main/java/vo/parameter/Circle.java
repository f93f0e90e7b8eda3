/*
 * Parses and validates a sky circle given as three space-separated numbers: centre longitude,
 * latitude and radius, in that order.
 */
package vo.parameter;

import java.util.Map;

public class Circle {
  
  public double lon;
  public double lat;
  public double radius;

  public static Circle parseCircle(Map<String, String[]> params) {
    Parser parser = new Parser(params);
    return parser.getCircle();
  }

  public Circle(String value) {
    parseCircle(value);
  }
  
  private void parseCircle(String value) {
      // Stripping first and splitting on runs of spaces lets "  10   20  0.5 " yield exactly three
      // tokens; an empty value yields one empty token and fails the length check.
      String arr[] = value.strip().split(" +");
      if (arr==null) {
        throw new IllegalArgumentException("CIRCLE : no value, or value contains no space");
      }
      final int len=3;
      if (arr.length!=len) {
        throw new IllegalArgumentException("CIRCLE : must have "+len+" elements delimited by space, but found "+arr.length);
      }
      
      // A non-numeric token makes parseDouble throw NumberFormatException, itself an
      // IllegalArgumentException, so callers see one exception family.
      double dbl=Double.parseDouble(arr[0]);
      if(dbl<0.0 || dbl>360.0) {
        throw new IllegalArgumentException("CIRCLE : first number must be in range [0,360] but found "+dbl);
      }
      lon=dbl;
      
      dbl=Double.parseDouble(arr[1]);
      if(dbl<-90.0 || dbl>90.0) {
        throw new IllegalArgumentException("CIRCLE : second number must be in range [-90,90] but found "+dbl);
      }
      lat=dbl;
      
      // Zero radius is rejected while exactly 180 is allowed.
      dbl=Double.parseDouble(arr[2]);
      if(dbl<=0.0 || dbl>180.0) {
        throw new IllegalArgumentException("CIRCLE : third number must be in range (0,180] but found "+dbl);
      }
      radius=dbl;
    }
  
  /*
   * return a pretty formated string
   */
  @Override
  public String toString() {
    return "CIRCLE "+ lon + " " + lat + " " + radius;
  }
}

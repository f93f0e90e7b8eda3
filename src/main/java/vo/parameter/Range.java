/*
 * Holds a sky rectangle as two-element longitude and latitude bounds. The string constructor
 * parses four space-separated numbers and checks their ranges. The centre-and-extent constructor
 * computes the bounds with no checks. toString writes the bounds back in the same order the string
 * form reads them.
 */
package vo.parameter;

public class Range {
  
  public double[] lon;
  public double[] lat;

  public Range(String value) {
    parseRange(value);
  }
  
  /**
   * Centre l,b and full extents dl,db, stored as given with no range check.
   */
  public Range(double l, double b, double dl, double db) {
    lon = new double[] {l - dl/2, l + dl/2};
    lat = new double[] {b - db/2, b + db/2};
  }
  
  /**
   * Example: "10 20 -5 5" gives lon {10,20} and lat {-5,5}.
   */
  private void parseRange(String value) {
      // Stripping first and splitting on runs of spaces means "  10  20 -5 5 " still yields
      // exactly four tokens.
      String arr[] = value.strip().split(" +");
      final int len=4;
      if (arr.length!=len) {
        throw new IllegalArgumentException("RANGE : must have "+len+" elements delimited by space, but found "+arr.length);
      }
      
      lon=new double[2];
      lat=new double[2];
      // Each pass reads longitude token ii and latitude token ii+2, so "10 361 0 1" fails on the
      // longitude 361 only after latitude 0 has passed.
      for(int ii=0;ii<2;ii++) {
        double dbl=Double.parseDouble(arr[ii]);
        if(dbl<0.0 || dbl>360.0) {
          throw new IllegalArgumentException("RANGE : longitude must be in range [0,360] but found "+dbl);
        }
        lon[ii]=dbl;
        
        dbl=Double.parseDouble(arr[ii+2]);
        if(dbl<-90.0 || dbl>90.0) {
          throw new IllegalArgumentException("RANGE : latitude must be in range [-90,90] but found "+dbl);
        }
        lat[ii]=dbl;
      }
  }
  
  /*
   * return a pretty formated string
   */
  @Override
  public String toString() {
    return "RANGE "+ lon[0] + " " + lon[1] + " " + lat[0] + " " + lat[1];
  }
}

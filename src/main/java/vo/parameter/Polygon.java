/*
 * Parses a sky polygon from a flat, space-separated list of longitude/latitude pairs into two
 * parallel arrays, one entry per vertex.
 */
package vo.parameter;

import java.util.Map;

public class Polygon {
  
  public double[] lon;
  public double[] lat;

  public static Polygon parsePolygon(Map<String, String[]> params) {
    return (new Parser(params)).getPolygon();
  }
  
  public Polygon(String value) {
    parsePolygon(value);
  }
  
  private void parsePolygon(String value) {
      String arr[] = value.strip().split(" +");
      if (arr==null) {
        throw new IllegalArgumentException("POLYGON : no value, or value contains no space");
      }
      final int len=6;
      // Six numbers, three vertices, are the minimum; with the even-count check below, "10 20 30
      // 40 50" fails while "10 20 30 40 50 60" gives lon {10,30,50} and lat {20,40,60}.
      if (arr.length<len) {
        throw new IllegalArgumentException("POLYGON : must have at least "+len+" elements delimited by space, but found "+arr.length);
      }
      boolean even= (arr.length%2==0);
      if (!even) {
        throw new IllegalArgumentException("POLYGON must have even number of values, but has "+arr.length);
      }
      
      lon=new double[arr.length/2];
      lat=new double[arr.length/2];
      // Because the count is even, stepping by two up to length-1 visits every pair, and ii/2 is
      // the vertex index.
      for(int ii=0;ii<arr.length-1;ii=ii+2) {
        double dbl=Double.parseDouble(arr[ii]);
        if(dbl<0.0 || dbl>360.0) {
          throw new IllegalArgumentException("POLYGON : first number must be in range [0,360] but found "+dbl);
        }
        lon[ii/2]=dbl;
        
        dbl=Double.parseDouble(arr[ii+1]);
        if(dbl<-90.0 ||dbl>90.0) {
          throw new IllegalArgumentException("POLYGON : second number must be in range [-90,90] but found "+dbl);
        }
        lat[ii/2]=dbl;
      }
  }
  
  /*
   * return a pretty formated string
   */
  @Override
  public String toString() {
    // Prints each vertex as "(lon, lat)" and depends on lon and lat having equal length.
    StringBuilder sb = new StringBuilder("POLYGON");
    for (int ii = 0; ii<lon.length;ii++) {
      sb.append(" ("+lon[ii]+", "+lat[ii]+")");
    }
    return sb.toString();
  }
}

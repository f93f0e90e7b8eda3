package vo.parameter;

import java.util.Arrays;
import java.util.Map;
import java.util.logging.Logger;

/**
 * Each instance wraps one request parameter map. Lookups are by exact, case-sensitive key, such as
 * "ID", "pubdid" or "l".
 */
class Parser {
  
  protected static final Logger LOGGER = Logger.getLogger("Parser");
  
  private Map<String, String[]> params;

  /* all the defined params */
  private enum VoParam{
    // dali
    ID,
    
    //SIAv2
    POS,
    CIRCLE,
    RANGE,
    POLYGON,
    BAND,
    TIME,
    POL,
    
    //vlkb
    pubdid, l, b, r, dl, db,
    vtype,vl,vu,
    nullvals,
    
    //siav interval parameters
    FOV, SPATRES, SPECRP, EXPTIME, TIMERES,
    
    //coordinate systems
    POSSYS, BANDSYS, TIMESYS,
  }
  
  /**
   * 
   * @param params a mapping of parameter names (e.g. "ID") to array of values
   */
  public Parser(Map<String, String[]> params) {
    // Throws NullPointerException if params is null.
    LOGGER.info("trace - there are "+params.size()+" params");
    this.params = params;
  }

  /*
   * get the only value of the soda parameter with name=paraName, or null if not found.
   * @param name parameter name (VoParam enum type) 
   * @throws MultiValuedParamNotSupported if more than one value found
   */
  private String soda_getSingleValue(VoParam name) {
    LOGGER.info("trace : "+ name);
    // The key is the enum constant name, so lowercase constants like pubdid match lowercase keys.
    return getSingleValue(name.toString());
  }
  
  /*
   * get the only value of the general (non SODA cf spec) parameter with name=paraName, or null if not found.
   * @param name parameter name (e.g. "STD")
   * @throws MultiValuedParamNotSupported if more than one value found
   */
  public String getSingleValue(String name) {
    return getSingleValue(name,null);
  }
  
  /*
   * get the only value of the general (non SODA cf spec) parameter with name=paraName, or defaultValue if not found.
   * @param name parameter name (e.g. "STD")
   * @throws MultiValuedParamNotSupported if more than one value found
   */
  public String getSingleValue(String name, String defaultValue) {
    // A missing key and an empty value array both give defaultValue. Exactly one value returns it.
    // Two or more values throw, even if they are identical.
    String[] valArr = params.get(name);
    if(valArr == null) return defaultValue;
    if(valArr.length==0) return defaultValue;
    if(valArr.length==1) {
      LOGGER.info("ParamFound "+ name +" : "+valArr[0]);
      return valArr[0];
    }
    throw new MultiValuedParamNotSupported(name+" was found "+valArr.length+" times");
  }
  
  /*
   * get one siav2Interval mapped to parameter like FOV=0.1+0.1
   */
  private Interval siav2Req_getInterval(VoParam intervalParam) {
    String value = soda_getSingleValue(intervalParam);
    if (value == null) return null;
    return new Interval(value);
  }
  
  /*
   * get SIAv2 interval parameter FOV=0.1+0.1
   */
  public Interval siav2Req_getFov() {
    return siav2Req_getInterval(VoParam.FOV);
  }
  /*
   * get SIAv2 interval parameter SPATRES=10+100
   */
  public Interval siav2Req_getSpatres() {
    return siav2Req_getInterval(VoParam.SPATRES);
  }
  /*
   * get SIAv2 interval parameter SPECRP=10+10
   */
  public Interval siav2Req_getSpecrp() {
    return siav2Req_getInterval(VoParam.SPECRP);
  }
  /*
   * get SIAv2 interval parameter EXPTIME=10+10
   */
  public Interval siav2Req_getExptime() {
    return siav2Req_getInterval(VoParam.EXPTIME);
  }
  /*
   * get SIAv2 interval parameter TIMERES=10+10
   */
  public Interval siav2Req_getTimeres() {
    return siav2Req_getInterval(VoParam.TIMERES);
  }

  /*
   * is there soda request input ID=?
   */
  public boolean hasSodaId() {
    // Throws MultiValuedParamNotSupported when ID is repeated, instead of returning true.
    String id = soda_getSingleValue(VoParam.ID);
    return id!=null;
  }
  
  /*
   * get back soda request MANDATORY input ID=?
   */
  public String getId() {
    String pubdid = soda_getSingleValue(VoParam.ID);
    if (pubdid==null) {
      throw new IllegalArgumentException("ID is missing, but is mandatory");
    }
    return pubdid;
  }

  /*
   * get back soda request optional input POS=? OR CIRCLE=? OR POLYGON=?
   */
  public Pos getPosCirclePolygon(String defaultSystem) {
    // collect all three parameters
    String valuePos = soda_getSingleValue(VoParam.POS);
    String valueCircle = soda_getSingleValue(VoParam.CIRCLE);
    String valuePolygon = soda_getSingleValue(VoParam.POLYGON);
    // POSSYS is read before the shape checks, so a repeated POSSYS throws even when the shape
    // would be valid.
    String valuePosSystem = getSingleValue(VoParam.POSSYS.toString(), defaultSystem);
    Pos pos = null;
    if(valuePos != null && valueCircle == null && valuePolygon == null) {
      pos = new Pos(valuePos,valuePosSystem);
      LOGGER.info(pos.toString());
    } else if(valuePos == null && valueCircle != null && valuePolygon == null) {
      Circle circle = new Circle(valueCircle);
      LOGGER.info(circle.toString());
      pos = new Pos(circle,valuePosSystem);
    } else if(valuePos == null && valueCircle == null && valuePolygon != null) {
      Polygon polygon = new Polygon(valuePolygon);
      LOGGER.info(polygon.toString());
      pos = new Pos(polygon,valuePosSystem);
    } else {
      throw new IllegalArgumentException("Exactly one of POS | CIRCLE | POLYGON must be given.");
    }
    return pos;
  }
  
  public Circle getCircle() {
    String value = soda_getSingleValue(VoParam.CIRCLE);
    if (value == null) return null;
    return new Circle(value);
  }
  
  public Range getRange() {
    String value = soda_getSingleValue(VoParam.RANGE);
    if (value == null) return null;
    return new Range(value);
  }
  
  public Polygon getPolygon() {
    String value = soda_getSingleValue(VoParam.POLYGON);
    if (value == null) return null;
    return new Polygon(value);
  }
  
  public Band getBand(String defaultSystem) {
    String value = soda_getSingleValue(VoParam.BAND);
    // BANDSYS is read before the null check, so a repeated BANDSYS throws even when BAND is
    // absent.
    String strSystem = getSingleValue(VoParam.BANDSYS.toString(), defaultSystem);
    if (value == null) return null;
    return new Band(value, strSystem);
  }
  
  public Time getTime(String defaultSystem) {
    String value = soda_getSingleValue(VoParam.TIME);
    // TIMESYS is read before the null check, so a repeated TIMESYS throws even when TIME is
    // absent.
    String strSystem = getSingleValue(VoParam.TIMESYS.toString(), defaultSystem);
    if (value == null) return null;
    return new Time(value, strSystem);
  }
  
  public Pol getPol() {
    // Unlike the other getters, POL accepts several values, and each one becomes a state.
    String[] valArr = params.get(VoParam.POL.toString());
    if(valArr == null) return null;
    if(valArr.length<1) return null;
    LOGGER.info("ParamFound "+VoParam.POL.toString() +" : "+Arrays.toString(valArr));
    return new Pol(valArr);
  }

 
  /*****************************************************************************************/
  /********************** VLKB PARAMETERS EXTRACTION FOR CONVENIENCE ***********************/
  /*****************************************************************************************/

  /*
   * get back soda request MANDATORY input pubdid=?
   */
  public String vlkbReq_getPubdid() {
    String pubdid = soda_getSingleValue(VoParam.pubdid);
    if (pubdid==null) {
      throw new IllegalArgumentException(VoParam.pubdid+" is missing, but is mandatory");
    }
    return pubdid;
  }
  
  /*
   * get back VLKB sky area to search on, possible cases are:
   * - CIRCLE with l,b,r (GALACTIC if POSSYS not given)
   * - RANGE with l,b,(dl,db) (GALACTIC if POSSYS not given)
   */
  public Pos vlkbReq_getCircleRect() {
    Pos pos = null;
    String l_value = soda_getSingleValue(VoParam.l);
    String b_value = soda_getSingleValue(VoParam.b);

    // the three r|l|b are expected in GALACTIC. Use this system if not specified.
    String valuePosSystem = getSingleValue(VoParam.POSSYS.toString(), "GALACTIC");
    
    if(l_value==null || b_value==null) {
      throw new IllegalArgumentException("VLKB sky position center (l,b) is missing however is mandatory");
    }
    
    // When r is present, dl and db are never read.
    String r_value = soda_getSingleValue(VoParam.r);
    if(r_value !=null) {
      // Going through the string form applies the Circle range checks: l in [0,360], b in
      // [-90,90], r in (0,180].
      Circle circle = new Circle(l_value+" "+b_value+" "+r_value);
      pos = new Pos(circle, valuePosSystem);
    } else {
      /* then try with range */
      String dl_value = soda_getSingleValue(VoParam.dl);
      String db_value = soda_getSingleValue(VoParam.db);
      if(dl_value == null || db_value == null) {
        throw new IllegalArgumentException("one of 'r' or '(dl,db)' pair must be provided to designate sky area");
      }
      // These parse the raw values directly, so a non-numeric value throws NumberFormatException.
      double l = Double.parseDouble(l_value);
      double b = Double.parseDouble(b_value);
      double dl = Double.parseDouble(dl_value);
      double db = Double.parseDouble(db_value);
      Range range = new Range(l,b,dl,db);
      pos = new Pos(range,valuePosSystem);
    }
    return pos;
  }
  
  public Band vlkbReq_getVelocity() {
    Band band = null;
    String cvlow = soda_getSingleValue(VoParam.vl);
    String cvup = soda_getSingleValue(VoParam.vu);
    // Both vl and vu are needed. If either is missing the result is null, with no error.
    boolean vel_valid = (cvlow !=null && cvup!=null);
    if(vel_valid) {
      double vel_low = Double.parseDouble(cvlow);
      double vel_up = Double.parseDouble(cvup);
      // The returned Band has a null system.
      band = new Band(vel_low, vel_up);
    }
    return band;
  }

  public boolean vlkbReq_getNullValues() {
    // Presence alone decides the result, and the value itself is ignored. A repeated nullvals
    // throws.
    return null != soda_getSingleValue(VoParam.nullvals);
  }
}

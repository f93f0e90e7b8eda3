/*
 * Represents a sky region tagged with a coordinate system, holding one of a circle, range or
 * polygon chosen by the shape string. It is built either from a POS value that carries its own
 * shape keyword or from an already parsed shape, as Parser does for CIRCLE, POLYGON and the l/b/r
 * or l/b/dl/db parameters. The fields for the other two shapes stay null, so readers must branch
 * on shape first.
 */
package vo.parameter;

import java.util.Map;
import java.util.logging.Logger;

public class Pos {
  
  protected static final Logger LOGGER = Logger.getLogger("Pos");
  
  public enum System {
    NONE,
    ICRS,
    GALACTIC
  }
  
  public String shape;
  String value;
  public System system;
  public Circle circle;
  public Range range;
  public Polygon polygon;

  public static Pos parsePos(Map<String, String[]> params, String defaultSystem) {
    return new Parser(params).getPosCirclePolygon(defaultSystem);
  }
  
  /**
   * Shape parsing runs before the system lookup, so a bad shape is reported even when the system
   * name is also invalid.
   */
  public Pos(String value, String valuePosSystem) {
    LOGGER.info("trace: " + value);
    parsePos(value);
    this.system = toPosSystem(valuePosSystem);
  }
  
  public Pos(Circle circle, String valuePosSystem) {
    this.shape = "CIRCLE";
    this.circle = circle;
    this.system = toPosSystem(valuePosSystem);
  }
  
  public Pos(Range range, String valuePosSystem) {
    this.shape = "RANGE";
    this.range = range;
    this.system = toPosSystem(valuePosSystem);
  }
  
  public Pos(Polygon polygon, String valuePosSystem) {
    this.shape = "POLYGON";
    this.polygon = polygon;
    this.system = toPosSystem(valuePosSystem);
  }

  private void parsePos(String posText) {
    // separator is " " 1 or more times
    String strArr[] = posText.strip().split(" +",2);
    if (strArr.length > 1) {
      shape = strArr[0].strip();
      value = strArr[1].strip();
      if (shape.equals("CIRCLE")) {
        circle = new Circle(value);
      } else if (shape.equals("RANGE")) {
        range = new Range(value);
      } else if (shape.equals("POLYGON")) {
        polygon = new Polygon(value);
      } else {
        throw new IllegalArgumentException("Valid POS shape is CIRCLE or RANGE or POLYGON but was: " + shape);
      }
    } else {
      throw new IllegalArgumentException("POS value must have more then one space-separated elements but had " + strArr.length + " elements)");
    }
  }
  
  /**
   * Exact, case-sensitive match on enum names; the name must not be null.
   */
  public System toPosSystem(String posSystem) {
    for (System sys : System.values()) {
      if(posSystem.equals(sys.name())) return sys;
    }
    throw new IllegalArgumentException("Invalid POSSYS value: " + posSystem);
  }
  
  public void setSystem(System system) {
    this.system = system;
  }
  
  @Override
  public String toString() {
    String shapeStr;
    if (shape.equals("CIRCLE")) {
      shapeStr = this.circle.toString();
    } else if (shape.equals("RANGE")) {
      shapeStr = this.range.toString();
    } else if (shape.equals("POLYGON")) {
      shapeStr = this.polygon.toString();
    } else {
      throw new IllegalArgumentException("Valid POS shape is CIRCLE or RANGE or POLYGON but was: " + shape);
    }
    return "POS: " + shapeStr;
  }
}

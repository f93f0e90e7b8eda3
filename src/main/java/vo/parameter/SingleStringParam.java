/*
 * Static shortcuts returning a named parameter's single value, or the default (null in the
 * two-argument form) when missing or empty; several values throw MultiValuedParamNotSupported.
 */
package vo.parameter;

import java.util.Map;

public class SingleStringParam {

  public static String parseSingleStringParam(Map<String, String[]> params, String name) {
    return parseSingleStringParam(params,name,null);
  }

  public static String parseSingleStringParam(Map<String, String[]> params, String name, String defaultValue) {
    Parser parser = new Parser(params);
    return parser.getSingleValue(name, defaultValue);
  }
}

/*
 * Signals a parameter given several times; handlers for IllegalArgumentException catch it too.
 */
package vo.parameter;

public class MultiValuedParamNotSupported extends IllegalArgumentException {
  public MultiValuedParamNotSupported(String errorMessage) {
    super(errorMessage);
  }
}

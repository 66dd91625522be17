package unnamed;

/**
 * Interface that receives a single value as its parameter.
 *
 * @param <S> Type of the value this object will receive.
 */
public interface ValueCallback2<S> {
  /**
   * Receives a value.
   *
   * @param value The value supplied
   */
  public void onValue(S value);
}

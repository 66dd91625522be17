package unnamed;

/** Accepts a number only if it maps to a known enum value. */
public final class EnumVerifierImpl implements IntChecker {
  /**
   * This class has no state, so one shared instance serves all callers.
   */
  public static final IntChecker INSTANCE = new EnumVerifierImpl();

  @Override
  public final boolean test(int number) {
    return ProtoEnums.valueMap.findValueByNumber(number) != null;
  }
}

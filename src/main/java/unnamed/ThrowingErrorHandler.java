package unnamed;

import com.helger.css.parser.ParseException;

/**
 * Error handler that simply throws a {@link ParseException} on the first
 * error, so no recovery is attempted.
 */
public class ThrowingErrorHandler implements CssErrorHandler
{
  public ThrowingErrorHandler ()
  {}

  @Override
  public void onParseError (final CssTokenSource aTokenSource,
                                          final String sExpectedError,
                                          final String sOptionalExpectText) throws ParseException
  {
    // Every recoverable error becomes a ParseException, so parsing stops at the first one.
    throw new ParseException (ParseErrorMessages.buildMessage (aTokenSource, sExpectedError, sOptionalExpectText));
  }

  /**
   * Rethrows the same exception object unchanged rather than wrapping it.
   */
  @Override
  public void onUnrecoverableError (final ParseException ex,
                              final CssTokenSource aTokenSource) throws ParseException
  {
    // Just rethrow
    throw ex;
  }

  @Override
  public String toString ()
  {
    return new ToStringBuilder (this).toString ();
  }
}

package unnamed;

/**
 * Represents the tag <code>url("...")</code> as a value.
 */
public class CssUri implements CssValue
{
  public String m_sUri;
  public CssSourceLocation m_aSourceLocation;

  /**
   * Creates a new CSS value
   *
   * @param sUri
   *        The value to use. May not be <code>null</code>.
   */
  public CssUri (final String sUri)
  {
    // Goes through setUri so the constructor applies the same null and url(...) checks.
    setUri (sUri);
  }

  /**
   * Sets the source location.
   *
   * @param aSourceLocation
   *        The source location to be set.
   */
  public void setSourceLocation (final CssSourceLocation aSourceLocation)
  {
    m_aSourceLocation = aSourceLocation;
  }

  /**
   * @param sURI
   *        The URI to be used. May not be <code>null</code> and may not be a
   *        CSS-URI value.
   * @return this
   */
  public CssUri setUri (final String sURI)
  {
    // The stored value is always the bare URI; getAsCSSString adds the url(...) wrapper, with
    // quotes only when the settings ask for them.
    Valid.notNull (sURI, "URI");
    if (CssUtils.isCssUriValue (sURI))
      throw new IllegalArgumentException ("Only the URI and not the CSS-URI value must be passed!");
    m_sUri = sURI;
    return this;
  }

  @Override
  public boolean equals (final Object o)
  {
    if (o == this)
      return true;
    // Requires the exact class, so a subclass instance never equals a CssUri.
    if (o == null || !CssUri.class.equals (o.getClass ()))
      return false;
    final CssUri rhs = (CssUri) o;
    // Only the URI counts for equality and hashing; the source location is ignored.
    return m_sUri.equals (rhs.m_sUri);
  }

  @Override
  public String getAsCSSString (final CssWriterSettings aSettings, final int nIndentLevel)
  {
    return CssUtils.getAsCssUrl (m_sUri, aSettings.isQuoteUrls ());
  }

  @Override
  public int hashCode ()
  {
    final HashCodeBuilder aBuilder = new HashCodeBuilder (this);
    aBuilder.append (m_sUri);
    return aBuilder.getHashCode ();
  }

  @Override
  public String toString ()
  {
    final ToStringBuilder aBuilder = new ToStringBuilder (this);
    aBuilder.append ("URI", m_sUri);
    aBuilder.appendIfNotNull ("sourceLocation", m_aSourceLocation);
    return aBuilder.toString ();
  }
}

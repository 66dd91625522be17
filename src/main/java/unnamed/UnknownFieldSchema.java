/*
 * Abstract operations over a message's unknown fields, where T is the stored set and B a builder
 * for it: adding values by field number, reading and setting the set on a message, merging two
 * sets, making a message immutable and writing through an Aj0 writer.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzhf;

/**
 * Used to manage the unknown fields in an message object.
 */
public abstract class UnknownFieldSchema<T, B> {

  public abstract void b(B fields, int number, long value);

  public abstract void addLengthDelimited(B fields, int number, fh0 value);

  public abstract T getFromMessage(Object message);

  public abstract void setToMessage(Object message, T fields);

  public abstract B newBuilder();

  public abstract void setBuilderToMessage(Object message, B builder);

  public abstract void d(T fields, Aj0 writer) throws zzhf.zza;

  /**
   * Combines two stored sets into one T, with source first and rest second.
   */
  public abstract T merge(T source, T rest);

  public abstract int k(T unknowns);

  public abstract int l(T unknowns);

  public abstract void makeImmutable(Object message);

  public abstract void g(T fields, Aj0 writer) throws zzhf.zza;
}

/*
 * Turns an object into its decoded form, signalling DecoderException.
 */
package lordevan.org.apache.commons.codec;

public abstract interface Decoder
{
  public abstract Object decode(Object object)
    throws DecoderException;
}

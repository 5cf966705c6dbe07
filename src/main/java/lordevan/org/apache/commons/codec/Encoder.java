/*
 * Turns an object into its encoded form, signalling EncoderException.
 */
package lordevan.org.apache.commons.codec;

public abstract interface Encoder
{
  public abstract Object encode(Object object)
    throws EncoderException;
}

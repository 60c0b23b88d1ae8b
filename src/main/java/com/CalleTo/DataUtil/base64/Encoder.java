package com.CalleTo.DataUtil.base64;

/**
 * <p>Provides the highest level of abstraction for Encoders.</p>
 *
 * <p>
 * This is the sister interface of {@link Decoder}. Every implementation of
 * Encoder should provide the same basic functionality, that is to encode
 * Objects.
 * </p>
 */
public interface Encoder {

    /**
     * <p>Encodes an "Object" and returns the encoded content
     * as an Object.  The Objects here may just be
     * <code>byte[]</code> or <code>String</code>s,
     * or may be something more complicated depending on
     * the implementation.</p>
     *
     * @param pObject
     *     An object to encode
     *
     * @return An "encoded" Object
     *
     * @throws EncoderException
     *     An encoder exception is
     *     thrown if the encoder experiences a failure
     *     condition during the encoding process.
     */
    public Object encode(Object pObject) throws EncoderException;
}

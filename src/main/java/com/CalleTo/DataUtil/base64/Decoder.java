package com.CalleTo.DataUtil.base64;

/**
 * <p>Provides the highest level of abstraction for decoding.</p>
 */
public interface Decoder {

    /**
     * Decodes an "encoded" Object and returns a "decoded"
     * Object.  Note that the implementation of this
     * interface will try to cast the Object parameter
     * to the specific type expected by a particular Decoder
     * implementation.  If a {@link ClassCastException} occurs
     * this decode method will throw a DecoderException.
     *
     * @param pObject
     *     an object to decode
     *
     * @return
     *     A 'decoded" Object
     *
     * @throws
     *     DecoderException a decoder exception can
     *     be thrown for any number of reasons. Some good
     *     candidates are that a parameter
     *     is of the wrong type, a character set (i.e. UnicodeUnmappable)
     *     is not available, if your decoder eats toast, etc etc.
     */
    public Object decode(Object pObject) throws DecoderException;
}

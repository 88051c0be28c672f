package encoder;

/**
 * One encodation mode of the Data Matrix writer: encodes characters of the message from the
 * state's position on and may ask for another mode through {@link EncoderState#newEncoding}.
 */
public interface ModeEncoder {
    void encode(EncoderState context);
}

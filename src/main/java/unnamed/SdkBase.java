package unnamed;

/**
 * Base of the SDK facade; the facade keeps no state of its own.
 */
public abstract class SdkBase {
}

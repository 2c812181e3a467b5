package unnamed;

/**
 * Base of the app's wrapper over the SDK's segment speed test service; it keeps no state.
 */
public abstract class SegmentServiceBase {
}

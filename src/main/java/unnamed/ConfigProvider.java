/*
 * A config source that can also return its current ConfigData.
 */
package unnamed;

public interface ConfigProvider extends ConfigSource {
    ConfigData getConfig();
}

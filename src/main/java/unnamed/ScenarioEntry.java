/*
 * Holds a scenario's name, description and type, fixed at construction, plus an enabled flag. The
 * flag is the only field that setEnabled can change afterwards.
 */
package unnamed;

import com.huawei.netopen.mobile.sdk.service.controller.pojo.ScenarioType;

public class ScenarioEntry {
  
  private final String name;
  
  private final String description;
  
  private boolean enabled;
  
  private final ScenarioType scenarioType;
  
  public ScenarioEntry(String name, String description, boolean enabled, ScenarioType scenarioType) {
    this.name = name;
    this.description = description;
    this.enabled = enabled;
    this.scenarioType = scenarioType;
  }
  
  public String getDescription() {
    return description;
  }
  
  public ScenarioType getScenarioType() {
    return scenarioType;
  }
  
  public String getName() {
    return name;
  }
  
  public boolean isEnabled() {
    return enabled;
  }
  
  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }
  
}

/*
 * Holds one tip and the command strings it belongs to, both set once at construction; it is
 * Serializable because Topic, which carries a list of groups, is serialized.
 */
package voiceapp.commands.siri.model;

import java.io.Serializable;
import java.util.List;

/**
 * Commands of one topic that share a tip.
 */
public class Group implements Serializable {
  private final String tip;
  private final List<String> commands;

  public Group(String tip, List<String> commands) {
    this.tip = tip;
    this.commands = commands;
  }

  public String getTip() {
    return tip;
  }

  public List<String> getCommands() {
    return commands;
  }
}

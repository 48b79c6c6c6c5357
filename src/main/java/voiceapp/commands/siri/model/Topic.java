package voiceapp.commands.siri.model;

import java.io.Serializable;
import java.util.List;

/**
 * One topic of a command list; Serializable, as it travels in intent extras and fragment arguments.
 */
public class Topic implements Serializable {
  private final String name;
  private final String icon;
  /**
   * Serializing a Topic also needs the list implementation and each Group in it to be
   * Serializable.
   */
  private final List<Group> groups;
  private final boolean updated;
  private final boolean isNew;

  /**
   * The lists are kept as passed, so a caller that still holds them can change this topic.
   */
  public Topic(String name, String icon, List<Group> groups, boolean updated, boolean isNew) {
    this.name = name;
    this.icon = icon;
    this.groups = groups;
    this.updated = updated;
    this.isNew = isNew;
  }

  public String getName() {
    return name;
  }

  /**
   * Drawable name, such as ic_eggs.
   */
  public String getIcon() {
    return icon;
  }

  public List<Group> getGroups() {
    return groups;
  }

  public boolean isUpdated() {
    return updated;
  }

  public boolean isNew() {
    return isNew;
  }
}

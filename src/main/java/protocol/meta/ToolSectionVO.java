/*
 * Holds a section's id, name and image URL; getters only, so outside code cannot change them.
 */
package protocol.meta;

/**
 * A section of a tool (strategy or video category).
 */
public class ToolSectionVO {
    private String id;
    private String name;
    private String imageUrl;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}

/*
 * Plain public fields: a numeric id, a name and a description.
 */
package protocol.meta;

/**
 * A media source.
 */
public class Source {
    public int sourceId;
    public String sourceName;
    public String description;
}

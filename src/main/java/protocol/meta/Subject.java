/*
 * Plain public fields: a name and a description, without an id.
 */
package protocol.meta;

/**
 * A subject (topic collection) shown in the subject banner.
 */
public class Subject {
    public String subjectName;
    public String description;
}

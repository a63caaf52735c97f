/*
 * Holds one listed app entry (id, name, uri, description and package name) plus a priority used
 * for ordering. Values go in through setters and come out through getters. The natural ordering
 * compares priority alone, so sorting these objects puts the lowest priority value first.
 */
package allavel.photo.frame.pro.model;

public class PomCoongAppModel implements Comparable<PomCoongAppModel>{
    private int comicId;
    private String comicName;
    private String comicUri;
    private String comicDescription;
    private String comicPackageName;
    private int priority;

    public void setComicId(int comicId) {
        this.comicId = comicId;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setComicName(String comicName) {
        this.comicName = comicName;
    }

    public void setComicPackageName(String comicPackageName) {
        this.comicPackageName = comicPackageName;
    }

    public void setComicUri(String comicUri) {
        this.comicUri = comicUri;
    }

    public void setComicDescription(String comicDescription) {
        this.comicDescription = comicDescription;
    }

    public int getComicId() {
        return comicId;
    }

    public String getComicName() {
        return comicName;
    }

    public String getComicPackageName() {
        return comicPackageName;
    }

    public String getComicUri() {
        return comicUri;
    }

    public String getComicDescription() {
        return comicDescription;
    }

    /**
     * Returns -1, 0 or 1 from priority only; for example, priorities 2 and 5 give -1, so the entry
     * with 2 sorts first. Entries with equal priority compare as 0 even when their other fields
     * differ.
     */
    @Override
    public int compareTo(PomCoongAppModel another) {
        if (priority > another.getPriority())
            return 1;
        if (priority < another.getPriority())
            return -1;
        return 0;
    }
}

package com.norbedor.catholichymns.infrastructure.models;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Objects;

/**
 * A bookmarked hymn: its title and the intent extra (key and value) that opens it in its category
 * or letter screen. Kept in Room's bookmarked_hymns_table.
 */
@Entity(tableName = "bookmarked_hymns_table")
public class Hymn {

    /**
     * Room fills this in on insert: with autoGenerate, an id of 0 counts as unset, so a newly
     * built hymn gets the next key.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;

    private final String hymnName;

    private final String extraHymnIdKey;

    private final int extraHymnIdValue;

    public Hymn(String hymnName, String extraHymnIdKey, int extraHymnIdValue) {
        this.hymnName = hymnName;
        this.extraHymnIdKey = extraHymnIdKey;
        this.extraHymnIdValue = extraHymnIdValue;
    }

    public int getId() {
        return id;
    }

    /**
     * Room writes the stored id back through this setter, since id is the one field the
     * constructor leaves out.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getHymnName() {
        return hymnName;
    }

    public String getExtraHymnIdKey() {
        return extraHymnIdKey;
    }

    public int getExtraHymnIdValue() {
        return extraHymnIdValue;
    }

    /**
     * Two hymns are equal when title, key and value match; the Room id is ignored, so a freshly
     * built hymn finds its stored bookmark.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Hymn)) return false;
        Hymn hymn = (Hymn) o;
        return extraHymnIdValue == hymn.extraHymnIdValue
                && Objects.equals(hymnName, hymn.hymnName)
                && Objects.equals(extraHymnIdKey, hymn.extraHymnIdKey);
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals and leaves out id, so a stored hymn and a rebuilt
        // one hash alike.
        return Objects.hash(hymnName, extraHymnIdKey, extraHymnIdValue);
    }
}

/*
 * Read-only reply: bookmark has a getter but no setter, so only parsing the response fills it.
 */
package garvidor.companyapp.training.BaseModel;

/**
 * Server reply to a bookmark toggle: the word's bookmark state after the change (0 or 1).
 */
public class Ser_Submit {
    private int bookmark;

    public int getBookmark() {
        return bookmark;
    }
}

// Stand-in for a bottom-sheet menu library's item (not served by any registry): an id and a title.
package me.curzbin.library;

public class Item {
    private final int id;
    private final String title;

    public Item(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}

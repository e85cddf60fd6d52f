/*
 * Groups JSON-mapped configuration classes. Settings pairs a title with a Layout, and the Layout's
 * Scale and Group hold a scale factor and two lists of id-and-name items. Layout and Scale are
 * inner classes, so creating either one needs an enclosing ResourceConfig instance.
 */
package app.model;

import java.util.List;

public class ResourceConfig extends event.Event<ItemListResponse.Wrapper> {
    public static class Settings {
        @io.JsonField("")
        public Layout layout = null;
        @io.JsonField("")
        public String title = null;
    }

    public class Layout {
        @io.JsonField("")
        public Scale dimension;
        @io.JsonField("")
        public Group group;
    }

    public class Scale {
        @io.JsonField("")
        public float scale;
    }

    public static class Group {
        @io.JsonField("")
        public List<Item> itemsA;
        @io.JsonField("")
        public List<Item> itemsB;
    }

    public static class Item {
        @io.JsonField("")
        public String itemId;
        @io.JsonField("")
        public String name;
    }
}

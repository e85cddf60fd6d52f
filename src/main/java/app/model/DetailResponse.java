/*
 * Defines the JSON payload of an event whose data is a Detail: display values such as titles,
 * notes, sizes and labels, plus nested Stats and Source objects and a layout taken from
 * ResourceConfig. Each field carries an io.JsonField annotation that ties it to a JSON key for the
 * io package's mapping. The classes hold no logic, so any reader of them must handle fields left
 * at their Java defaults.
 */
package app.model;

public class DetailResponse extends event.Event<DetailResponse.Detail> {
    /**
     * Any field that is never assigned keeps its Java default: 0 for numbers, false for booleans
     * and null for references.
     */
    public static class Detail {
        @io.JsonField("")
        public int detailLevel;
        @io.JsonField("")
        public String detailTitle;
        @io.JsonField("")
        public String detailSubtitle;
        @io.JsonField("")
        public boolean flag;
        @io.JsonField("")
        public ResourceConfig.Layout layout;
        @io.JsonField("")
        public int rowCount;
        @io.JsonField("")
        public String detailNote;
        @io.JsonField("")
        public int width;
        @io.JsonField("")
        public int height;
        @io.JsonField("")
        public int padding;
        @io.JsonField("")
        public int margin;
        @io.JsonField("")
        public int offset;
        @io.JsonField("")
        public String caption2;
        @io.JsonField("")
        public String badge;
        @io.JsonField("")
        public String footer;
        @io.JsonField("")
        public Stats stats;
        @io.JsonField("")
        public Object extraA;
        @io.JsonField("")
        public Object extraB;
        @io.JsonField("")
        public Object extraC;
        @io.JsonField("")
        public String header;
        @io.JsonField("")
        public Source source;
        @io.JsonField("")
        public String label;
        @io.JsonField("")
        public String hint;
        @io.JsonField("")
        public String tag;
        /**
         * Null by default; it holds the same Snapshot type whose merge method in ItemListResponse
         * combines snapshots field by field.
         */
        @io.JsonField("")
        public ItemListResponse.Snapshot statsOverride = null;
    }

    public static class Stats {
        @io.JsonField("")
        public String statsValue;
        @io.JsonField("")
        public String statsKey;
        @io.JsonField("")
        public int hits;
        @io.JsonField("")
        public int misses;
    }

    public static class Source {
        @io.JsonField("")
        public String sourceType;
        @io.JsonField("")
        public String sourcePath;
        @io.JsonField("")
        public boolean isEnabled;
        @io.JsonField("")
        public boolean isLocal;
        @io.JsonField("")
        public boolean isDefault;
        @io.JsonField("")
        public String sourceName;
        @io.JsonField("")
        public String md5;
        @io.JsonField("")
        public String url;
    }
}

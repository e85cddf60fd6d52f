/*
 * Models an event whose payload wraps one Snapshot of Entry items, with version, progress, ratio
 * and finished markers. Snapshot.merge folds a partial snapshot into an existing one and uses
 * sentinel defaults to tell which fields were sent. Entry checks its expiry against
 * ServerTimeManager's server time and takes its identity from id alone, so hash-based collections
 * treat entries with the same id as duplicates.
 */
package app.model;

import android.text.TextUtils;

import app.billing.ServerTimeManager;

import java.util.List;

public class ItemListResponse extends event.Event<ItemListResponse.Wrapper> {
    public class Wrapper {
        @io.JsonField("")
        public Snapshot snapshot;
    }

    public class Snapshot {
        @io.JsonField("")
        public String caption;
        @io.JsonField("")
        public List<Entry> entries;
        @io.JsonField("")
        public boolean finished;
        @io.JsonField("")
        public int version = Integer.MIN_VALUE;
        @io.JsonField("")
        public float progress = 0f;
        @io.JsonField("")
        public float ratio = -1f;

        // Takes over only the values that are set in the other snapshot.
        public void merge(Snapshot other) {
            // A null list, a MIN_VALUE version, a progress of 0 and a negative ratio count as
            // absent. For example, an other with version 5 and progress 0 sets version to 5 but
            // keeps this progress, so progress cannot be reset to 0 through merge. caption is
            // never copied.
            if (other.entries != null) {
                this.entries = other.entries;
            }
            if (other.version != Integer.MIN_VALUE) {
                this.version = other.version;
            }
            if (other.progress != 0f) {
                this.progress = other.progress;
            }
            // This copies whenever the two values differ, so finished always ends up equal to
            // other.finished.
            if (other.finished != this.finished) {
                this.finished = other.finished;
            }
            if (other.ratio >= 0f) {
                this.ratio = other.ratio;
            }
        }
    }

    public class Entry {
        @io.JsonField("")
        public String titleText;
        @io.JsonField("")
        public int expireSeconds;
        @io.JsonField("")
        public int count;
        @io.JsonField("")
        public String id;
        @io.JsonField("")
        public String name;

        // Zero means the entry never expires; otherwise it is valid until the given second.
        public boolean isValid() {
            if (expireSeconds == 0) {
                return true;
            }

            // Multiplying by 1000L widens to long first, so 3,000,000 seconds becomes
            // 3,000,000,000 ms without int overflow. The entry stays valid only while that instant
            // is later than the server time.
            return !((expireSeconds * 1000L) <= ServerTimeManager.getInstance().getServerTime());
        }

        public boolean hasIdPrefix() {
            return id.startsWith(codec.StringDecoder.decode(new byte[]{}, ""));
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            Entry entry = (Entry) o;
            // TextUtils.equals treats two null ids as equal, which matches hashCode returning 0
            // for null.
            return TextUtils.equals(entry.id, this.id);
        }

        @Override
        public int hashCode() {
            return id != null ? id.hashCode() : 0;
        }
    }
}

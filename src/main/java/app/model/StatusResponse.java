/*
 * Models an event whose payload pairs an integer status with an ItemListResponse.Entry.
 */
package app.model;

public class StatusResponse extends event.Event<StatusResponse.Status> {
    public static class Status {
        @io.JsonField("")
        public ItemListResponse.Entry entry;
        @io.JsonField("")
        public int status;
    }
}

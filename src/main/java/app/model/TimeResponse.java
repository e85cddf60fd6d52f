/*
 * Models an event whose payload carries one integer time value.
 */
package app.model;

public class TimeResponse extends event.Event<TimeResponse.Payload> {
    public static class Payload {
        @io.JsonField("")
        public int time;
    }
}

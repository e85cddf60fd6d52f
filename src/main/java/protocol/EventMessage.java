package protocol;

/**
 * One message from the game's server: its type, and the whole message as JSON text.
 */
public class EventMessage {
    public String type;
    public String payload;
}

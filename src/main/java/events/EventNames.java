/*
 * Request names that EventContext matches exactly against the strings the bridge sends.
 */
package events;

public class EventNames {
    public static final String initializedEvent = "Frameworks.Initialized";
    public static final String gameReadyEvent = "Frameworks.GameReady";
    public static final String loginFinishEvent = "Login.Finish";
}

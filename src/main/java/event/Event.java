/*
 * Event object with a name, a parameter map and public type, data and error fields; callers set
 * the name and params, and dispatch() passes the event itself to EventDispatcher.
 */
package event;

import java.util.HashMap;

import androidx.annotation.Keep;

public class Event<T> {
    public String type;
    public T data;
    public String error;
    private String name = "";
    private final HashMap<String, Object> params = new HashMap<>();

    public void setName(String value) {
        this.name = value;
    }

    /**
     * Returns this so calls can chain; putting a name twice overwrites the earlier value.
     */
    public Event putParam(String name, Object value) {
        this.params.put(name, value);
        return this;
    }

    public String getName() {
        return this.name;
    }

    public HashMap<String, Object> getParams() {
        return this.params;
    }

    @Keep
    @Override
    public String toString() {
        return this.name;
    }

    public void dispatch() {
        EventDispatcher.dispatch(this);
    }
}

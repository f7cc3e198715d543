// Stand-in for com.google.firebase.events.Subscriber (with its EventHandler and Event) of Firebase
// (firebase-components, not served by any registry): subscribes a handler to published events of a type.
package events;

import java.util.concurrent.Executor;

public interface EventSubscriber {

    <T> void subscribe(Class<T> type, Executor executor, EventHandler handler);

    interface EventHandler {
        void handle(Event event);
    }

    interface Event {
        Object getPayload();
    }
}

package ch.galmevex.mclient.mms;

import java.util.Observable;

/**
 * Makes Observable's protected setChanged public so outside code can trigger notifications;
 * forceNotifyObservers marks the object as changed first, so observers always receive the
 * argument.
 */
public class GenericObservable extends Observable {
    public GenericObservable() {
        super();
    }

    public void setChanged() {
        super.setChanged();
    }

    public void notifyObservers() {
        super.notifyObservers();
    }

    public void notifyObservers(Object arg) {
        super.notifyObservers(arg);
    }

    public void forceNotifyObservers(Object arg) {
        setChanged();
        notifyObservers(arg);
    }
}

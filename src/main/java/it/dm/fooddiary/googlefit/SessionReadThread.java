package it.dm.fooddiary.googlefit;

/**
 * Reads the sessions through the receiver's client off the main thread, where its wait is allowed.
 */
class SessionReadThread extends Thread {
    final ReceiverConnectionCallbacks callbacks;
    SessionReadThread(ReceiverConnectionCallbacks rec){
        callbacks = rec;
    }

    @Override
    public void run() {
        callbacks.receiver.readSessions(callbacks.context);
    }
}

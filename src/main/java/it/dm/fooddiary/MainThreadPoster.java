/*
 * Runnable that re-posts one captured event to its MainThreadBus once the main looper runs it.
 */
package it.dm.fooddiary;

class MainThreadPoster implements Runnable {
    final MainThreadBus bus;

    final Object event;

    MainThreadPoster(MainThreadBus bus, Object event) {
        this.bus = bus;
        this.event = event;
    }

    @Override
    public void run() {
        bus.post(event);
    }
}

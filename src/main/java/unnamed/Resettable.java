package unnamed;

public interface Resettable {
    /**
     * Called in reverse registration order by ResetDispatcher when the activity stops.
     */
    void reset();
}

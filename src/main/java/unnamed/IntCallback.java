package unnamed;

/**
 * Callback that receives one int value.
 */
public interface IntCallback {
    /**
     * Receives an integer value.
     *
     * @param result the value
     */
    void onValue(int result);
}

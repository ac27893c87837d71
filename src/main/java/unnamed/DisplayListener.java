package unnamed;

/**
 * Marker for an object that follows the Display; GroupSMS clears it with setListener(null).
 */
public interface DisplayListener {
}

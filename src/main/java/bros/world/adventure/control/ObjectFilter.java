package bros.world.adventure.control;

/**
 * A filter for selecting objects.
 */
public interface ObjectFilter {

	/**
	 * Determines whether obj is accepted by this filter.
	 * @param obj The object to test
	 */
	public boolean accepts(Object obj);
	
}

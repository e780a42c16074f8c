package unnamed;

import javax.inject.Inject;

/**
 * Passes the given ActivityEvents to ActivityResultDispatcher and adds no behaviour of its own.
 */
public class ModuleController extends ActivityResultDispatcher {
	@Inject
	public ModuleController(ActivityEvents activityEvents) {
		super(activityEvents);
	}
}

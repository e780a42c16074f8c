package unnamed;

import javax.inject.Inject;

/**
 * Passes the given LifecycleRegistries to ActivityResultDispatcher and adds no behaviour of its own.
 */
public class ModuleController extends ActivityResultDispatcher {
	@Inject
	public ModuleController(LifecycleRegistries activityEvents) {
		super(activityEvents);
	}
}

package unnamed;

import java.util.UUID;

/**
 * TabRestorer passes one to TabModel when it restores saved tabs.
 */
public interface LazyTabFactory {
	public FullStateProvider createLazyTab(UUID id);
}

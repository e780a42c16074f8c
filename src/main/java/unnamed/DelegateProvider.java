/*
 * Provider subtype adding no methods; DelegateFactory implements it.
 */
package unnamed;

import javax.inject.Provider;

public interface DelegateProvider<T> extends Provider<T> {
}

/*
 * Listenable source that can also return its currently effective configuration.
 */
package com.yandex.metrica.impl.core;

public interface ComponentProvider<CU extends Component> extends Listenable<CU> {
    Config getActualConfig();
}

/*
 * Makes a new descriptor for each name given, without checking the name.
 */
package com.yandex.metrica.impl.core;

public class RequestDescriptorBuilder {

    public RequestDescriptor setName(String name) {
        return new RequestDescriptor(name);
    }
}

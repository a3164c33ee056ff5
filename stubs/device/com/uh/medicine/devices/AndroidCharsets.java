/*
 * Stand-in for Android's lenient charset names, for the host JVM: Android (ICU) finds a charset whatever the mix of
 * '-' and '_' in its name, so the app's parsers ask for "UTF_8"; the JVM knows only "UTF-8". Registered as a
 * CharsetProvider through src/test/resources/META-INF/services.
 */
package com.uh.medicine.devices;

import java.nio.charset.Charset;
import java.nio.charset.spi.CharsetProvider;
import java.util.Collections;
import java.util.Iterator;

public class AndroidCharsets extends CharsetProvider {
    @Override
    public Iterator<Charset> charsets() {
        return Collections.<Charset>emptyList().iterator();
    }

    @Override
    public Charset charsetForName(String name) {
        String dashed = name.replace('_', '-');
        return dashed.equals(name) || !Charset.isSupported(dashed) ? null : Charset.forName(dashed);
    }
}

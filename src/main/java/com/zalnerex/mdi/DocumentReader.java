/*
 * Contract for reading a stream into a caller-supplied document, with a version string and integer
 * revision.
 */
package com.zalnerex.mdi;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;

public interface DocumentReader<T extends AbstractDocument> {

    public String getVersion();

    public int getRevision();

    public void read(final InputStream stream,final T document) throws IOException, ParseException;
}

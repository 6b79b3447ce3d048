package com.zalnerex.mdi;

import java.io.IOException;
import java.io.OutputStream;

/**
 * This interface have to implemented by every file format writer.
 */
public interface DocumentWriter<T extends AbstractDocument> {

    public String getVersion();

    public int getRevision();

    /**
     * Receives an in-memory stream from fileSave, which then copies it to the file.
     */
    public void write(final T document,final OutputStream stream) throws IOException;
}

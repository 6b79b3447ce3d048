package com.zalnerex.mdi;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;

/** Class employed by the AbstractDocumentManager class to read and write document streams.
 *
 */
public class DocumentIO {

    private static final String MSG_NO_READER
            = "No reader registered for the given file format: {0}";

    private static final String MSG_NO_WRITER
            = "No writer registered for the given file format: {0}";

    /**
     * Static, so every DocumentIO instance and every manager share one registry. It is keyed by
     * format name, so formats with equal names share readers.
     */
    private static final HashMap<String, ArrayList<DocumentReader>> registeredReaders = new HashMap<String, ArrayList<DocumentReader>>();
    private static final HashMap<String, ArrayList<DocumentWriter>> registeredWriters = new HashMap<String, ArrayList<DocumentWriter>>();

    /** Registers a document reader with a given file format.
     *
     * @param reader Document reader to be registered.
     * @param fileFormat File format with which to register the reader.
     */
    public static void registerReader(DocumentReader reader, FileFormat fileFormat) {

        // Registering again under the same name appends to the list. Only the first reader
        // registered for a name is ever used.
        String l_name = fileFormat.getName();

        ArrayList<DocumentReader> l_readers;

        // if the readers for given file format do not exist, create them
        if (!DocumentIO.registeredReaders.containsKey(l_name)) {

            l_readers = new ArrayList<DocumentReader>();
            DocumentIO.registeredReaders.put(l_name, l_readers);

        } else {
            l_readers = DocumentIO.registeredReaders.get(l_name);
        }

        l_readers.add(reader);
    }

    /** Registers a document writer with a given file format.
     *
     * @param writer Document writer to be registered.
     * @param fileFormat File format with which to register the writer.
     */
    public static void registerWriter(DocumentWriter writer, FileFormat fileFormat) {

        // As with readers, only the first writer registered for a name is ever used; later ones
        // are kept but never chosen.
        String l_name = fileFormat.getName();

        ArrayList<DocumentWriter> l_writers;

        // if the writers for given file format do not exist, create them
        if (!DocumentIO.registeredWriters.containsKey(l_name)) {

            l_writers = new ArrayList<DocumentWriter>();
            DocumentIO.registeredWriters.put(l_name, l_writers);

        } else {
            l_writers = DocumentIO.registeredWriters.get(l_name);
        }

        l_writers.add(writer);
    }

    /** Default class constructor. */
    public DocumentIO() {

    }

    /** Reads a document from a stream and format, associated with a given reader. 
     *
     * @param stream Stream to read from.
     * @param format File format of the stream.
     * @param document Document to be populated by the stream.
     */
    public void read(InputStream stream, FileFormat format, AbstractDocument document) throws IOException, ParseException {

        DocumentReader l_reader = readerFor(format);

        if (l_reader == null) {
            // {0} is the format's toString, which is its name.
            throw new RuntimeException(MessageFormat.format(MSG_NO_READER, format));
        }

        // read entire stream
        l_reader.read(stream, document);
    }

    /** Writes a document to a stream, based on the provided file format.
     *
     * @param document Document to be written to the stream
     * @param stream Stream to write.
     * @param fileFormat File format to use to write the stream.
     */
    public void write(AbstractDocument document, OutputStream stream, FileFormat fileFormat) throws IOException {

        DocumentWriter l_writer = writerFor(fileFormat);

        if (l_writer == null) {
            throw new RuntimeException(MessageFormat.format(MSG_NO_WRITER, fileFormat));
        }

        // write document contents to the stream
        l_writer.write(document, stream);
    }

    /**
     * Returns null when nothing is registered under the format's name; write turns that into a
     * RuntimeException.
     */
    protected static DocumentWriter writerFor(FileFormat fileFormat) {

        DocumentWriter l_writer = null;

        ArrayList<DocumentWriter> l_writers = registeredWriters.get(fileFormat.getName());

        if (l_writers != null) {
            l_writer = l_writers.get(0);
        }

        return l_writer;
    }

    /**
     * Returns null when nothing is registered under the format's name; read turns that into a
     * RuntimeException.
     */
    protected static DocumentReader readerFor(FileFormat fileFormat) {

        DocumentReader l_reader = null;

        ArrayList<DocumentReader> l_readers = registeredReaders.get(fileFormat.getName());

        if (l_readers != null) {
            l_reader = l_readers.get(0);
        }

        return l_reader;
    }

}

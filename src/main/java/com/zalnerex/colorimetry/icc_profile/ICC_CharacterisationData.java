/*
 * Reads a text characterisation data set from a stream and keeps its header properties and its
 * measured samples. The constructor runs parse, a line-by-line state machine: the first line
 * becomes the signature, header lines become properties, the line after BEGIN_DATA_FORMAT becomes
 * a DataFormat, and each line between BEGIN_DATA and END_DATA is turned into a Sample by that
 * DataFormat. DataFormat sorts each column into a colour model and a component slot using
 * java.awt.color.ColorSpace type constants. Sample.getComponents and containsColorComponents are
 * queried with the same constants, and iterator returns the samples in file order.
 */
package com.zalnerex.colorimetry.icc_profile;

import java.awt.color.ColorSpace;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ICC_CharacterisationData {
    
    // enums 
    private enum SampleField { SAMPLE_ID, CMYK_C, CMYK_M, CMYK_Y, CMYK_K, XYZ_X, XYZ_Y, XYZ_Z, LAB_L, LAB_A, LAB_B  };

    /**
     * Finished is entered at END_DATA; no case handles it, so every later line is read and
     * ignored.
     */
    private enum ParserState { Begin, Finished, Header, DataFormat, SampleData };
 
    // constants
    private static final String TAG_ORIGINATOR = "ORIGINATOR";
    private static final String TAG_DESCRIPTOR = "DESCRIPTOR";
    private static final String TAG_CREATED = "CREATED";
    private static final String TAG_INSTRUMENTATION = "INSTRUMENTATION";
    private static final String TAG_PRINT_CONDITIONS = "PRINT_CONDITIONS";

    private static final String TAG_NUMBER_OF_FIELDS = "NUMBER_OF_FIELDS";

    private static final String TAG_BEGIN_DATA_FORMAT = "BEGIN_DATA_FORMAT";
    private static final String TAG_END_DATA_FORMAT = "END_DATA_FORMAT";

    private static final String TAG_NUMBER_OF_SETS = "NUMBER_OF_SETS";

    private static final String TAG_BEGIN_DATA = "BEGIN_DATA";
    private static final String TAG_END_DATA = "END_DATA";

    private static final String TAG_SAMPLE_ID = "SAMPLE_ID";
    private static final String TAG_CMYK_C = "CMYK_C";
    private static final String TAG_CMYK_M = "CMYK_M";
    private static final String TAG_CMYK_Y = "CMYK_Y";
    private static final String TAG_CMYK_K = "CMYK_K";
    private static final String TAG_XYZ_X = "XYZ_X";
    private static final String TAG_XYZ_Y = "XYZ_Y";
    private static final String TAG_XYZ_Z = "XYZ_Z";
    private static final String TAG_LAB_L = "LAB_L";
    private static final String TAG_LAB_A = "LAB_A";
    private static final String TAG_LAB_B = "LAB_B";

    /**
     * Compared case-insensitively with the first word of a header line; on a match, the rest of
     * that line is stored as the property's value.
     */
    private final String [] PROPERTY_TAGS = { 
        TAG_ORIGINATOR, TAG_DESCRIPTOR, TAG_CREATED,TAG_INSTRUMENTATION,
        TAG_PRINT_CONDITIONS, TAG_NUMBER_OF_FIELDS, TAG_NUMBER_OF_SETS
    };
    /**
     * A line starting with one of these changes state only when the whole line, upper-cased,
     * equals BEGIN_DATA_FORMAT or BEGIN_DATA. END_DATA_FORMAT is recognised in the header and has
     * no effect, and END_DATA is checked only inside the data block.
     */
    private final String [] SCOPE_TAGS = { 
        TAG_BEGIN_DATA_FORMAT, TAG_END_DATA_FORMAT, TAG_BEGIN_DATA, TAG_END_DATA
    };
    
    // private attributes
    private String signature; 
    /**
     * Set from the NUMBER_OF_SETS property after the whole stream is read, and left at 0 when that
     * property is absent; it is never compared with the number of samples parsed.
     */
    private int numberOfSets;
    private final ArrayList<Sample> samples;
    private final Properties properties = new Properties();
    /**
     * Stays null until a format line is read. A file whose BEGIN_DATA comes before any
     * BEGIN_DATA_FORMAT makes dataFormat.parse throw a NullPointerException, which the constructor
     * does not catch.
     */
    private DataFormat dataFormat = null;
    
    
    public ICC_CharacterisationData(InputStream p_is) {
        samples = new ArrayList<>();
        // IOException and ParseException are logged and not rethrown, so the object keeps whatever
        // was parsed before the failure. Unchecked exceptions, such as NumberFormatException from
        // a bad value, still leave the constructor.
        try {
            parse(p_is);
        } catch (IOException ex) {
            Logger.getLogger(ICC_CharacterisationData.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ParseException ex) {
            Logger.getLogger(ICC_CharacterisationData.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    // public methods
    public Iterator<Sample> iterator() {
        // Each call returns a fresh iterator positioned at the first sample.
        return new SampleIterator();
    }
    
    public boolean containsColorComponents(int colorSpaceType) {
       // Takes a ColorSpace TYPE_ constant and needs a parsed format line, since dataFormat is
       // null until then.
       return dataFormat.contains(colorSpaceType);
    }
    
    public String getSignature() {
        return signature;
    }
    
    public int getNumberOfSets() {
        return numberOfSets;
    }
    
    // private methods
    private void parse(InputStream p_is) throws IOException, ParseException {
        ParserState l_parserState = ParserState.Begin;
        int l_line = 0;
        BufferedReader l_br = new BufferedReader(new InputStreamReader(p_is));
        String l_text;
        while ((l_text = l_br.readLine()) != null) {
            // Trimming keeps leading indentation from hiding the tag in l_tokens[0]. An empty line
            // yields one empty token, which matches no tag and is ignored.
            l_text = l_text.trim();
            String[] l_tokens;
            l_tokens = l_text.split(" ");

            switch(l_parserState) {
                case Begin:
                    // signature
                    signature = l_text;
                    l_parserState = ParserState.Header;
                    break;
                case Header:
                    // header
                    if (indexIn(l_tokens[0], PROPERTY_TAGS) >= 0 ) {
                        parseProperty(l_text);
                    }
                    else if (indexIn(l_tokens[0],SCOPE_TAGS) >= 0){
                        l_text = l_text.toUpperCase();
                        if (l_text.equals(TAG_BEGIN_DATA_FORMAT)) {
                            l_parserState = ParserState.DataFormat;
                        }
                        else if (l_text.equals(TAG_BEGIN_DATA)) {
                            l_parserState =  ParserState.SampleData;
                        }
                    }
                    break;
                case DataFormat:
                    // Only this one line is read as column names; the parser then returns to
                    // Header at once.
                    dataFormat = new DataFormat(l_text);
                    l_parserState = ParserState.Header;
                    break;
                case SampleData:
                    // The upper-case comparison also accepts end_data written in lower case.
                    if (l_text.toUpperCase().equals(TAG_END_DATA)) {
                        l_parserState = ParserState.Finished;
                    }
                    else {
                        Sample l_sample = dataFormat.parse(l_text);
                        samples.add(l_sample);
                    }
                default:                    
            }
            l_line++;
        }
        l_br.close();
        // Property keys keep the case they had in the file, so this lookup finds only the
        // upper-case spelling. For example, the line "NUMBER_OF_SETS 1485" gives numberOfSets =
        // 1485.
        l_text = properties.getProperty(TAG_NUMBER_OF_SETS);
        if (l_text != null) {
            int l_count = Integer.parseInt(l_text);
            numberOfSets = l_count;
        }
        else {
            // Logs the unchanged numberOfSets, which is still 0 at this point.
            Logger.getLogger(ICC_CharacterisationData.class.getName()).log(Level.SEVERE, "Wrong number of samples: {0}", numberOfSets);             
        }
    }
    
    private void parseProperty(String p_text) throws ParseException {
        
        // Splits at the first space, so the line DESCRIPTOR "Test chart" stores the key DESCRIPTOR
        // with the value "Test chart", quotes kept. A line with no space throws ParseException at
        // offset 0, which ends parsing and is logged by the constructor.
        int l_index = p_text.indexOf(" ");
        if (l_index > 0) {
            properties.setProperty(p_text.substring(0, l_index), 
                                   p_text.substring(l_index).trim());
        }
        else {
            throw new ParseException(p_text, 0);
        }
    }

    /**
     * The parameter named samples is the tag array, not the sample list field. The match ignores
     * case, and -1 means no match.
     */
    private int indexIn(String p_text, String[] samples) {
        for(int i=0; i<samples.length; i++) {
            if (p_text.toUpperCase().equals(samples[i].toUpperCase())) {
                return i;
            }
        }        
        return -1;
    }
    
    // helper classes

    private class SampleIterator implements Iterator<Sample> {

        /**
         * Position of the next sample in the shared samples list, which is read live and not
         * copied.
         */
        private int index = 0;
        
        public SampleIterator() { index = 0; }

        @Override
        public boolean hasNext() {
            boolean l_flag = index < samples.size();
            return l_flag;
        }

        @Override
        public Sample next() {
            // Calling next past the end throws IndexOutOfBoundsException from ArrayList.get, so
            // callers must check hasNext first.
            Sample l_sample = samples.get(index++);
            return l_sample;
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException("Not supported yet.");
        }
    }
    
    private static class DataFormat {
        /**
         * Keys are upper-case tag names; the constructor upper-cases each column name before the
         * lookup.
         */
        private static final HashMap<String, SampleField> translate;
        
        static {
            translate = new HashMap<String, SampleField>();
            translate.put(TAG_SAMPLE_ID, SampleField.SAMPLE_ID);
            translate.put(TAG_CMYK_C, SampleField.CMYK_C);
            translate.put(TAG_CMYK_M, SampleField.CMYK_M);
            translate.put(TAG_CMYK_Y, SampleField.CMYK_Y);
            translate.put(TAG_CMYK_K, SampleField.CMYK_K);
            translate.put(TAG_LAB_L, SampleField.LAB_L);
            translate.put(TAG_LAB_A, SampleField.LAB_A);
            translate.put(TAG_LAB_B, SampleField.LAB_B);
            translate.put(TAG_XYZ_X, SampleField.XYZ_X);
            translate.put(TAG_XYZ_Y, SampleField.XYZ_Y);
            translate.put(TAG_XYZ_Z, SampleField.XYZ_Z);
        }
        
        // private attributes
        private final SampleField[] fields;
        /**
         * Each flag is true when at least one column of that model appears in the format line.
         */
        private boolean hasCMYK;
        private boolean hasXYZ;
        private boolean hasLab;
        
        // constructor
        public DataFormat(String p_text) {
            // Runs of spaces separate the names, as in parse(). Names not in translate map to
            // null.
            String[] l_tokens = p_text.trim().split(" +");

            hasLab = hasXYZ = hasCMYK = false;
            fields = new SampleField[l_tokens.length];
            for(int i=0; i < l_tokens.length; i++) {
                fields[i] = translate.get(l_tokens[i].trim().toUpperCase());
            }
            for(SampleField field : fields) {
                if (field != null && field != SampleField.SAMPLE_ID) { // skip sample ID and unknown names
                    // typeOf throws IllegalArgumentException for SAMPLE_ID, which is why the check
                    // above skips it along with unknown names.
                    switch (typeOf(field)) {
                        case ColorSpace.TYPE_CMYK: hasCMYK = true; break;
                        case ColorSpace.TYPE_Lab: hasLab = true; break;
                        case ColorSpace.TYPE_XYZ: hasXYZ = true; break;
                    }
                }
            }
        }
        
        // public methods
        public boolean contains(int csType) {
            
            boolean l_flag;
            
            switch (csType) {
                case ColorSpace.TYPE_CMYK: l_flag = hasCMYK; break;
                case ColorSpace.TYPE_Lab: l_flag = hasLab; break;
                case ColorSpace.TYPE_XYZ: l_flag = hasXYZ; break;
                default: l_flag = false;
            }
            return l_flag;
        }
        
        /**
         * Values are matched to fields by position, in the order of the format line's columns.
         */
        public Sample parse(String p_text) {
            
            String[] l_tokens = p_text.split(" ");
            
            int l_index = -1;
            final float[] l_cmyk = new float[4];
            final float[] l_xyz = new float[3];
            final float[] l_lab = new float[3];
            int i = 0;
            for(String l_text : l_tokens) {
                // Empty tokens from repeated spaces are skipped without using up a column, so i
                // counts only real values. A row with more values than columns throws
                // ArrayIndexOutOfBoundsException.
                if (!l_text.trim().isEmpty()) {
                    SampleField l_field = fields[i++];
                    // A column with an unknown name is skipped.
                    if (l_field == null) continue;
                    if (l_field == SampleField.SAMPLE_ID) {
                        // The index stays -1 when the format has no SAMPLE_ID column.
                        l_index = Integer.parseInt(l_text);
                    }
                    else {
                        float l_value = Float.parseFloat(l_text);
                        int l_model = typeOf(l_field);
                        int l_component = indexOf(l_field);
                        switch (l_model) {
                            case ColorSpace.TYPE_CMYK: l_cmyk[l_component] = l_value; break;
                            case ColorSpace.TYPE_Lab: l_lab[l_component] = l_value; break;
                            case ColorSpace.TYPE_XYZ: l_xyz[l_component] = l_value; break;
                        }
                    }
                }
            }
            // Components with no column stay 0. For example, the format SAMPLE_ID CMYK_C LAB_L and
            // the row "7 20.5 52.1" give index 7, cmyk {20.5,0,0,0}, xyz {0,0,0} and lab
            // {52.1,0,0}.
            Sample l_sample = new Sample(l_index, l_cmyk, l_xyz, l_lab);
            return l_sample;
        } 
        
        // private methods
        private int typeOf(SampleField field) {
            // Maps a component field to its ColorSpace model constant; any other field throws
            // IllegalArgumentException.
            int l_type; 
            switch (field) {
                case CMYK_C:
                case CMYK_M:
                case CMYK_Y:
                case CMYK_K: l_type = ColorSpace.TYPE_CMYK; break;
                case XYZ_X:
                case XYZ_Y:
                case XYZ_Z: l_type = ColorSpace.TYPE_XYZ; break;
                case LAB_L:
                case LAB_A:
                case LAB_B: l_type = ColorSpace.TYPE_Lab; break;
                default: throw new IllegalArgumentException();
            }
            return l_type;
        }   
        
        private int indexOf(SampleField field) {
            // Gives the slot in the model's array: C, X and L map to 0, M, Y and A to 1, Y, Z and
            // B to 2, and K to 3. SAMPLE_ID keeps -1, but parse never passes it here.
            int l_index = -1;
            switch (field) {
                case CMYK_C:
                case XYZ_X:
                case LAB_L:
                    l_index = 0; break;
                case CMYK_M:
                case XYZ_Y:
                case LAB_A:
                    l_index = 1; break;
                case CMYK_Y:
                case XYZ_Z:
                case LAB_B:
                    l_index = 2; break;
                case CMYK_K: l_index = 3; break;
            }            
            return l_index;
        }
    }
    
    public static class Sample {
        private int index;
        private final float[] cmykComponents;
        private final float[] xyzComponents;
        private final float[] labComponents;
       
        // constructor
        public Sample(int index, float[] cmyk, float[] xyz, float[] lab) {
            this.index = index;
            // Arrays.copyOf pads with zeros or truncates, so the stored arrays always hold 4, 3
            // and 3 entries, whatever length the caller passed.
            cmykComponents = cmyk != null ? Arrays.copyOf(cmyk, 4) : null;
            xyzComponents = xyz != null ? Arrays.copyOf(xyz, 3) : null;
            labComponents = lab != null ? Arrays.copyOf(lab, 3) : null;            
        }
        
        // public methods
        public int getIndex() {
            return index;
        }
        
        public float[] getComponents(int colorSpace) {
           // Returns the stored array itself, so a caller's changes show in the sample. Type
           // constants other than CMYK, XYZ and Lab give null.
           float [] l_components =  null;
           
           switch (colorSpace) {
               case ColorSpace.TYPE_CMYK: l_components = cmykComponents; break;
               case ColorSpace.TYPE_XYZ: l_components = xyzComponents; break;
               case ColorSpace.TYPE_Lab: l_components = labComponents; break;
           }
           return l_components;
        }
        
        @Override
        public String toString() {
            
            // Reads all three arrays, so a sample built with a null array throws
            // NullPointerException here. Samples made by DataFormat.parse always have all three
            // arrays.
            final StringBuilder l_b = new StringBuilder();
            l_b.append("Sample {").append(index).append(" cmyk={")
             .append(cmykComponents[0]).append(", ").append(cmykComponents[1])
             .append(", ").append(cmykComponents[2]).append(", ")
              .append(cmykComponents[3]).append(", ").append("}, xyz={")
              .append(xyzComponents[0]).append(", ").append(xyzComponents[1])
              .append(", ").append(xyzComponents[2]).append("}, lab={")
              .append(labComponents[0]).append(", ").append(labComponents[1])
              .append(", ").append(labComponents[2]).append("}}");
                    
            return l_b.toString();
        }
    }
}

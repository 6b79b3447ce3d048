package com.zalnerex.color_chart.reader.acb_acad;

import com.zalnerex.color_chart.ColorChart;
import com.zalnerex.color_chart.reader.ColorChartReader;
import com.zalnerex.color_chart.reader.acb_acad.extract_methods.ACB_ExtractCodeAndNameMethod;
import com.zalnerex.color_chart.reader.acb_acad.extract_methods.ACB_ExtractCodeOnlyMethod;
import com.zalnerex.color_chart.reader.acb_acad.extract_methods.ACB_ExtractNameAndCodeMethod;
import com.zalnerex.color_chart.reader.acb_acad.extract_methods.ACB_ExtractNameOnlyMethod;

import java.awt.Color;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

/**
 * Adobe Color Book XML reader
 * 
 */
public class ACB_PaletteReader implements ColorChartReader
{
    /** name extract method id */
    public final static String EXTRACT_NAME_METHOD = "name";
    /** code extract method id */
    public final static String EXTRACT_CODE_METHOD = "code";
    /** name and code extract method id */
    public final static String EXTRACT_NAME_CODE_METHOD = "name_par_code";
    /** code and name extract method id */
    public final static String EXTRACT_CODE_NAME_METHOD = "code_par_name";

    
    /**
     * States for the StAX walk. They record which element is open, so that character data is
     * routed to the right value.
     */
    private static enum ParserElement
    {
        NONE,
        ColorBook,
        ColorPage,
        PageColor,
        BookName,
        ColorEntry,
        ColorName,
        RGB8,
        Red,
        Green,
        Blue
    }
    
    
    /** stored XML tag mapping; must be set by client */
    protected static final HashMap<String, ACB_PaletteTag> paletteTags = new HashMap<>();
    /** Collection of methods for name and code extraction  */
    protected static final HashMap<String, ACB_ExtractEntryNameMethod> extractMethods = new HashMap<>();
    
    /**
     * Built-in extraction methods, keyed by the EXTRACT_ constants. addExtractMethod can replace
     * or add methods, and the change applies to all readers.
     */
    static 
    {
        extractMethods.put(ACB_PaletteReader.EXTRACT_NAME_METHOD, new ACB_ExtractNameOnlyMethod());
        extractMethods.put(ACB_PaletteReader.EXTRACT_CODE_METHOD, new ACB_ExtractCodeOnlyMethod());
        extractMethods.put(ACB_PaletteReader.EXTRACT_NAME_CODE_METHOD, new ACB_ExtractNameAndCodeMethod());
        extractMethods.put(ACB_PaletteReader.EXTRACT_CODE_NAME_METHOD, new ACB_ExtractCodeAndNameMethod());
    }
            
            
    /**
     * Add extract method 
     * @param id identifies extract method. See constants
     * @param method instance of implementor
     */
    public static void addExtractMethod (String id, ACB_ExtractEntryNameMethod method)
    {
        extractMethods.put(id, method);
    }
    
    /**
     * puts PaletteTag to reader for future use
     * @param newTag  
     */
    public static void putPaletteTag (ACB_PaletteTag newTag)
    {
        // Tags are keyed by book name, so a tag with the same book name replaces the earlier one.
        // The map is shared by every reader.
        paletteTags.put(newTag.getBookName(), newTag);
    }
    
    /**
     * puts collection of PaletteTag to reader for future use
     * @param newTags  
     */
    public static void putPaletteTags (Map<String, ACB_PaletteTag> newTags)
    {
        // Keys are taken from the map as given, not from getBookName, so they must equal the
        // bookName text in the palette file.
        paletteTags.putAll(newTags);
    }
    
    
    @Override
    public void read(InputStream paletteFileStream, ColorChart colorChart) throws IOException, ParseException 
    {
        XMLInputFactory l_factory = XMLInputFactory.newFactory();
        // do not resolve external entities from the palette file
        l_factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
        // one CHARACTERS event per text, also where an entity such as &amp; splits it
        l_factory.setProperty(XMLInputFactory.IS_COALESCING, Boolean.TRUE);
        XMLStreamReader l_reader;
        
        ACB_PaletteTag l_tag = null;
        // This extractor is used until a bookName element matches a registered tag.
        ACB_ExtractEntryNameMethod l_extractMethod =  extractMethods.get(ACB_PaletteReader.EXTRACT_NAME_CODE_METHOD);
        ParserElement l_scope = ParserElement.NONE;
        ParserElement l_element = ParserElement.NONE;
        int l_redValue = 0;
        int l_greenValue = 0;
        int l_blueValue = 0;
        String l_colorNameValue = null;
        Color l_colorValue = null;
        
        // If the XML reader cannot be created, the error is logged and reported as IOException,
        // and the chart is left untouched.
        try
        {
            l_reader = l_factory.createXMLStreamReader(paletteFileStream);
        } 
        catch (XMLStreamException ex)
        {
            Logger.getLogger(ACB_PaletteReader.class.getName()).log(Level.SEVERE, null, ex);
            throw new IOException(ex);
        }
        
        try 
        {
            while (l_reader.hasNext())
            {
                int l_event = l_reader.next();
                String l_text;
                ParserElement l_token;
                
                switch (l_event)
                {
                    case XMLStreamConstants.START_ELEMENT:
                        // open node
                        l_text = l_reader.getLocalName();
                        // check for appropriate tag
                        l_token = parseElement(l_text);
                        // ColorEntry resets the current element, so whitespace directly inside it
                        // is not taken as a field value.
                        switch (l_token)
                        {
                            case ColorBook:
                                // color book found
                                l_scope = ParserElement.ColorBook;
                                l_element = ParserElement.NONE;
                                break;
                                
                            case ColorEntry:
                                // color entry found
                                l_scope = ParserElement.ColorEntry;
                                l_element = ParserElement.NONE;
                                break;
                                
                            case RGB8:
                                // reset color vaues to zero
                                l_blueValue = l_greenValue = l_redValue = 0;
                                break;
                            default:
                                l_element = l_token;
                                break;
                        }
                        break;
                    case XMLStreamConstants.END_ELEMENT:
                        // close node
                        l_text = l_reader.getLocalName();
                        // check for appropriate tag
                        ParserElement l_endElement = parseElement(l_text);
                        switch (l_endElement)
                        {
                            // Name and color are not cleared between entries. An entry without its
                            // own colorName or RGB8 is stored with the previous entry's values.
                            // Before the first RGB8 the color is null.
                            case ColorEntry:
                                // reset element as color entry has been closed
                                ACB_ExtractEntryNameMethod.Result l_codename = l_extractMethod.extract(l_colorNameValue);
                                // store color info
                                colorChart.putEntry(l_codename.code, l_codename.name, l_colorValue);
                                break;
                            case RGB8:
                                // Color throws IllegalArgumentException if any channel lies
                                // outside 0 to 255.
                                l_colorValue = new Color(l_redValue, l_greenValue, l_blueValue);
                                break;
                        }
                        // Any closing tag ends text capture, so text between elements is ignored.
                        l_element = ParserElement.NONE;
                        break;
                        
                    case XMLStreamConstants.CHARACTERS:
                        // extract info corresponding to current tag
                        l_text = l_reader.getText();
                        switch (l_element)
                        {
                            case BookName:
                                // fills chart info
                                l_tag = ACB_PaletteReader.paletteTags.get(l_text);
                                if (l_tag != null)
                                {
                                    colorChart.setName(l_tag.getChartName());
                                    colorChart.setDisplayName(l_tag.getChartDisplayName());
                                    colorChart.setEntryIdentifier(l_tag.getEntryIdentifier());
                                    // selects extractor
                                    l_extractMethod =  extractMethods.get(l_tag.getExtractMethod());
                                    // The tag names an extraction method that is not registered.
                                    // The exception message is the book name.
                                    if (l_extractMethod == null)
                                        throw new ParseException(l_text, 0);
                                }
                                else
                                {
                                    // a book with no tag is named by its book name
                                    colorChart.setName(l_text);
                                    colorChart.setDisplayName(l_text);
                                }
                                break;
                            case ColorName:
                                l_colorNameValue = l_text;
                                break;
                            case Red:
                                // Non-integer text throws NumberFormatException, which is not
                                // caught here.
                                l_redValue = Integer.parseInt(l_text);
                                break;
                            case Green:
                                l_greenValue = Integer.parseInt(l_text);
                                break;
                            case Blue:
                                l_blueValue = Integer.parseInt(l_text);
                                break;
                        }
                        break;
                    default:
                        break;
                }
                
            }
        } 
        catch (XMLStreamException ex) 
        {
            // Stream errors are logged and reported as IOException. Entries already stored stay
            // in the chart.
            Logger.getLogger(ACB_PaletteReader.class.getName()).log(Level.SEVERE, null, ex);
            throw new IOException(ex);
        }
        finally
        {
            try
            {
                // This closes the XML reader only; paletteFileStream stays open for the caller.
                l_reader.close();
            } catch (XMLStreamException ex)
            {
                Logger.getLogger(ACB_PaletteReader.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
    
    /**
     * Parses XML element to get corresponding Parser-Element value
     * @param elementValue XML-tag
     * @return Parser-Element value
     */
    private ACB_PaletteReader.ParserElement parseElement (String elementValue)
    {
        // The two arrays are parallel, so keep them in the same order and of the same length.
        String[] l_elements = {"bookName", "colorEntry", "colorName", "RGB8", "Red", "Green", "Blue"};
        ACB_PaletteReader.ParserElement[] l_states = {
            ACB_PaletteReader.ParserElement.BookName, 
            ACB_PaletteReader.ParserElement.ColorEntry, 
            ACB_PaletteReader.ParserElement.ColorName, 
            ACB_PaletteReader.ParserElement.RGB8, 
            ACB_PaletteReader.ParserElement.Red, 
            ACB_PaletteReader.ParserElement.Green, 
            ACB_PaletteReader.ParserElement.Blue
        };
        
        ParserElement l_state = ParserElement.NONE;
        
        for (int i = 0; i < l_elements.length; i++)
        {
            // Tag names match case-insensitively, and names not listed map to NONE.
            if (l_elements[i].equalsIgnoreCase(elementValue))
            {
                l_state = l_states[i];
                break;
            }
        }
        
        return l_state;
    }
}

/*
 * Reads the text before the first opening bracket as the name and the bracketed text as the code.
 * Null or empty input gives null instead of a result.
 */
package com.zalnerex.color_chart.reader.acb_acad.extract_methods;

import com.zalnerex.color_chart.reader.acb_acad.ACB_ExtractEntryNameMethod;

public class ACB_ExtractNameAndCodeMethod implements ACB_ExtractEntryNameMethod {

    @Override
    public Result extract(final String rawValue) {
        if(rawValue == null || rawValue.isEmpty()) {
            return null;
        }
        final int openBrackets = rawValue.indexOf("(");
        int closeBrackets = rawValue.indexOf(")", openBrackets + 1);
        if(closeBrackets < 0) {
            // unclosed bracket: take the rest of the text
            closeBrackets = rawValue.length();
        }

        final String code;
        final String name;
        // For "Red (12-3)", name is "Red" and code is "12-3". With no bracket, code is null and
        // the whole untrimmed text is the name.
        if(openBrackets >= 0) {
            name = rawValue.substring(0, openBrackets).trim();
            code = rawValue.substring(openBrackets + 1, closeBrackets).trim();
        } else {
            code = null;
            name = rawValue;
        }

        return new Result(code, name);
    }
}

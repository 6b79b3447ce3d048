/*
 * Returns the whole raw text as the name, even if null or empty, with no code.
 */
package com.zalnerex.color_chart.reader.acb_acad.extract_methods;

import com.zalnerex.color_chart.reader.acb_acad.ACB_ExtractEntryNameMethod;

public class ACB_ExtractNameOnlyMethod implements ACB_ExtractEntryNameMethod {

    @Override
    public Result extract(final String rawValue) {
        return new Result(null, rawValue);
    }
}

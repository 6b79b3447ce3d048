package com.zalnerex.color_chart.reader.acb_acad;

/**
 * Method that splits the raw colorName text of a color book entry into code and name
 * 
 */
public interface ACB_ExtractEntryNameMethod
{
    /**
     * Code and name of one entry; either may be null
     */
    public static class Result
    {
        public final String code;
        public final String name;

        public Result (String code, String name)
        {
            this.code = code;
            this.name = name;
        }
    }

    /**
     * extracts code and name
     * @param rawValue colorName text of the entry
     * @return code and name
     */
    Result extract (String rawValue);
}

/*
 * SearchResultItem is one search hit: a value, its display text and description, what kind of
 * identifier it is, and which kind of identifier matched. toString joins the value and the type
 * name.
 */
package com.huawei.netopen.ifield.business.homepage.pojo;

public class SearchResultItem
{
    private String value;

    private String displayText;

    private String description;

    /**
     * type has no default and is null until it is set, which makes toString return an empty
     * string.
     */
    private TYPE type;

    /**
     * matchType starts as DEFAULT, whose name is the empty string.
     */
    private TYPE matchType = TYPE.DEFAULT;

    /**
     * Each constant carries a string name; getName returns that string, which is the same text as
     * the constant except for DEFAULT, whose name is empty.
     */
    public enum TYPE
    {

        MAC("MAC"), PPPOE("PPPOE"), SN("SN"), ALIAS("ALIAS"), DEFAULT("");

        private final String name;

        TYPE(String name)
        {
            this.name = name;
        }

        public String getName()
        {
            return name;
        }
    }

    public String getDescription()
    {
        return description;
    }

    public String getDisplayText()
    {
        return displayText;
    }

    public TYPE getMatchType()
    {
        return matchType;
    }

    public String getValue()
    {
        return value;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public void setDisplayText(String displayText)
    {
        this.displayText = displayText;
    }

    public void setMatchType(TYPE matchType)
    {
        this.matchType = matchType;
    }

    public void setValue(String value)
    {
        this.value = value;
    }

    public TYPE getType()
    {
        return type;
    }

    public void setType(TYPE type)
    {
        this.type = type;
    }

    /**
     * For example, the value "abc" with type SN gives "abc,SN", and with type DEFAULT it gives
     * "abc,". A null value or a null type gives "".
     */
    @Override
    public String toString()
    {
        if ((value == null) || (type == null))
        {
            return "";
        }
        return value + "," + type.getName();
    }
}

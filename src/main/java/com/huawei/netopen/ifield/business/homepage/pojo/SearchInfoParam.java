/*
 * SearchInfoParam is a mutable bag of search criteria, paging values and sort values for one
 * query. Every field starts as null or 0, and the setters store values without validation.
 */
package com.huawei.netopen.ifield.business.homepage.pojo;

public class SearchInfoParam
{

    private String keyword;

    private String mac;

    private String sn;

    private String filterType;

    /**
     * The paging values default to 0 and have no range check, so a caller that never sets them
     * sends a page size of 0.
     */
    private int pageIndex;

    private int pageSize;

    private String name;

    private String sortField;

    /**
     * The sort field and sort order are free-form strings; nothing here limits them to a fixed set
     * of values.
     */
    private String sortOrder;

    /**
     * area, like the other criteria, stays null unless it is set.
     */
    private String area;


    public void setSortField(String sortField)
    {
        this.sortField = sortField;
    }

    public void setSortOrder(String sortOrder)
    {
        this.sortOrder = sortOrder;
    }

    public String getSortField()
    {
        return sortField;
    }

    public String getSortOrder()
    {
        return sortOrder;
    }

    public String getSn() {
        return sn;
    }

    public String getArea()
    {
        return area;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getMac() {
        return mac;
    }

    public String getFilterType()
    {
        return filterType;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getName() {
        return name;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setKeyword(String keyword)
    {
        this.keyword = keyword;
    }

    public void setMac(String mac)
    {
        this.mac = mac;
    }

    public void setFilterType(String filterType)
    {
        this.filterType = filterType;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setName(String name) {
        this.name = name;
    }

}
